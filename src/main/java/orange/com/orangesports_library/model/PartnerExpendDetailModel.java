/*
 * Two-level grouping like PartnerConfirmFinanceDetailModel: a list of groups, each with a
 * date_time and a list of expense entries holding name, fee and pay time strings plus their own
 * date_time.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class PartnerExpendDetailModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when a group lacks the expend_data key.
         */
        private List<ExpendDataBean> expend_data;
        private String date_time;

        public List<ExpendDataBean> getExpend_data() {
            return expend_data;
        }

        public String getDate_time() {
            return date_time;
        }

        public static class ExpendDataBean {

            private String date_time;
            private String expend_name;
            private String expend_fee;
            private String pay_time;

            public String getDate_time() {
                return date_time;
            }

            /**
             * Only setter here, letting code overwrite an entry's date_time after parsing while
             * every other field stays read-only.
             */
            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }

            public String getExpend_name() {
                return expend_name;
            }

            public String getExpend_fee() {
                return expend_fee;
            }

            public String getPay_time() {
                return pay_time;
            }
        }
    }
}
