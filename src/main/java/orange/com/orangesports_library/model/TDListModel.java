/*
 * Models a list response made of an avatar string, an int status, an int total, a member id and a
 * list of DataBean records. Each DataBean holds its own list of ReplyBean entries. Accessors only
 * store and return values. Besides the received String figures, each DataBean carries an
 * isExpended flag that only its setter changes, holding mutable state alongside the other values.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TDListModel {

    private String avatar;
    private int status;
    /**
     * Stored independently of data, and nothing here keeps it equal to getData().size(). For
     * example, total can be 40 while data holds 10 rows, so loops over rows should use the list
     * size.
     */
    private int total;
    private int member_id;
    /**
     * Null until setData runs; the list reference is kept, not copied.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record with every figure held as a String, including date_timestamp. A numeric time
     * needs parsing, for example with Long.parseLong on the stored text, which throws
     * NumberFormatException on null or non-digit input.
     */
    public static class DataBean {

        private String statement_id;
        private String date_timestamp;
        private String date_time;
        private String total_fee;
        private String test_amount;
        private String experience_amount;
        private String feature_course;
        private String group_course;
        private String private_course;
        /**
         * ReplyBean here has no time field, so this record-level value is the only reply time
         * available.
         */
        private String reply_time;
        private String remarks;
        /**
         * Separate from remarks; the two are set and read independently.
         */
        private String company_remarks;
        private String sale_fee;
        /**
         * Defaults to false for each new record and is changed only through setExpended. No other
         * field depends on it.
         */
        private boolean isExpended;
        private List<ReplyBean> reply;

        /**
         * This boolean getter uses the is prefix, while ScheduleBean uses getIsChecked. Code that
         * maps properties by accessor name therefore sees this one as expended.
         */
        public boolean isExpended() {
            return isExpended;
        }

        /**
         * The parameter name differs from the field, so the assignment needs no this qualifier.
         */
        public void setExpended(boolean expended) {
            isExpended = expended;
        }

        public String getCompany_remarks() {
            return company_remarks;
        }

        public void setCompany_remarks(String company_remarks) {
            this.company_remarks = company_remarks;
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

        public String getExperience_amount() {
            return experience_amount;
        }

        public void setExperience_amount(String experience_amount) {
            this.experience_amount = experience_amount;
        }

        public String getFeature_course() {
            return feature_course;
        }

        public void setFeature_course(String feature_course) {
            this.feature_course = feature_course;
        }

        public String getGroup_course() {
            return group_course;
        }

        public void setGroup_course(String group_course) {
            this.group_course = group_course;
        }

        public String getPrivate_course() {
            return private_course;
        }

        public void setPrivate_course(String private_course) {
            this.private_course = private_course;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getReply_time() {
            return reply_time;
        }

        public void setReply_time(String reply_time) {
            this.reply_time = reply_time;
        }

        public String getSale_fee() {
            return sale_fee;
        }

        public void setSale_fee(String sale_fee) {
            this.sale_fee = sale_fee;
        }

        public String getStatement_id() {
            return statement_id;
        }

        public void setStatement_id(String statement_id) {
            this.statement_id = statement_id;
        }

        public String getTest_amount() {
            return test_amount;
        }

        public void setTest_amount(String test_amount) {
            this.test_amount = test_amount;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public void setReply(List<ReplyBean> reply) {
            this.reply = reply;
        }

        /**
         * Only two String fields, type and reply_content, so a reply here has no time or author.
         * Unlike ShopManagerDailyInfoModel's ReplyBean, the two classes share field names only in
         * part and are not interchangeable.
         */
        public static class ReplyBean {

            private String type;
            private String reply_content;

            public String getReply_content() {
                return reply_content;
            }

            public void setReply_content(String reply_content) {
                this.reply_content = reply_content;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
