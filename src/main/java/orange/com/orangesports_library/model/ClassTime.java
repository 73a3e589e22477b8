/*
 * Holds a list of dates, each with a long timestamp, a formatted time string and a weekday label;
 * unlike most models here, its entries have setters, so code can build or change them.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ClassTime {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * timestamp, time_format and week are set independently, so nothing keeps them in
         * agreement.
         */
        private long timestamp;
        private String time_format;
        private String week;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getTime_format() {
            return time_format;
        }

        public void setTime_format(String time_format) {
            this.time_format = time_format;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }
}
