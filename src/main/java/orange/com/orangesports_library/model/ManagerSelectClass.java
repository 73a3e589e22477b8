/*
 * Wraps a list of category rows, each an id, a name and a type string, read through getters only;
 * getData returns null if nothing was filled.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerSelectClass {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cat_id;
        private String cat_name;
        private String type;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getType() {
            return type;
        }
    }
}
