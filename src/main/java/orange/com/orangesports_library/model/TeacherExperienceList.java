/*
 * Wraps a list of records, each with member_level, avatar, nick_name, mobile, code, from_way,
 * shop_name, coach_name, date_time, member_id and experience_id, all as text. Nothing here sets
 * the fields, so each getter returns null until filled from outside.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherExperienceList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * member_level is text, so ordering levels needs parsing; compared as strings, "10" sorts
         * before "9".
         */
        private String member_level;
        private String avatar;
        private String nick_name;
        private String mobile;
        private String code;
        private String from_way;
        private String shop_name;
        private String coach_name;
        private String date_time;
        /**
         * Both ids are text, so compare them with equals; == on two Strings tests identity and can
         * fail for equal ids.
         */
        private String member_id;
        private String experience_id;

        public String getExperience_id() {
            return experience_id;
        }

        public String getMember_level() {
            return member_level;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCode() {
            return code;
        }

        public String getFrom_way() {
            return from_way;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getDate_time() {
            return date_time;
        }

        public String getMember_id() {
            return member_id;
        }
    }
}
