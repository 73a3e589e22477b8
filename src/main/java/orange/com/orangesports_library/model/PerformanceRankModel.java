/*
 * Read-only list of per-coach rows with avatar, coach and shop names, card amount, card fee and
 * account fee, all strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class PerformanceRankModel {

    /**
     * Rows keep the order they arrive in; nothing here sorts or ranks them.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String coach_name;
        private String card_amount;
        /**
         * Fees and counts are text, so sorting them as strings would not order them numerically.
         */
        private String card_fee;
        private String shop_name;
        private String account_fee;

        public String getAvatar() {
            return avatar;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getCard_amount() {
            return card_amount;
        }

        public String getCard_fee() {
            return card_fee;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getAccount_fee() {
            return account_fee;
        }
    }
}
