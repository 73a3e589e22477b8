/*
 * Read-only wrapper around one DataBean with avatar, partner name, shop stock and shop address
 * strings.
 */
package orange.com.orangesports_library.model;

public class PartnerInfoModel {

    /**
     * Null when the reply has no data object, so check it before reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String partner_name;
        private String shop_stock;
        private String shop_address;

        public String getAvatar() {
            return avatar;
        }

        public String getPartner_name() {
            return partner_name;
        }

        public String getShop_stock() {
            return shop_stock;
        }

        public String getShop_address() {
            return shop_address;
        }
    }
}
