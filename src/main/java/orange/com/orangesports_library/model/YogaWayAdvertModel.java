/*
 * Holds a list of adverts, each described by a cover, type, id and title, all kept as text and
 * unset until filled from outside the class.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class YogaWayAdvertModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String advert_cover;
        /**
         * Type and id are Strings, so comparisons need equals rather than ==.
         */
        private String advert_type;
        private String advert_id;
        private String advert_title;

        public String getAdvert_cover() {
            return advert_cover;
        }

        public String getAdvert_type() {
            return advert_type;
        }

        public String getAdvert_id() {
            return advert_id;
        }

        public String getAdvert_title() {
            return advert_title;
        }
    }
}
