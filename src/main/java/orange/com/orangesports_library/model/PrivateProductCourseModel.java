/*
 * Read-only list of schedule rows with week, course name, person name, shop name and two time
 * strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class PrivateProductCourseModel {

    /**
     * Null when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String week;
        private String course_time;
        private String course_name;
        private String name;
        /**
         * Stored alongside course_time; nothing here derives one from the other, so each must be
         * read as sent.
         */
        private String course_time_format;
        private String shop_name;

        public String getWeek() {
            return week;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getName() {
            return name;
        }

        public String getCourse_time_format() {
            return course_time_format;
        }

        public String getShop_name() {
            return shop_name;
        }
    }
}
