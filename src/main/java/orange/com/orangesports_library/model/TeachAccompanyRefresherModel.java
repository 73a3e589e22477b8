/*
 * Holds an int status and a list of day groups, each pairing a date_time string with CourseBean
 * entries for coach, course, quantities, campus, status, id and price. Apart from the one setter
 * on CourseBean, nothing here assigns a field, so values come from outside. Getters return the
 * stored lists, not copies.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeachAccompanyRefresherModel {

    /**
     * Reads 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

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

            private String coach_avatar;
            private String course_name;
            private String coach_name;
            /**
             * Both quantities are text; comparing apply_quantity with total_quantity needs parsing
             * first, since in string order "10" comes before "9".
             */
            private String apply_quantity;
            private String total_quantity;
            private String course_introduce;
            private String course_time;
            private String campus;
            /**
             * Kept as text here, whereas the similar bean in TeachAccompanyTrainingMoedl stores
             * course_status as an int.
             */
            private String course_status;
            private String course_id;
            private String date_time;
            private String market_price;

            public String getCoach_avatar() {
                return coach_avatar;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getCoach_name() {
                return coach_name;
            }

            public String getApply_quantity() {
                return apply_quantity;
            }

            public String getTotal_quantity() {
                return total_quantity;
            }

            public String getCourse_introduce() {
                return course_introduce;
            }

            public String getCourse_time() {
                return course_time;
            }

            public String getCampus() {
                return campus;
            }

            public String getCourse_status() {
                return course_status;
            }

            public String getCourse_id() {
                return course_id;
            }

            public String getDate_time() {
                return date_time;
            }

            /**
             * The only setter in the file; it changes this course's date_time and leaves the
             * enclosing group's date_time untouched.
             */
            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }

            public String getMarket_price() {
                return market_price;
            }
        }
    }
}
