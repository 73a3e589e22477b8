/*
 * Holds a list of shared posts with their text, image, id, praise data and display time.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ShareListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String share_image;
        /**
         * A long rather than a String like most values here; its unit is not fixed by this class.
         */
        private long show_time;
        /**
         * praise_amount is a String while praise_status is an int, so the amount needs parsing
         * before any arithmetic, and an absent praise_status reads as 0.
         */
        private String praise_amount;
        private int praise_status;
        private String share_content;
        private String share_id;

        public String getShare_image() {
            return share_image;
        }

        public long getShow_time() {
            return show_time;
        }

        public String getPraise_amount() {
            return praise_amount;
        }

        public int getPraise_status() {
            return praise_status;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_id() {
            return share_id;
        }
    }
}
