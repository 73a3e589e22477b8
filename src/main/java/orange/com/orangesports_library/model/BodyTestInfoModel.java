/*
 * Holds a status and one body test record: add time, coach name, item category, and the coach's
 * advice and course advice as strings.
 */
package orange.com.orangesports_library.model;

public class BodyTestInfoModel {

    private int status;
    /**
     * Null when absent, so check it before reading nested fields; the status has no meaning
     * assigned here.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String add_time;
        private String coach_name;
        private String item_cat;
        private String coach_advise;
        private String course_advise;

        public String getAdd_time() {
            return add_time;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getItem_cat() {
            return item_cat;
        }

        public String getCoach_advise() {
            return coach_advise;
        }

        public String getCourse_advise() {
            return course_advise;
        }
    }
}
