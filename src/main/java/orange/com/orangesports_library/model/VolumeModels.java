/*
 * Holds a list of coupons plus an int total. The list size and total are stored separately, and
 * nothing here makes them equal, so total can differ from data.size().
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class VolumeModels {

    private List<DataBean> data;
    /**
     * Reads 0 when never assigned.
     */
    private int total;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public static class DataBean {

        /**
         * time_status is an int while use_status is a String, so the first is compared with == and
         * the second with equals; an unset time_status reads as 0.
         */
        private int time_status;
        private String use_status;
        private String coupon_type;
        /**
         * money is text and must be parsed before any arithmetic.
         */
        private String money;
        private String coupon_name;
        private String end_time;
        private String coupon_id;

        public int getTime_status() {
            return time_status;
        }

        public String getUse_status() {
            return use_status;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public String getMoney() {
            return money;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getCoupon_id() {
            return coupon_id;
        }
    }
}
