/*
 * Two-level grouping: a list of groups, each with its own date_time and a list of account entries
 * holding name, fee, type, member and pay time strings. Entries also carry a date_time of their
 * own.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class PartnerConfirmFinanceDetailModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<AccountDataBean> account_data;
        private String date_time;

        public List<AccountDataBean> getAccount_data() {
            return account_data;
        }

        public String getDate_time() {
            return date_time;
        }

        public static class AccountDataBean {

            private String date_time;
            private String account_name;
            private String account_fee;
            private String account_type;
            private String member_name;
            private String pay_time;

            public String getDate_time() {
                return date_time;
            }

            /**
             * The only setter in the nesting, so an entry's date_time is the one field code can
             * change after parsing, for example to copy in its group's date_time.
             */
            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }

            public String getAccount_name() {
                return account_name;
            }

            public String getAccount_fee() {
                return account_fee;
            }

            public String getAccount_type() {
                return account_type;
            }

            public String getMember_name() {
                return member_name;
            }

            public String getPay_time() {
                return pay_time;
            }
        }
    }
}
