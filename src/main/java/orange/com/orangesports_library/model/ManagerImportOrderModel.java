/*
 * Holds one order record under data: ids and an order number, sale price and quantity, buyer name
 * and mobile, create and use times, extra days, a platform flag, pay way, an invoice image string
 * and remarks. All of them are read-only Strings.
 */
package orange.com.orangesports_library.model;

public class ManagerImportOrderModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_id;
        private String order_number;
        private String product_id;
        /**
         * sale_price and sale_quantity are both text, so any calculation with them needs both
         * parsed first and null handled.
         */
        private String sale_price;
        private String sale_quantity;
        private String buyer_name;
        private String buyer_mobile;
        private String create_time;
        private String use_time;
        private String extra_days;
        /**
         * is_platform is a String rather than a boolean, so any check must compare its text. No
         * accepted values are defined here.
         */
        private String is_platform;
        private String pay_way;
        /**
         * A plain string value, and nothing in this class loads or validates it.
         */
        private String invoice_image;
        private String remarks;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getSale_quantity() {
            return sale_quantity;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getBuyer_mobile() {
            return buyer_mobile;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUse_time() {
            return use_time;
        }

        public String getExtra_days() {
            return extra_days;
        }

        public String getIs_platform() {
            return is_platform;
        }

        public String getPay_way() {
            return pay_way;
        }

        public String getInvoice_image() {
            return invoice_image;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
