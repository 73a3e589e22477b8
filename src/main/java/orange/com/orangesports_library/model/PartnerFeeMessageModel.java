/*
 * Read-only list of monthly rows with month, account_fee, actual_fee and expend_fee strings;
 * nothing here computes one fee from the others.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class PartnerFeeMessageModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String month;
        private String account_fee;
        /**
         * All three fees are text; parse them before comparing or subtracting.
         */
        private String actual_fee;
        private String expend_fee;

        public String getMonth() {
            return month;
        }

        public String getAccount_fee() {
            return account_fee;
        }

        public String getActual_fee() {
            return actual_fee;
        }

        public String getExpend_fee() {
            return expend_fee;
        }
    }
}
