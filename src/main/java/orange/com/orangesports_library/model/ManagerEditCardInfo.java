/*
 * Holds one card's details under data: product name and price, pay way, create and use times,
 * useful times, remaining and extra day counts, remarks, useful amount and useful type. All of
 * them are read-only Strings.
 */
package orange.com.orangesports_library.model;

public class ManagerEditCardInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String product_name;
        private String product_price;
        private String pay_way;
        private String create_time;
        private String use_time;
        private String useful_times;
        /**
         * surplus_day and extra_days are text counts, so both must be parsed, with null handled,
         * before they are combined. Neither has a default here.
         */
        private String surplus_day;
        private String extra_days;
        private String remarks;
        private String useful_amount;
        /**
         * useful_type is a String whose values are not interpreted here. It sits alongside both
         * useful_times and useful_amount.
         */
        private String useful_type;

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getPay_way() {
            return pay_way;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUse_time() {
            return use_time;
        }

        public String getUseful_times() {
            return useful_times;
        }

        public String getSurplus_day() {
            return surplus_day;
        }

        public String getExtra_days() {
            return extra_days;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getUseful_amount() {
            return useful_amount;
        }

        public String getUseful_type() {
            return useful_type;
        }
    }
}
