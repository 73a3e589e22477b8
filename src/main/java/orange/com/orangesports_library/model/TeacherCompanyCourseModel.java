/*
 * Wraps a list of course records, each with coach_name, total_quantity, date_time, course_time,
 * course_cost, pay_status and course_id, all as text. No constructor or setter fills them, so each
 * getter returns null until filled from outside.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherCompanyCourseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String coach_name;
        private String total_quantity;
        private String date_time;
        private String course_time;
        private String course_cost;
        /**
         * pay_status is text, so a check on it compares strings, not ints.
         */
        private String pay_status;
        private String course_id;

        public String getCoach_name() {
            return coach_name;
        }

        public String getTotal_quantity() {
            return total_quantity;
        }

        public String getDate_time() {
            return date_time;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getCourse_cost() {
            return course_cost;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getCourse_id() {
            return course_id;
        }
    }
}
