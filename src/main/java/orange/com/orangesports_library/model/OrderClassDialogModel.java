/*
 * Read-only wrapper around one DataBean of course, coach and shop strings, including cost, day,
 * time and an introduction. There are no setters, so the values come only from reflection-based
 * parsing of a reply.
 */
package orange.com.orangesports_library.model;

public class OrderClassDialogModel {

    /**
     * Null when the reply has no data object, so callers must check it before reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Cost is text as received; parse it before any arithmetic.
         */
        private String course_cost;
        private String coach_id;
        private String coach_avatar;
        private String coach_name;
        private String course_name;
        private String course_day;
        private String course_time;
        private String shop_name;
        private String introduction;

        public String getCourse_cost() {
            return course_cost;
        }

        public String getCoach_id() {
            return coach_id;
        }

        public String getCoach_avatar() {
            return coach_avatar;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCourse_day() {
            return course_day;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
