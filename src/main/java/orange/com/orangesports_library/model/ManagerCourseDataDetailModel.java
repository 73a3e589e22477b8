/*
 * Groups course records by day. data is a list of days, each with a date_time string and its list
 * of courses. Each course also has its own date_time with a setter, which is the only mutable
 * field in the whole tree.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerCourseDataDetailModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String date_time;
        private List<CourseBean> course;

        public String getDate_time() {
            return date_time;
        }

        public List<CourseBean> getCourse() {
            return course;
        }

        public static class CourseBean {

            private String course_name;
            private String coach_name;
            private String start_time;
            private String end_time;
            private String course_cost;
            private String total_quantity;
            /**
             * apply_quantity and total_quantity are both text, so any comparison between them
             * needs both parsed first and null handled.
             */
            private String apply_quantity;
            private String manager_verify;
            /**
             * This course-level date_time is independent of the enclosing day's date_time. Nothing
             * here copies one into the other, so it holds whatever was mapped in or set.
             */
            private String date_time;

            public String getCourse_name() {
                return course_name;
            }

            public String getCoach_name() {
                return coach_name;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getCourse_cost() {
                return course_cost;
            }

            public String getTotal_quantity() {
                return total_quantity;
            }

            public String getApply_quantity() {
                return apply_quantity;
            }

            /**
             * manager_verify is a String, and its values are not interpreted here.
             */
            public String getManager_verify() {
                return manager_verify;
            }

            public String getDate_time() {
                return date_time;
            }

            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }
        }
    }
}
