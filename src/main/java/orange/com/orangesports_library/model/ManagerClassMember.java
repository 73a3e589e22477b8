/*
 * Holds a member string alongside a list of application entries. Each entry has apply and member
 * identifiers, a name, avatar, mobile, apply detail and an int status.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerClassMember {

    /**
     * This top-level String is separate from the list, and nothing here keeps it consistent with
     * the entries in data.
     */
    private String member;
    private List<DataBean> data;

    public String getMember() {
        return member;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String apply_id;
        private String member_id;
        private String member_name;
        private String member_avatar;
        private String member_mobile;
        private String apply_detail;
        /**
         * status is the only int in an entry, so it reads 0 when no value was mapped in.
         */
        private int status;

        public String getApply_id() {
            return apply_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_mobile() {
            return member_mobile;
        }

        public String getApply_detail() {
            return apply_detail;
        }

        public int getStatus() {
            return status;
        }
    }
}
