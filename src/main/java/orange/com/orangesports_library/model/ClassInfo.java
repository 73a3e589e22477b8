/*
 * Holds a list of classes, each with id, name, type, coach, start and end times, cost and total
 * quantity as strings, plus three integer fields: a count and two status codes.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ClassInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String course_id;
        private String course_name;
        private String course_type;
        private String coach_name;
        /**
         * Times are strings in whatever format was delivered; nothing here parses them or checks
         * that the end follows the start.
         */
        private String start_time;
        private String end_time;
        private String course_cost;
        /**
         * total_quantity is a string while number is an int, so comparing the two needs a parse.
         */
        private String total_quantity;
        /**
         * number, status and time_status are ints, so a missing value reads as 0, the same as a
         * real 0.
         */
        private int number;
        private int status;
        private int time_status;

        public String getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCourse_type() {
            return course_type;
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

        public String getCourse_cost() {
            return course_cost;
        }

        public String getTotal_quantity() {
            return total_quantity;
        }

        public int getNumber() {
            return number;
        }

        public int getStatus() {
            return status;
        }

        public int getTime_status() {
            return time_status;
        }
    }
}
