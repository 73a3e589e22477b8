/*
 * Wraps a list of recharge rows naming the member by nick name and mobile, the fee, product and
 * shop, and the time it was added, all as read-only strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerStoreValueListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String nick_name;
        private String mobile;
        /**
         * Kept as a string, so summing fees needs parsing, and empty text makes that parsing
         * throw.
         */
        private String recharge_fee;
        private String product_name;
        private String shop_name;
        private String add_time;

        public String getNick_name() {
            return nick_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRecharge_fee() {
            return recharge_fee;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
