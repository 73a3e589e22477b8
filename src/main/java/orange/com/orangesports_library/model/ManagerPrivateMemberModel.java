/*
 * Wraps a list of rows pairing a member with a product, coach and shop, plus usage counts, a check
 * status and two timestamps, all read through getters only. Counts are strings while the two times
 * are longs, so they need different handling when shown or compared.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerPrivateMemberModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String yoga_id;
        private String member_name;
        private String member_mobile;
        /**
         * Primitive int, so an unfilled status reads as 0.
         */
        private int check_status;
        private String coach_name;
        private String product_price;
        private String product_name;
        private String shop_name;
        private String useful_times;
        private String surplus_times;
        /**
         * indate and create_time are longs defaulting to 0 when not filled; their unit is not
         * fixed here, so check it before converting to a date.
         */
        private long indate;
        private long create_time;

        public String getYoga_id() {
            return yoga_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_mobile() {
            return member_mobile;
        }

        public int getCheck_status() {
            return check_status;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getUseful_times() {
            return useful_times;
        }

        public String getSurplus_times() {
            return surplus_times;
        }

        public long getIndate() {
            return indate;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
