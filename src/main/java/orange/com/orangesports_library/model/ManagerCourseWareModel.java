/*
 * Wraps a list of courseware entries, each with an id, title, type and add time as read-only
 * Strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerCourseWareModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String courseware_id;
        private String courseware_title;
        /**
         * The type is text, and nothing in this class maps it to any behaviour.
         */
        private String courseware_type;
        private String add_time;

        public String getCourseware_id() {
            return courseware_id;
        }

        public String getCourseware_title() {
            return courseware_title;
        }

        public String getCourseware_type() {
            return courseware_type;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
