/*
 * Wraps a list of course plans, each with a plan id, course name, introduction and display_rank,
 * read through getters only.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class MemberClassPlanList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String plan_id;
        private String course_name;
        private String course_introduction;
        /**
         * display_rank is a string, so sorting on it compares text unless parsed first; for
         * example "10" sorts before "9" as text.
         */
        private String display_rank;

        public String getPlan_id() {
            return plan_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCourse_introduction() {
            return course_introduction;
        }

        public String getDisplay_rank() {
            return display_rank;
        }
    }
}
