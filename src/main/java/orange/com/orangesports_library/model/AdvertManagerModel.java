/*
 * Wraps a list of advert entries, each carrying an id, a title and a cover string. Every field is
 * private with a getter and no setter, so nothing in this class changes them once the object
 * exists.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class AdvertManagerModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String advert_id;
        private String advert_title;
        private String advert_cover;

        public String getAdvert_id() {
            return advert_id;
        }

        public String getAdvert_title() {
            return advert_title;
        }

        public String getAdvert_cover() {
            return advert_cover;
        }
    }
}
