/*
 * Holds one response: an integer status, a member id and a single nested DataBean of clock-in
 * details. Values are reached only through paired getters and setters, with no logic or
 * validation. Both ints start at 0 and data starts null until a setter runs, so a caller cannot
 * tell an unset status from a real 0.
 */
package orange.com.orangesports_library.model;

public class ManagerClockInfoModel {

    /**
     * status is a plain int with no range check; what each value means is decided by whoever reads
     * it.
     */
    private int status;
    /**
     * A single object rather than a list. It may be null, and getData returns the stored reference
     * itself, so edits made through it change this model.
     */
    private DataBean data;
    private int member_id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public static class DataBean {

        /**
         * Every DataBean field is a String, including the time and address pairs and the image
         * entries. Parsing times or loading images happens outside this class, and that code must
         * handle null for any field never set.
         */
        private String date_time;
        private String morning_time;
        private String morning_address;
        private String afternoon_time;
        private String afternoon_address;
        private String whole_image;
        private String front_image;
        private String classroom;
        private String toilet;
        private String work_time;

        /**
         * work_time is declared last but its accessors come first; member order here has no effect
         * on behaviour.
         */
        public String getWork_time() {
            return work_time;
        }

        public void setWork_time(String work_time) {
            this.work_time = work_time;
        }

        public String getFront_image() {
            return front_image;
        }

        public void setFront_image(String front_image) {
            this.front_image = front_image;
        }

        public String getWhole_image() {
            return whole_image;
        }

        public void setWhole_image(String whole_image) {
            this.whole_image = whole_image;
        }

        public String getClassroom() {
            return classroom;
        }

        public void setClassroom(String classroom) {
            this.classroom = classroom;
        }

        public String getToilet() {
            return toilet;
        }

        public void setToilet(String toilet) {
            this.toilet = toilet;
        }

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public String getMorning_time() {
            return morning_time;
        }

        public void setMorning_time(String morning_time) {
            this.morning_time = morning_time;
        }

        public String getMorning_address() {
            return morning_address;
        }

        public void setMorning_address(String morning_address) {
            this.morning_address = morning_address;
        }

        public String getAfternoon_time() {
            return afternoon_time;
        }

        public void setAfternoon_time(String afternoon_time) {
            this.afternoon_time = afternoon_time;
        }

        public String getAfternoon_address() {
            return afternoon_address;
        }

        public void setAfternoon_address(String afternoon_address) {
            this.afternoon_address = afternoon_address;
        }
    }
}
