/*
 * Holds a status code and one advert entry whose title, cover image, detail, type and URL are all
 * plain strings with matching getters and setters. Callers read and write the fields directly, and
 * no method checks or converts any value.
 */
package orange.com.orangesports_library.model;

/**
 * 启动广告
 */
public class AdvertModel {

    /**
     * Zero by default; the class gives no meaning to any particular status value.
     */
    private int status;
    /**
     * Null until setData is called or the field is otherwise assigned, so readers should check it
     * before calling the nested getters.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String cover_image;
        private String detail;
        private String type;
        /**
         * Stored as given; nothing here checks that it is a well-formed URL.
         */
        private String ad_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }
    }
}
