/*
 * Wraps a list of coach entries with an id, name and mobile, all read-only Strings. getData is
 * null until the list is mapped in.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerCoachModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String coach_id;
        private String coach_name;
        private String coach_mobile;

        public String getCoach_id() {
            return coach_id;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getCoach_mobile() {
            return coach_mobile;
        }
    }
}
