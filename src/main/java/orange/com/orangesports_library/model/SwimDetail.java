/*
 * Holds one product detail reply inside a single data object: merchant and product text, an image,
 * prices, sale quantity, contact, location and detail, with every value a String.
 */
package orange.com.orangesports_library.model;

public class SwimDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String merchant_name;
        private String product_image;
        private String product_name;
        private String introduction;
        /**
         * Both prices are Strings, so compare them only after parsing; as text "9" sorts after
         * "10".
         */
        private String sale_price;
        private String market_price;
        /**
         * sale_quantity is a String, so parse it before any count arithmetic.
         */
        private String sale_quantity;
        private String address;
        private String notes;
        private String mobile;
        /**
         * Coordinates are Strings and must be parsed; east_longitude comes first here while
         * SwimMap declares latitude first, which JSON mapping ignores but position constructors do
         * not.
         */
        private String east_longitude;
        private String north_latitude;
        private String detail;

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getSale_quantity() {
            return sale_quantity;
        }

        public String getAddress() {
            return address;
        }

        public String getNotes() {
            return notes;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEast_longitude() {
            return east_longitude;
        }

        public String getNorth_latitude() {
            return north_latitude;
        }

        public String getDetail() {
            return detail;
        }
    }
}
