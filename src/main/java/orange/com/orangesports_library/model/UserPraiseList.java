/*
 * Holds a list of praise entries, each giving the praiser's avatar and name, when the praise was
 * added, and the praised broadcast's content, author name, image and id.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class UserPraiseList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The first two fields describe who gave the praise; the broadcast_ fields below describe
         * the post that was praised.
         */
        private String member_avatar;
        private String member_name;
        private String add_time;
        private String broadcast_content;
        private String broadcast_member_name;
        private String broadcast_image;
        /**
         * Kept as text, like the broadcast ids in the other broadcast models.
         */
        private String broadcast_id;

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getBroadcast_content() {
            return broadcast_content;
        }

        public String getBroadcast_member_name() {
            return broadcast_member_name;
        }

        public String getBroadcast_image() {
            return broadcast_image;
        }

        public String getBroadcast_id() {
            return broadcast_id;
        }
    }
}
