/*
 * Holds a list of daily statement entries alongside a status, a total count, an avatar string and
 * a member id. Each DataBean stores one statement's figures and remarks as Strings, a list of
 * ReplyBean items with text and a type, and one boolean flag set through its own accessor pair. No
 * method computes, converts or validates anything, so readers parse the text values themselves.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerDailyListModel {

    private int status;
    /**
     * total is not tied to data.size(); the two can differ and nothing here reconciles them.
     */
    private int total;
    private String avatar;
    /**
     * The top-level member_id is an int while DataBean.member_id is a String. Matching an entry to
     * its owner therefore needs a conversion, e.g. Integer.parseInt("12") == 12, or
     * String.valueOf(12).equals(entryId).
     */
    private int member_id;

    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
        private String statement_id;
        private String member_id;
        private String shop_id;
        private String date_time;
        /**
         * date_timestamp and date_time are both Strings set by separate setters, so nothing here
         * keeps them describing the same moment.
         */
        private String date_timestamp;
        private String member_normal;
        private String member_recharge;
        /**
         * Amounts such as sale_fee and month_total_fee are Strings. A caller doing arithmetic must
         * parse them and decide how to treat bad input: Double.parseDouble throws
         * NullPointerException for null and NumberFormatException for empty or non-numeric text.
         */
        private String sale_fee;
        private String month_total_fee;
        private String experience_amount;
        private String test_amount;
        private String member_visit;
        private String leaflet;
        private String group_course;
        private String feature_course;
        private String private_course;
        private String feature_order;
        private String private_order;
        private String remarks;
        private String company_remarks;
        /**
         * reply_time is independent of the reply list and can be set while reply is still null.
         */
        private String reply_time;
        /**
         * Defaults to false and changes only through setExpended.
         */
        private boolean isExpended;
        /**
         * reply starts null when never set, so loops over it need a null check. An empty list and
         * a missing one are different states.
         */
        private List<ReplyBean> reply;

        public boolean isExpended() {
            return isExpended;
        }

        public void setExpended(boolean expended) {
            isExpended = expended;
        }

        public String getStatement_id() {
            return statement_id;
        }

        public void setStatement_id(String statement_id) {
            this.statement_id = statement_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public String getDate_timestamp() {
            return date_timestamp;
        }

        public void setDate_timestamp(String date_timestamp) {
            this.date_timestamp = date_timestamp;
        }

        public String getMember_normal() {
            return member_normal;
        }

        public void setMember_normal(String member_normal) {
            this.member_normal = member_normal;
        }

        public String getMember_recharge() {
            return member_recharge;
        }

        public void setMember_recharge(String member_recharge) {
            this.member_recharge = member_recharge;
        }

        public String getSale_fee() {
            return sale_fee;
        }

        public void setSale_fee(String sale_fee) {
            this.sale_fee = sale_fee;
        }

        public String getMonth_total_fee() {
            return month_total_fee;
        }

        public void setMonth_total_fee(String month_total_fee) {
            this.month_total_fee = month_total_fee;
        }

        public String getExperience_amount() {
            return experience_amount;
        }

        public void setExperience_amount(String experience_amount) {
            this.experience_amount = experience_amount;
        }

        public String getTest_amount() {
            return test_amount;
        }

        public void setTest_amount(String test_amount) {
            this.test_amount = test_amount;
        }

        public String getMember_visit() {
            return member_visit;
        }

        public void setMember_visit(String member_visit) {
            this.member_visit = member_visit;
        }

        public String getLeaflet() {
            return leaflet;
        }

        public void setLeaflet(String leaflet) {
            this.leaflet = leaflet;
        }

        public String getGroup_course() {
            return group_course;
        }

        public void setGroup_course(String group_course) {
            this.group_course = group_course;
        }

        public String getFeature_course() {
            return feature_course;
        }

        public void setFeature_course(String feature_course) {
            this.feature_course = feature_course;
        }

        public String getPrivate_course() {
            return private_course;
        }

        public void setPrivate_course(String private_course) {
            this.private_course = private_course;
        }

        public String getFeature_order() {
            return feature_order;
        }

        public void setFeature_order(String feature_order) {
            this.feature_order = feature_order;
        }

        public String getPrivate_order() {
            return private_order;
        }

        public void setPrivate_order(String private_order) {
            this.private_order = private_order;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getCompany_remarks() {
            return company_remarks;
        }

        public void setCompany_remarks(String company_remarks) {
            this.company_remarks = company_remarks;
        }

        public String getReply_time() {
            return reply_time;
        }

        public void setReply_time(String reply_time) {
            this.reply_time = reply_time;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public void setReply(List<ReplyBean> reply) {
            this.reply = reply;
        }

        /**
         * Each reply pairs its text with a type string; the class places no limit on which type
         * values are allowed.
         */
        public static class ReplyBean {
            private String reply_content;
            private String type;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getReply_content() {
                return reply_content;
            }

            public void setReply_content(String reply_content) {
                this.reply_content = reply_content;
            }
        }
    }
}
