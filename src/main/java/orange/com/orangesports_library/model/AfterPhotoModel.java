/*
 * Holds a list of summary entries, each with an id, course name, text content, add time, week
 * label and a gallery of image strings, readable only through getters.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class AfterPhotoModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String summary_id;
        private String course_name;
        private String content;
        private String add_time;
        private String week;
        /**
         * Gallery entries are plain strings, and the list may be null when no value was assigned.
         */
        private List<String> gallery;

        public String getSummary_id() {
            return summary_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getWeek() {
            return week;
        }

        public List<String> getGallery() {
            return gallery;
        }
    }
}
