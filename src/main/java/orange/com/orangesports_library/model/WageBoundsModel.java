/*
 * Holds a list of per-shop bonus rows with the shop name, shop bonus, stock, account and bonus
 * fee, all as strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class WageBoundsModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String shop_name;
        private String shop_bonus;
        private String shop_stock;
        private String shop_account;
        /**
         * Stored separately from shop_bonus; the class computes neither value from the other.
         */
        private String bonus_fee;

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_bonus() {
            return shop_bonus;
        }

        public String getShop_stock() {
            return shop_stock;
        }

        public String getShop_account() {
            return shop_account;
        }

        public String getBonus_fee() {
            return bonus_fee;
        }
    }
}
