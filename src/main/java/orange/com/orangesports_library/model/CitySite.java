/*
 * Lists sites, each with a string id, a name and latitude and longitude values.
 */
package orange.com.orangesports_library.model;

import java.util.List;

/**
 * 城市列表 (site/list) 的返回：站点 id、名称和坐标
 */
public class CitySite {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String site_id;
        private String site_name;
        /**
         * Coordinates are strings and must be parsed before use as numbers; a null or malformed
         * value fails at that parse.
         */
        private String lat;
        private String lng;

        public String getSite_id() {
            return site_id;
        }

        public String getSite_name() {
            return site_name;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
