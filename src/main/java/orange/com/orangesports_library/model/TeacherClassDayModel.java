/*
 * Wraps a list of records giving shop image and name, course name and time, total_amount and
 * manager_mobile, all as text. Nothing here assigns a field, so values come only from outside.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherClassDayModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String shop_image;
        private String course_name;
        private String course_time;
        /**
         * Text, not a number; parse it before summing across records.
         */
        private String total_amount;
        private String shop_name;
        private String manager_mobile;

        public String getShop_image() {
            return shop_image;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getManager_mobile() {
            return manager_mobile;
        }
    }
}
