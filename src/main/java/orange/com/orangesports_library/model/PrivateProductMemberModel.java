/*
 * Read-only list of member purchase rows: name, mobile, product name, price and id, shop name,
 * total_times and surplus_times, indate and create time, all strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class PrivateProductMemberModel {

    /**
     * Null when the reply has no data key; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String mobile;
        /**
         * Price is text; parse it before summing rows.
         */
        private String product_price;
        private String product_name;
        private String shop_name;
        private String total_times;
        /**
         * Both counts are text; nothing here subtracts one from the other, so parse them before
         * any comparison.
         */
        private String surplus_times;
        private String indate;
        private String create_time;
        /**
         * Product id is a string; compare it with equals.
         */
        private String product_id;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getTotal_times() {
            return total_times;
        }

        public String getSurplus_times() {
            return surplus_times;
        }

        public String getIndate() {
            return indate;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getProduct_id() {
            return product_id;
        }
    }
}
