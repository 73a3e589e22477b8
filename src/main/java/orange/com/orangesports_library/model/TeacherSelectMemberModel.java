/*
 * Holds a list of selectable members, each with an avatar, nickname, mobile number and member id,
 * all as strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherSelectMemberModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String nick_name;
        private String mobile;
        /**
         * member_id is text rather than a number, so it is compared and passed on as a String.
         */
        private String member_id;

        public String getAvatar() {
            return avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMember_id() {
            return member_id;
        }
    }
}
