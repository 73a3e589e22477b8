/*
 * Wraps a list of queued course rows with shop, course, coach, type, avatar and time strings plus
 * an apply_status. Only apply_status has a setter, so a row's status can be changed in place
 * without refetching the list.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class MemberQueueModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String course_id;
        private String shop_name;
        private String course_name;
        private String coach_name;
        private String course_type;
        private String avatar;
        private String course_time;
        private String apply_status;

        public String getCourse_id() {
            return course_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getApply_status() {
            return apply_status;
        }

        /**
         * Overwrites the stored status with any string, including null; no check of allowed values
         * is done.
         */
        public void setApply_status(String apply_status) {
            this.apply_status = apply_status;
        }
    }
}
