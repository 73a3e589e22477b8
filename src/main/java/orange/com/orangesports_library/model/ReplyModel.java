/*
 * Holds a list of reply entries, each describing who posted it, when, to whom and with what
 * content. Every value is a String except member_level, and none is set outside JSON mapping.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ReplyModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String member_id;
        private String member_name;
        private String member_avatar;
        /**
         * An int, so an absent key leaves Java's default of 0, the same as a real level 0.
         */
        private int member_level;
        /**
         * add_time stays a raw String; no parsing or formatting is done here.
         */
        private String add_time;
        /**
         * type is an opaque String, and no set of allowed values is enforced here.
         */
        private String type;
        private String reply_to_name;
        private String content;

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public int getMember_level() {
            return member_level;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getType() {
            return type;
        }

        public String getReply_to_name() {
            return reply_to_name;
        }

        public String getContent() {
            return content;
        }
    }
}
