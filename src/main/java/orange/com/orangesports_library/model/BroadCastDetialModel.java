/*
 * Holds one broadcast's detail along with a status and info message. The detail covers the
 * author's id, name, avatar and level, the content and time, the praise count and status, and a
 * list of images that carry only a big image. Only the praise count and praise status have
 * setters, so they are the only data fields a caller can change in place after the object is
 * built.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class BroadCastDetialModel {

    private int status;
    private String info;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String broadcast_id;
        private String member_id;
        private String member_name;
        private String member_avatar;
        private int member_level;
        private String content;
        private String add_time;
        /**
         * The praise count is a string. To raise it, a caller must parse it, add one and write it
         * back through setPraise_count, so "4" becomes "5".
         */
        private String praise_count;
        /**
         * The praise status is an int kept apart from the count; calling one setter does not
         * change the other.
         */
        private int praise_status;
        private List<BroadcastImageBean> broadcast_image;

        public String getBroadcast_id() {
            return broadcast_id;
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

        public int getMember_level() {
            return member_level;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getPraise_count() {
            return praise_count;
        }

        public void setPraise_count(String praise_count) {
            this.praise_count = praise_count;
        }

        public int getPraise_status() {
            return praise_status;
        }

        public void setPraise_status(int praise_status) {
            this.praise_status = praise_status;
        }

        public List<BroadcastImageBean> getBroadcast_image() {
            return broadcast_image;
        }

        public static class BroadcastImageBean {

            /**
             * Only the big image exists here, unlike BrocastListModel's image, which also has a
             * small one.
             */
            private String big_image;

            public String getBig_image() {
                return big_image;
            }
        }
    }
}
