/*
 * Wraps a list of tags, each a tag_id and tag_name string, read-only through getters; getData
 * returns null if nothing was filled.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class MemberTagModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String tag_id;
        private String tag_name;

        public String getTag_id() {
            return tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }
    }
}
