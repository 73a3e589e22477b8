/*
 * Wraps a list of manager entries, each with an id, name, mobile and an administrator value, all
 * exposed as read-only Strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerAdminModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String manager_id;
        private String manager_name;
        private String manager_mobile;
        /**
         * administrator is a String rather than a boolean, so any check of it must compare text
         * values that are not defined here.
         */
        private String administrator;

        public String getManager_id() {
            return manager_id;
        }

        public String getManager_name() {
            return manager_name;
        }

        public String getManager_mobile() {
            return manager_mobile;
        }

        public String getAdministrator() {
            return administrator;
        }
    }
}
