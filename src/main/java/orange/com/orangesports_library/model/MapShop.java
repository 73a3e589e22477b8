/*
 * Wraps a list of shop rows with id, name, image, address, mobile, an int length, an is_platform
 * string and coordinates, all read-only through getters.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class MapShop {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String shop_id;
        private String shop_name;
        private String image;
        private String address;
        private String mobile;
        /**
         * The only numeric field; it defaults to 0 when not filled.
         */
        private int length;
        private String is_platform;
        /**
         * Coordinates are strings, so map use needs parsing, which throws on empty or non-numeric
         * text.
         */
        private String north_latitude;
        private String east_longitude;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getImage() {
            return image;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public int getLength() {
            return length;
        }

        public String getIs_platform() {
            return is_platform;
        }

        public String getNorth_latitude() {
            return north_latitude;
        }

        public String getEast_longitude() {
            return east_longitude;
        }
    }
}
