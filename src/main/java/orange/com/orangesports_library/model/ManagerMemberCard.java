/*
 * Carries a status, a member id and a list of card entries. Each entry describes one purchased
 * product with its dates, its remaining and usable counts, several int status codes, a price and a
 * list of stop entries. The class only stores what it is given; the meaning of each status code
 * and how the counts relate are decided by the code that reads it.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerMemberCard {

    private int status;
    private int member_id;

    /**
     * Null until setData runs; getData returns that same list, not a copy.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
        private String buy_time;
        private String coach_name;
        private String indate;
        /**
         * indate_status, card_status and stop_status are ints that default to 0 when unset, so 0
         * cannot mark absence. No constants for their values exist in this class.
         */
        private int indate_status;
        /**
         * surpluse_times is a String while useful_times is an int, so comparing the two needs a
         * parse first, e.g. Integer.parseInt("5") before comparing with 5.
         */
        private String surpluse_times;
        private int useful_times;
        private int card_status;
        private int stop_status;
        private int surplus_day;
        private String stop_date;
        private String product_name;
        private String product_type;
        /**
         * product_price is text; parse it before any arithmetic and handle null or non-numeric
         * values.
         */
        private String product_price;
        private String use_status;
        /**
         * mp_id is a String id, so compare it with equals.
         */
        private String mp_id;
        /**
         * A list of Strings that may be null. Its size is not tied to stop_status or stop_date,
         * which are set separately.
         */
        private List<String> stop_card_list;

        public String getMp_id() {
            return mp_id;
        }

        public void setMp_id(String mp_id) {
            this.mp_id = mp_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_type() {
            return product_type;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public String getProduct_price() {
            return product_price;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public String getUse_status() {
            return use_status;
        }

        public void setUse_status(String use_status) {
            this.use_status = use_status;
        }

        public String getIndate() {
            return indate;
        }

        public void setIndate(String indate) {
            this.indate = indate;
        }

        public String getSurpluse_times() {
            return surpluse_times;
        }

        public void setSurpluse_times(String surpluse_times) {
            this.surpluse_times = surpluse_times;
        }

        public int getUseful_times() {
            return useful_times;
        }

        public void setUseful_times(int useful_times) {
            this.useful_times = useful_times;
        }

        public int getCard_status() {
            return card_status;
        }

        public void setCard_status(int card_status) {
            this.card_status = card_status;
        }

        public int getStop_status() {
            return stop_status;
        }

        public void setStop_status(int stop_status) {
            this.stop_status = stop_status;
        }

        public int getIndate_status() {
            return indate_status;
        }

        public void setIndate_status(int indate_status) {
            this.indate_status = indate_status;
        }

        public int getSurplus_day() {
            return surplus_day;
        }

        public void setSurplus_day(int surplus_day) {
            this.surplus_day = surplus_day;
        }

        public String getStop_date() {
            return stop_date;
        }

        public void setStop_date(String stop_date) {
            this.stop_date = stop_date;
        }

        public String getBuy_time() {
            return buy_time;
        }

        public void setBuy_time(String buy_time) {
            this.buy_time = buy_time;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public void setCoach_name(String coach_name) {
            this.coach_name = coach_name;
        }

        public List<String> getStop_card_list() {
            return stop_card_list;
        }

        public void setStop_card_list(List<String> stop_card_list) {
            this.stop_card_list = stop_card_list;
        }


    }
}
