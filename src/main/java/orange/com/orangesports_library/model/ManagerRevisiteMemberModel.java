/*
 * Wraps a list of member rows, each with contact and account strings, a list of tags and a nested
 * return_info object holding times, next_time, content, admin name, add time and time_status. Only
 * tag has a setter, so it is the one field callers can replace after loading; every other value is
 * read-only here.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerRevisiteMemberModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String member_id;
        private String nick_name;
        private String mobile;
        private String avatar;
        private String member_level;
        private String from_way;
        private String register_time;
        private String card;
        private String balance;
        /**
         * May be null when no tags were filled; setTag stores the given list reference itself, so
         * later changes to that list show through getTag.
         */
        private List<String> tag;
        /**
         * Stays null if the row had no return_info, so check it before calling its getters.
         */
        private ReturnInfoBean return_info;

        public String getMember_id() {
            return member_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMember_level() {
            return member_level;
        }

        public String getFrom_way() {
            return from_way;
        }

        public String getRegister_time() {
            return register_time;
        }

        public String getCard() {
            return card;
        }

        public String getBalance() {
            return balance;
        }

        public List<String> getTag() {
            return tag;
        }

        public void setTag(List<String> tag) {
            this.tag = tag;
        }

        public ReturnInfoBean getReturn_info() {
            return return_info;
        }

        public static class ReturnInfoBean {

            /**
             * Primitive int, so a missing value reads as 0.
             */
            private int times;
            private String next_time;
            private String return_content;
            private String admin_name;
            private String add_time;
            private String time_status;

            public int getTimes() {
                return times;
            }

            public String getNext_time() {
                return next_time;
            }

            public String getReturn_content() {
                return return_content;
            }

            public String getAdmin_name() {
                return admin_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getTime_status() {
                return time_status;
            }
        }
    }
}
