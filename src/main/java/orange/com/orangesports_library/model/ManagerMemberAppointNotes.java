/*
 * Wraps a list of course rows (name, type, shop and time strings plus an int status) behind
 * read-only getters; getData returns null if the list was never filled.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerMemberAppointNotes {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String course_name;
        private String course_type;
        private String shop_name;
        private String course_time;
        private String start_time;
        private String end_time;
        /**
         * Primitive int, so it reads 0 when no value was filled in, which cannot be told apart
         * from a real 0.
         */
        private int status;

        public String getCourse_name() {
            return course_name;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getStatus() {
            return status;
        }
    }
}
