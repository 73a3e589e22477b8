/*
 * Collects what a member can pay an appointment with: cards, coupons with their count, the
 * member's balance, a corporate balance with its type and name, experience coupons with their
 * count, and a discount. Cards and coupons are nested classes with string fields only. Nothing
 * here turns these values into options; the class only holds and returns them.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class AppointmentTypeInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CardBean> card;
        private List<CouponBean> coupon;
        /**
         * The count fields are ints stored apart from the lists, not computed from the list sizes,
         * so they can differ from them.
         */
        private int coupon_amount;
        /**
         * Member balance is a string but corporate balance is a double, so callers read the two
         * balances differently.
         */
        private String member_balance;
        private double corporate_balance;
        private String corporate_type;
        private String corporate_name;
        private int experience_coupon_amount;
        /**
         * Experience coupons are plain strings, unlike coupon, which holds CouponBean objects.
         */
        private List<String> experience_coupon;
        /**
         * Zero when never assigned; the class does not apply it to any price.
         */
        private double discount;

        public List<CardBean> getCard() {
            return card;
        }

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public int getCoupon_amount() {
            return coupon_amount;
        }

        public String getMember_balance() {
            return member_balance;
        }

        public double getCorporate_balance() {
            return corporate_balance;
        }

        public String getCorporate_type() {
            return corporate_type;
        }

        public String getCorporate_name() {
            return corporate_name;
        }

        public int getExperience_coupon_amount() {
            return experience_coupon_amount;
        }

        public List<String> getExperience_coupon() {
            return experience_coupon;
        }

        public double getDiscount() {
            return discount;
        }

        public static class CardBean {

            private String mp_id;
            private String product_name;
            private String product_type;
            /**
             * Use status and validity are strings that no method here interprets.
             */
            private String use_status;
            private String useful_times;
            private String indate;

            public String getMp_id() {
                return mp_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_type() {
                return product_type;
            }

            public String getUse_status() {
                return use_status;
            }

            public String getUseful_times() {
                return useful_times;
            }

            public String getIndate() {
                return indate;
            }
        }

        public static class CouponBean {

            private String coupon_id;
            private String coupon_name;
            /**
             * Price is kept as a string; parse it before adding it to a total.
             */
            private String coupon_price;

            public String getCoupon_id() {
                return coupon_id;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getCoupon_price() {
                return coupon_price;
            }
        }
    }
}
