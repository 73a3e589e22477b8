/*
 * Holds a list of map points, each with north_latitude and east_longitude strings, a merchant_name
 * and a product_id.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class SwimMap {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Coordinates are Strings that must be parsed before use, and they are null when the key
         * is absent.
         */
        private String north_latitude;
        private String east_longitude;
        private String merchant_name;
        private String product_id;

        public String getNorth_latitude() {
            return north_latitude;
        }

        public String getEast_longitude() {
            return east_longitude;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getProduct_id() {
            return product_id;
        }
    }
}
