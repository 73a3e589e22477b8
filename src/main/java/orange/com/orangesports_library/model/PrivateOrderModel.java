/*
 * Read-only list of reservation rows: contact name and mobile, reservation type, content, visit
 * and address, coach and shop names, coach comment, course status and time, add time and a
 * reservation id, all strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class PrivateOrderModel {

    /**
     * Null when the reply has no data key; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String mobile;
        private String reserve_type;
        private String coach_name;
        private String shop_name;
        private String reserve_content;
        /**
         * Add time and course time are separate strings; nothing here orders rows by either.
         */
        private String add_time;
        private String reserve_visit;
        private String address;
        private String coach_comment;
        /**
         * Status is a string code; compare it with equals, not as a number.
         */
        private String course_status;
        private String course_time;
        /**
         * Identifier kept as a string; use it as sent when referring back to this reservation.
         */
        private String reserve_id;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getReserve_type() {
            return reserve_type;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getReserve_content() {
            return reserve_content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getReserve_visit() {
            return reserve_visit;
        }

        public String getAddress() {
            return address;
        }

        public String getCoach_comment() {
            return coach_comment;
        }

        public String getCourse_status() {
            return course_status;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getReserve_id() {
            return reserve_id;
        }
    }
}
