/*
 * Holds a list of dated groups, each with a date_time and a list of shops. Each shop carries its
 * id and name, its own date and date_time, and totals for the overall amount, recharge, private
 * card and group card, all as strings. Only the shop's date and date_time have setters, so they
 * are the only fields callers can rewrite after the object exists.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class CPAchievementDataModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String date_time;
        private List<ShopBean> shop;

        public String getDate_time() {
            return date_time;
        }

        public List<ShopBean> getShop() {
            return shop;
        }

        public static class ShopBean {

            private String shop_id;
            private String shop_name;
            private String date;
            /**
             * The shop's date_time is separate from the parent DataBean's date_time; setting one
             * does not update the other.
             */
            private String date_time;
            /**
             * Amounts are strings, so summing total_amount across shops requires parsing each one.
             */
            private String total_amount;
            private String recharge;
            private String private_card;
            private String group_card;

            public String getShop_id() {
                return shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getDate_time() {
                return date_time;
            }

            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getRecharge() {
                return recharge;
            }

            public String getPrivate_card() {
                return private_card;
            }

            public String getGroup_card() {
                return group_card;
            }
        }
    }
}
