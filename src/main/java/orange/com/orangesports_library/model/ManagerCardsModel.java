/*
 * Wraps a list of card products, each with an id, name, type, price, remark and shop name, all
 * exposed as read-only Strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerCardsModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String product_id;
        private String product_name;
        private String product_type;
        /**
         * The price is text, so callers must parse it and handle null before doing arithmetic with
         * it.
         */
        private String product_price;
        private String remark;
        private String shop_name;

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getRemark() {
            return remark;
        }

        public String getShop_name() {
            return shop_name;
        }
    }
}
