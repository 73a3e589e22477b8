/*
 * Groups asana entries under one parent asana id and name; each member adds a type, image, add
 * time and a deleteable flag. The getters expose the stored values directly, and no method filters
 * or orders the members.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class AllAsanasListBean {

    private String asana_id;
    private String asana_name;
    private List<MemberBean> member;

    public String getAsana_id() {
        return asana_id;
    }

    public String getAsana_name() {
        return asana_name;
    }

    public List<MemberBean> getMember() {
        return member;
    }

    public static class MemberBean {

        private String asana_id;
        private String type;
        private String asana_name;
        private String asana_image;
        private String add_time;
        /**
         * False by default when never assigned, so a member with no value reads as not deleteable.
         */
        private boolean deleteable;

        public String getAsana_id() {
            return asana_id;
        }

        public String getType() {
            return type;
        }

        public String getAsana_name() {
            return asana_name;
        }

        public String getAsana_image() {
            return asana_image;
        }

        public String getAdd_time() {
            return add_time;
        }

        public boolean isDeleteable() {
            return deleteable;
        }
    }
}
