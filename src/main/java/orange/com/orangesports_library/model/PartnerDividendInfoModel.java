/*
 * Read-only wrapper around one DataBean describing a partner and shop: avatar, names, address,
 * type, rate, stock and investment time, two double amounts, and a nested FinanceDividendBean with
 * a month's fee and dividend strings. There are no setters, so reflection-based parsing is the
 * only way values arrive.
 */
package orange.com.orangesports_library.model;

public class PartnerDividendInfoModel {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String partner_avatar;
        private String partner_name;
        private String shop_address;
        /**
         * These two amounts are doubles and default to 0.0 when absent, while the other figures
         * are strings.
         */
        private double partner_investment;
        private double partner_dividend;
        private String shop_name;
        private String shop_type;
        /**
         * Rate and stock are text; parse them before any arithmetic with the double amounts.
         */
        private String dividend_rate;
        private String partner_stock;
        private String investment_time;
        /**
         * Null when the reply has no finance_dividend object.
         */
        private FinanceDividendBean finance_dividend;

        public String getPartner_avatar() {
            return partner_avatar;
        }

        public String getPartner_name() {
            return partner_name;
        }

        public String getShop_address() {
            return shop_address;
        }

        public double getPartner_investment() {
            return partner_investment;
        }

        public double getPartner_dividend() {
            return partner_dividend;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_type() {
            return shop_type;
        }

        public String getDividend_rate() {
            return dividend_rate;
        }

        public String getPartner_stock() {
            return partner_stock;
        }

        public String getInvestment_time() {
            return investment_time;
        }

        public FinanceDividendBean getFinance_dividend() {
            return finance_dividend;
        }

        public static class FinanceDividendBean {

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
}
