/*
 * Read-only list of monthly rows of month, account_fee and dividend_fee strings, the same three
 * fields as PartnerDividendInfoModel's FinanceDividendBean.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class PartnerDividendDetailModel {

    /**
     * Null if the data key is absent.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String month;
        private String account_fee;
        private String dividend_fee;

        public String getMonth() {
            return month;
        }

        public String getAccount_fee() {
            return account_fee;
        }

        public String getDividend_fee() {
            return dividend_fee;
        }
    }
}
