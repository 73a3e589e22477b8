/*
 * Holds a list of per-shop commission rows, each with a shop name, commission, account and fee,
 * all kept as text. Nothing in the class initializes or sets the fields, so each getter returns
 * null until the fields are filled from outside.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class WageCommissionModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String shop_name;
        /**
         * Amounts stay Strings, so callers must parse them before doing any arithmetic.
         */
        private String shop_commission;
        private String shop_account;
        private String commission_fee;

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_commission() {
            return shop_commission;
        }

        public String getShop_account() {
            return shop_account;
        }

        public String getCommission_fee() {
            return commission_fee;
        }
    }
}
