/*
 * Holds one object with a manager's name, avatar and detail strings, read-only through getters;
 * getData returns null when no object was filled.
 */
package orange.com.orangesports_library.model;

public class MangerInfoModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String manager_name;
        private String avatar;
        private String detail;

        public String getManager_name() {
            return manager_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDetail() {
            return detail;
        }
    }
}
