/*
 * Holds a list of month rows, each with the same month, income_fee and expend_fee string fields as
 * ShopAccountModel.DataBean.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ShopAccountMonthModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String month;
        /**
         * Fees are Strings, so totalling rows means parsing each one first.
         */
        private String income_fee;
        private String expend_fee;

        public String getMonth() {
            return month;
        }

        public String getIncome_fee() {
            return income_fee;
        }

        public String getExpend_fee() {
            return expend_fee;
        }
    }
}
