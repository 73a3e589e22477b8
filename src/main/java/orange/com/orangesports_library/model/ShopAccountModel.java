/*
 * Holds one account summary: a month with its income_fee and expend_fee, beside total_income_fee
 * and total_expend_fee, all kept as strings.
 */
package orange.com.orangesports_library.model;

public class ShopAccountModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * month is a String in whatever format the reply sends; nothing here parses or checks it.
         */
        private String month;
        private String income_fee;
        private String expend_fee;
        private String total_income_fee;
        private String total_expend_fee;

        public String getMonth() {
            return month;
        }

        public String getIncome_fee() {
            return income_fee;
        }

        public String getExpend_fee() {
            return expend_fee;
        }

        public String getTotal_income_fee() {
            return total_income_fee;
        }

        public String getTotal_expend_fee() {
            return total_expend_fee;
        }
    }
}
