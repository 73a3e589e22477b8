/*
 * Holds a status code and one private-lesson record: product and course names, usable times, add
 * time, week, lesson, content text and a list of gallery strings. Nothing here sets the fields, so
 * they read as null, or 0 for status, until filled from outside.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class YogaPrivateModel {

    /**
     * A primitive int, so a missing value reads as 0 and cannot be told apart from a real 0.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String product_name;
        /**
         * Kept as text, so a count must be parsed before it is compared or added up.
         */
        private String useful_times;
        private String add_time;
        private String week;
        private String lesson;
        private String course_name;
        private String content;
        private List<String> gallery;

        public String getProduct_name() {
            return product_name;
        }

        public String getUseful_times() {
            return useful_times;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getWeek() {
            return week;
        }

        public String getLesson() {
            return lesson;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getContent() {
            return content;
        }

        public List<String> getGallery() {
            return gallery;
        }
    }
}
