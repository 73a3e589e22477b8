/*
 * Holds a list of entries pairing a shop id and name with a date_time string, all read-only
 * through getters.
 */
package orange.com.orangesports_library.model;

import java.util.List;

/**
 * 城市合伙人日报列表 (city/partner/statement) 的返回：每行是一个门店某一天 (yyyy-MM-dd) 的日报
 */
public class CPDailyListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String shop_id;
        private String shop_name;
        /**
         * Stored as a string; no method here parses it into a date.
         */
        private String date_time;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getDate_time() {
            return date_time;
        }
    }
}
