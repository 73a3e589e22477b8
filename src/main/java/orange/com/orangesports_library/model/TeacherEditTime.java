/*
 * Holds an int schedule_status, which has a setter, and a DataBean with seven string lists, one
 * for each weekday from monday to sunday. Any day's list, or data itself, may be null when unset,
 * so callers should check before iterating.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherEditTime {

    /**
     * Reads 0 until set; setSchedule_status changes only this field and leaves the weekday lists
     * as they are.
     */
    private int schedule_status;
    private DataBean data;

    public int getSchedule_status() {
        return schedule_status;
    }

    public void setSchedule_status(int schedule_status) {
        this.schedule_status = schedule_status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> monday;
        private List<String> tuesday;
        private List<String> wednesday;
        private List<String> thursday;
        private List<String> friday;
        private List<String> saturday;
        private List<String> sunday;

        public List<String> getMonday() {
            return monday;
        }

        public List<String> getTuesday() {
            return tuesday;
        }

        public List<String> getWednesday() {
            return wednesday;
        }

        public List<String> getThursday() {
            return thursday;
        }

        public List<String> getFriday() {
            return friday;
        }

        public List<String> getSaturday() {
            return saturday;
        }

        public List<String> getSunday() {
            return sunday;
        }
    }
}
