/*
 * Wraps a list of prepared class entries. Each entry carries prepare and shop ids, shop, course
 * and coach names, start and end times, total quantity, mobile and a status, all as read-only
 * Strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerClassUnconfirmModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String prepare_id;
        private String shop_id;
        private String shop_name;
        private String course_name;
        private String course_type;
        private String coach_name;
        private String start_time;
        private String end_time;
        /**
         * The quantity is text and must be parsed, with null handled, before it is used as a
         * number.
         */
        private String total_quantity;
        private String mobile;
        /**
         * This status is a String, unlike the int status in ManagerClassMember, so comparisons
         * against it must be made on text.
         */
        private String status;

        public String getPrepare_id() {
            return prepare_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCourse_type() {
            return course_type;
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

        public String getTotal_quantity() {
            return total_quantity;
        }

        public String getMobile() {
            return mobile;
        }

        public String getStatus() {
            return status;
        }
    }
}
