/*
 * Holds a list of broadcast posts, each with an image, text content, view, reply and praise
 * counts, and a broadcast id.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class UserBroadcastListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String broadcast_image;
        private String content;
        /**
         * The three counts are strings, so they need parsing before sorting or summing, because as
         * text "12" sorts before "9".
         */
        private String page_view;
        private String reply_count;
        private String praise_count;
        /**
         * broadcast_id is text, matching the broadcast_id fields in UserPraiseList and
         * UserReplyModelList.
         */
        private String broadcast_id;

        public String getBroadcast_image() {
            return broadcast_image;
        }

        public String getContent() {
            return content;
        }

        public String getPage_view() {
            return page_view;
        }

        public String getReply_count() {
            return reply_count;
        }

        public String getPraise_count() {
            return praise_count;
        }

        public String getBroadcast_id() {
            return broadcast_id;
        }
    }
}
