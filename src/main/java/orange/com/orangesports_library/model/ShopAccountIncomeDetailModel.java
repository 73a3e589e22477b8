/*
 * Holds a list of account entries, each with an account_name, account_fee, account_type, mobile
 * and pay_time, all kept as strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ShopAccountIncomeDetailModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String account_name;
        /**
         * A String, so no rounding or currency handling happens here; parse it before summing
         * entries.
         */
        private String account_fee;
        private String account_type;
        private String mobile;
        private String pay_time;

        public String getAccount_name() {
            return account_name;
        }

        public String getAccount_fee() {
            return account_fee;
        }

        public String getAccount_type() {
            return account_type;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPay_time() {
            return pay_time;
        }
    }
}
