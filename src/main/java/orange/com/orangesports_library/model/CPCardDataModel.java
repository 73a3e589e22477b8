/*
 * Holds a list of card purchase records, each with a member name, mobile number, product price,
 * name and type, and an add time, all strings read through getters.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class CPCardDataModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String member_name;
        private String mobile;
        /**
         * Price is text; parse it before any arithmetic, such as a sum over records.
         */
        private String product_price;
        private String product_name;
        private String product_type;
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

        public String getProduct_type() {
            return product_type;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
