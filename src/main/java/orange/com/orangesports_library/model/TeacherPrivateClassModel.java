/*
 * Carries a list of private-class records. Each holds the class image, course name, time added,
 * total amount, buyer mobile number and an income id, all as strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherPrivateClassModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The class has no setters and no constructor arguments, so every field is null until it is
     * filled reflectively.
     */
    public static class DataBean {

        private String private_image;
        private String course_name;
        private String add_time;
        private String total_amount;
        private String buyer_mobile;
        /**
         * income_id is a String, so it must be compared with equals rather than ==.
         */
        private String income_id;

        public String getPrivate_image() {
            return private_image;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getBuyer_mobile() {
            return buyer_mobile;
        }

        public String getIncome_id() {
            return income_id;
        }
    }
}
