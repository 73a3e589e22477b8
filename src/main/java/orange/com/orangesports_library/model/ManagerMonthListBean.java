/*
 * Stores a status, a yearly amount, a member id and a list of monthly entries, each with an
 * amount, a display date string and a long date value.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerMonthListBean {

    private int status;
    /**
     * year_amount is stored as given. Nothing here sums the month_amount values, so the two can
     * disagree.
     */
    private double year_amount;
    private int member_id;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getYear_amount() {
        return year_amount;
    }

    public void setYear_amount(double year_amount) {
        this.year_amount = year_amount;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private double month_amount;
        /**
         * date_format and date_time are set independently, so this class does not keep the text
         * and the long value in step.
         */
        private String date_format;
        private long date_time;

        public String getDate_format() {
            return date_format;
        }

        public void setDate_format(String date_format) {
            this.date_format = date_format;
        }

        public long getDate_time() {
            return date_time;
        }

        public void setDate_time(long date_time) {
            this.date_time = date_time;
        }

        public double getMonth_amount() {
            return month_amount;
        }

        public void setMonth_amount(double month_amount) {
            this.month_amount = month_amount;
        }
    }
}
