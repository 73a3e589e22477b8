/*
 * Wraps one DataBean that holds two lists: course entries with a name and introduction, and study
 * entries that add a coach name, an address and a course time. The two lists are independent;
 * nothing in this code links a StudyBean to a CourseBean beyond a possibly matching course_name
 * string.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TrainFinishedClassModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Neither list is initialised here, so either one can be null when its value is absent.
         */
        private List<CourseBean> course;
        private List<StudyBean> study;

        public List<CourseBean> getCourse() {
            return course;
        }

        public List<StudyBean> getStudy() {
            return study;
        }

        /**
         * Holds just a course name and its introduction.
         */
        public static class CourseBean {

            private String course_name;
            private String introduce;

            public String getCourse_name() {
                return course_name;
            }

            public String getIntroduce() {
                return introduce;
            }
        }

        /**
         * Holds the course name and introduction plus the coach, the address and the course time,
         * all as strings.
         */
        public static class StudyBean {

            private String course_name;
            private String coach_name;
            private String introduce;
            private String address;
            private String course_time;

            public String getCourse_name() {
                return course_name;
            }

            public String getCoach_name() {
                return coach_name;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getAddress() {
                return address;
            }

            public String getCourse_time() {
                return course_time;
            }
        }
    }
}
