/*
 * Holds two totals and a list of asana entries, each with a name and an image.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class AsanasPicModel {

    /**
     * total and asana_total are separate ints, not derived from data.size(), so each stays 0
     * unless assigned.
     */
    private int total;
    private int asana_total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public int getAsana_total() {
        return asana_total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String asana_name;
        private String asana_image;

        public String getAsana_name() {
            return asana_name;
        }

        public String getAsana_image() {
            return asana_image;
        }
    }
}
