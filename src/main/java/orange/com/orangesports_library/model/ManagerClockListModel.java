/*
 * Wraps a list of daily clock records. Each record has a date, a work time, and a time plus an
 * address for the morning and for the afternoon, all as read-only Strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerClockListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String date_time;
        private String work_time;
        /**
         * The morning and afternoon halves each pair a time with an address. Any of these four
         * fields can be null on its own, so callers should check each one.
         */
        private String morning_time;
        private String morning_address;
        private String afternoon_time;
        private String afternoon_address;

        public String getDate_time() {
            return date_time;
        }

        public String getWork_time() {
            return work_time;
        }

        public String getMorning_time() {
            return morning_time;
        }

        public String getMorning_address() {
            return morning_address;
        }

        public String getAfternoon_time() {
            return afternoon_time;
        }

        public String getAfternoon_address() {
            return afternoon_address;
        }
    }
}
