/*
 * Read-only list of course rows with one image string, course name and id, a tag list, and
 * markdown, introduction and min_price strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class PrivateClassModel {

    /**
     * Null when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String image;
        private String course_name;
        /**
         * Null when absent rather than empty.
         */
        private List<String> tags;
        private String markdown;
        private String introduction;
        /**
         * Minimum price as text; nothing here computes it from other prices.
         */
        private String min_price;
        private String course_id;

        public String getImage() {
            return image;
        }

        public String getCourse_name() {
            return course_name;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getMarkdown() {
            return markdown;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getMin_price() {
            return min_price;
        }

        public String getCourse_id() {
            return course_id;
        }
    }
}
