/*
 * Response model that exposes one advert's content string nested under data, with getters only.
 */
package orange.com.orangesports_library.model;

public class AdvertManagerDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String advert_content;

        public String getAdvert_content() {
            return advert_content;
        }
    }
}
