/*
 * Wraps a list of course records, each with course, shop and coach names plus three time strings,
 * all read-only through getters; getData returns null if no list was filled.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerMemberCardNotes {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String course_name;
        /**
         * Kept as a string like the other times, so ordering or arithmetic needs parsing first.
         */
        private String course_time;
        private String shop_name;
        private String coach_name;
        private String start_time;
        private String end_time;

        public String getCourse_name() {
            return course_name;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
