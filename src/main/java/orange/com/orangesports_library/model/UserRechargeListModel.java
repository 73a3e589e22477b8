/*
 * Holds a list of recharge records, each with the amount, payment type and payment time as
 * strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class UserRechargeListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The amount is text and must be parsed before any arithmetic.
         */
        private String pay_amount;
        private String pay_type;
        private String pay_time;

        public String getPay_amount() {
            return pay_amount;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getPay_time() {
            return pay_time;
        }
    }
}
