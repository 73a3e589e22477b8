/*
 * Wraps a list of course fee records: date and time, fee, course name and type, apply and total
 * quantities, and two verification fields, all as text. No field is set here, so values come only
 * from outside, and getters return null otherwise.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherCourseFeeModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String date_time;
        private String course_fee;
        private String course_name;
        private String course_type;
        private String course_time;
        private String apply_quantity;
        private String total_quantity;
        /**
         * manager_verify and finance_verify are separate text fields; code must check each one,
         * since neither is derived from the other.
         */
        private String manager_verify;
        private String finance_verify;

        public String getDate_time() {
            return date_time;
        }

        public String getCourse_fee() {
            return course_fee;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getApply_quantity() {
            return apply_quantity;
        }

        public String getTotal_quantity() {
            return total_quantity;
        }

        public String getManager_verify() {
            return manager_verify;
        }

        public String getFinance_verify() {
            return finance_verify;
        }
    }
}
