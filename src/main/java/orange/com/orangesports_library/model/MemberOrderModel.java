/*
 * Wraps a list of order rows, each tying an apply id and course to a shop, coach and time, with
 * statuses for the course, sign-in and appraisal and a buy type. Fields are read-only through
 * getters, and the statuses mix types: course_status and appraise_status are ints while
 * sign_status is a string.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class MemberOrderModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String apply_id;
        private String course_id;
        private String shop_id;
        private String shop_name;
        private String shop_type;
        private String image;
        private String course_name;
        private String coach_name;
        private String course_time;
        /**
         * timestamp and course_time are both strings; nothing here keeps them consistent or fixes
         * their format.
         */
        private String timestamp;
        private String number;
        /**
         * Primitive ints default to 0 when not filled, so compare sign_status as a string and
         * these two as ints.
         */
        private int course_status;
        private String sign_status;
        private int appraise_status;
        private String buy_type;

        public String getApply_id() {
            return apply_id;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_type() {
            return shop_type;
        }

        public String getImage() {
            return image;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getNumber() {
            return number;
        }

        public int getCourse_status() {
            return course_status;
        }

        public String getSign_status() {
            return sign_status;
        }

        public int getAppraise_status() {
            return appraise_status;
        }

        public String getBuy_type() {
            return buy_type;
        }
    }
}
