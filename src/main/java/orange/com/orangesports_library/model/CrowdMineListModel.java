/*
 * Lists crowdfunding entries, each with id, title, gains, an integer status, capital gains, total
 * amount, and start and end times.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class CrowdMineListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String crowdfunding_id;
        private String crowdfunding_title;
        private String crowdfunding_gains;
        private int crowdfunding_status;
        /**
         * These share their names with CrowdMineInfoModel.DataBean's fields but are stored per
         * entry as strings, so summing them needs a parse.
         */
        private String capital_gains;
        private String total_amount;
        /**
         * Times are raw strings; nothing here checks their format or that the end follows the
         * start.
         */
        private String start_time;
        private String end_time;

        public String getCrowdfunding_id() {
            return crowdfunding_id;
        }

        public String getCrowdfunding_title() {
            return crowdfunding_title;
        }

        public String getCrowdfunding_gains() {
            return crowdfunding_gains;
        }

        public int getCrowdfunding_status() {
            return crowdfunding_status;
        }

        public String getCapital_gains() {
            return capital_gains;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
