/*
 * Groups schedule entries by date: each outer entry has a date string and a list of items with id,
 * name, time, campus, coach, avatar, price and integer schedule and sign statuses. Each item also
 * has its own date_time, the only field with a setter, which allows the group's date to be stored
 * on each item.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class CollegeScheduleModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String date_time;
        private List<ScheduleBean> schedule;

        public String getDate_time() {
            return date_time;
        }

        public List<ScheduleBean> getSchedule() {
            return schedule;
        }

        public static class ScheduleBean {

            private String schedule_id;
            private String schedule_name;
            private String schedule_time;
            private String campus;
            private String coach_name;
            private String coach_avatar;
            /**
             * The price is a string and must be parsed before arithmetic.
             */
            private String market_price;
            /**
             * Both status fields are ints that read as 0 when absent.
             */
            private int schedule_status;
            private int sign_status;
            /**
             * This is separate from the outer DataBean's date_time; the two are not linked, so
             * setting one leaves the other unchanged.
             */
            private String date_time;

            public String getSchedule_id() {
                return schedule_id;
            }

            public String getSchedule_name() {
                return schedule_name;
            }

            public String getSchedule_time() {
                return schedule_time;
            }

            public String getCampus() {
                return campus;
            }

            public String getCoach_name() {
                return coach_name;
            }

            public String getCoach_avatar() {
                return coach_avatar;
            }

            public String getMarket_price() {
                return market_price;
            }

            public int getSchedule_status() {
                return schedule_status;
            }

            public int getSign_status() {
                return sign_status;
            }

            public String getDate_time() {
                return date_time;
            }

            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }
        }
    }
}
