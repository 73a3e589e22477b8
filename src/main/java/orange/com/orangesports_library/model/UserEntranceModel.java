/*
 * Wraps one entrance entry that holds an int course_id and a shop name.
 */
package orange.com.orangesports_library.model;

public class UserEntranceModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int, so an id that was never set reads as 0.
         */
        private int course_id;
        private String shop_name;

        public int getCourse_id() {
            return course_id;
        }

        public String getShop_name() {
            return shop_name;
        }
    }
}
