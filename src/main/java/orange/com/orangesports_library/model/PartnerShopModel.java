/*
 * Read-only list of shop rows, each with avatar, shop name, partner type, stock and shop id
 * strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class PartnerShopModel {

    /**
     * Null when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String shop_name;
        private String partner_type;
        private String shop_stock;
        /**
         * The shop id is a string; compare ids with equals.
         */
        private String shop_id;

        public String getAvatar() {
            return avatar;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getPartner_type() {
            return partner_type;
        }

        public String getShop_stock() {
            return shop_stock;
        }

        public String getShop_id() {
            return shop_id;
        }
    }
}
