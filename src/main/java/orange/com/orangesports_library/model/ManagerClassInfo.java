/*
 * Holds one class description under data: a category id, course name and type, coach id and name,
 * two cost strings, a total quantity and start and end time strings. Every value is read-only, and
 * it stays null if it was not mapped in.
 */
package orange.com.orangesports_library.model;

public class ManagerClassInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cat_id;
        private String course_name;
        private String course_type;
        private String coach_id;
        private String coach_name;
        /**
         * coach_cost and course_cost are separate text fields, and neither is derived from the
         * other here.
         */
        private String coach_cost;
        private String course_cost;
        private String total_quantity;
        /**
         * course_time and end_time are raw strings, so comparing, formatting or checking their
         * order is left to callers.
         */
        private String course_time;
        private String end_time;

        public String getCat_id() {
            return cat_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getCoach_id() {
            return coach_id;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getCoach_cost() {
            return coach_cost;
        }

        public String getCourse_cost() {
            return course_cost;
        }

        public String getTotal_quantity() {
            return total_quantity;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
