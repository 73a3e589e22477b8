/*
 * Holds a list of private course card records: member name and mobile number, product price and
 * name, shop name, remaining and total use counts, validity and add time.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class CPPrivateDataModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String member_name;
        private String mobile;
        private String product_price;
        private String product_name;
        private String shop_name;
        /**
         * surplus_times and useful_times are both strings, so both must be parsed before working
         * out a used count, such as 10 total minus 3 remaining giving 7.
         */
        private String surplus_times;
        private String useful_times;
        private String indate;
        private String add_time;

        public String getMember_name() {
            return member_name;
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

        public String getSurplus_times() {
            return surplus_times;
        }

        public String getUseful_times() {
            return useful_times;
        }

        public String getIndate() {
            return indate;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
