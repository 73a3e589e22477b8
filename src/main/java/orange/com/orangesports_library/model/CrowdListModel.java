/*
 * Lists shops, each with an id, name, type and image as strings, plus an integer length and
 * status.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class CrowdListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String shop_id;
        private String shop_name;
        private String shop_type;
        private String image;
        /**
         * length and status are ints, so a missing value reads as 0, the same as a real 0.
         */
        private int length;
        private int status;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_type() {
            return shop_type;
        }

        public String getImage() {
            return image;
        }

        public int getLength() {
            return length;
        }

        public int getStatus() {
            return status;
        }
    }
}
