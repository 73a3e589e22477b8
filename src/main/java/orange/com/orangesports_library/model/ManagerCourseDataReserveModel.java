/*
 * Groups reservation records by day, in the same nested shape as the course detail model. data is
 * a list of days, each with a date_time and a list of entries holding a name, mobile, coach name,
 * reservation content, add time and date_time.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerCourseDataReserveModel {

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

            private String name;
            private String mobile;
            private String coach_name;
            private String reserve_content;
            private String add_time;
            /**
             * The entry-level date_time has a setter and is separate from the day's date_time.
             * Nothing here fills it from the enclosing day.
             */
            private String date_time;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getCoach_name() {
                return coach_name;
            }

            public String getReserve_content() {
                return reserve_content;
            }

            public String getAdd_time() {
                return add_time;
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
