/*
 * Lists orders, each with a nickname and mobile, a product name and price, useful times, shop,
 * coach, validity and add time, all kept as strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class FeatureOrderList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String nick_name;
        private String mobile;
        private String product_price;
        private String product_name;
        /**
         * useful_times is a string, so counting down or comparing it needs a parse first.
         */
        private String useful_times;
        private String shop_name;
        private String coach_name;
        /**
         * indate and add_time are raw strings; nothing here parses or compares them.
         */
        private String indate;
        private String add_time;

        public String getNick_name() {
            return nick_name;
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

        public String getUseful_times() {
            return useful_times;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getIndate() {
            return indate;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
