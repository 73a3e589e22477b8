/*
 * Wraps a list of entries, each with a member id, nick name, avatar, mobile, shop name and a
 * date_time string, all exposed read-only.
 */
package orange.com.orangesports_library.model;

import java.util.List;

/**
 * 教练端未测评人员 (body/test/apply/list) 的返回：已申请体测、尚未测评的学员
 */
public class MTTestUntestMember {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String member_id;
        private String nick_name;
        private String avatar;
        private String mobile;
        private String shop_name;
        /**
         * date_time is kept unparsed, so any formatting, sorting or comparison of it is left to
         * the caller.
         */
        private String date_time;

        public String getMember_id() {
            return member_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getDate_time() {
            return date_time;
        }
    }
}
