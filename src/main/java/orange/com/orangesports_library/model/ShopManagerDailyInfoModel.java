/*
 * Models a response holding an int status, a member id and one DataBean of report figures, and
 * that DataBean carries a list of ReplyBean entries. Every numeric-looking figure is kept as a
 * String, including the fee and member figures and their _month and total variants. Any sum or
 * comparison therefore needs the caller to parse the text and to handle null or non-numeric
 * values. Accessors only store and return references; nothing here is derived, validated or
 * defaulted, and reply stays null until setReply runs.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ShopManagerDailyInfoModel {

    /**
     * An int that reads 0 when never set; no code here gives any value a meaning.
     */
    private int status;
    private int member_id;
    /**
     * A single object rather than a list, and null until setData is called. On a model that was
     * never filled, getData().getLeaflet() throws NullPointerException.
     */
    private DataBean data;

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

    /**
     * A flat set of String figures, loosely grouped by suffix into a plain name, a _month variant
     * and, for member counts, a total. Each figure is independent: no accessor computes a monthly
     * or total value from another, so the figures can disagree if they are filled inconsistently.
     */
    public static class DataBean {

        private String leaflet;
        private String leaflet_address;
        private String other_publicity;
        private String account_fee;
        private String feature_order_fee;
        private String private_order_fee_month;
        private String member_recharge_month;
        private String member_normal;
        /**
         * Pairs with member_recharge_total below. Its getter and setter keep this exact spelling,
         * and callers must use those names.
         */
        private String member_normal_tatal;
        private String member_recharge_total;
        private String group_course;
        private String member_visit;
        private String private_course;
        private String remarks;
        private String private_order_fee;
        private String test_amount;
        private String member_recharge;
        private String other_order_fee;
        private String member_normal_month;
        /**
         * Separate from recharge_fee_month. For example, setting recharge_fee to "100" leaves
         * recharge_fee_month as it was, including null.
         */
        private String recharge_fee;
        private String recharge_fee_month;
        private String other_order_fee_month;
        private String experience_amount;
        private String other_schedule;
        private String feature_order_fee_month;
        /**
         * Reply entries for this record, null until setReply runs. The list passed in is kept by
         * reference, not copied.
         */
        private List<ReplyBean> reply;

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

        public String getLeaflet_address() {
            return leaflet_address;
        }

        public void setLeaflet_address(String leaflet_address) {
            this.leaflet_address = leaflet_address;
        }

        public String getOther_publicity() {
            return other_publicity;
        }

        public void setOther_publicity(String other_publicity) {
            this.other_publicity = other_publicity;
        }

        public String getAccount_fee() {
            return account_fee;
        }

        public void setAccount_fee(String account_fee) {
            this.account_fee = account_fee;
        }

        /**
         * Accessors are not in field order; Java binds them by name, so reordering either has no
         * effect.
         */
        public String getRecharge_fee() {
            return recharge_fee;
        }

        public void setRecharge_fee(String recharge_fee) {
            this.recharge_fee = recharge_fee;
        }

        public String getRecharge_fee_month() {
            return recharge_fee_month;
        }

        public void setRecharge_fee_month(String recharge_fee_month) {
            this.recharge_fee_month = recharge_fee_month;
        }

        public String getFeature_order_fee() {
            return feature_order_fee;
        }

        public void setFeature_order_fee(String feature_order_fee) {
            this.feature_order_fee = feature_order_fee;
        }

        public String getFeature_order_fee_month() {
            return feature_order_fee_month;
        }

        public void setFeature_order_fee_month(String feature_order_fee_month) {
            this.feature_order_fee_month = feature_order_fee_month;
        }

        public String getPrivate_order_fee() {
            return private_order_fee;
        }

        public void setPrivate_order_fee(String private_order_fee) {
            this.private_order_fee = private_order_fee;
        }

        public String getPrivate_order_fee_month() {
            return private_order_fee_month;
        }

        public void setPrivate_order_fee_month(String private_order_fee_month) {
            this.private_order_fee_month = private_order_fee_month;
        }

        public String getOther_order_fee() {
            return other_order_fee;
        }

        public void setOther_order_fee(String other_order_fee) {
            this.other_order_fee = other_order_fee;
        }

        public String getOther_order_fee_month() {
            return other_order_fee_month;
        }

        public void setOther_order_fee_month(String other_order_fee_month) {
            this.other_order_fee_month = other_order_fee_month;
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

        public String getMember_normal_month() {
            return member_normal_month;
        }

        public void setMember_normal_month(String member_normal_month) {
            this.member_normal_month = member_normal_month;
        }

        public String getMember_recharge_month() {
            return member_recharge_month;
        }

        public void setMember_recharge_month(String member_recharge_month) {
            this.member_recharge_month = member_recharge_month;
        }

        public String getMember_normal_tatal() {
            return member_normal_tatal;
        }

        public void setMember_normal_tatal(String member_normal_tatal) {
            this.member_normal_tatal = member_normal_tatal;
        }

        public String getMember_recharge_total() {
            return member_recharge_total;
        }

        public void setMember_recharge_total(String member_recharge_total) {
            this.member_recharge_total = member_recharge_total;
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

        /**
         * Declared after its accessors. A Java field is visible throughout its class whatever its
         * position, so getFeature_course and setFeature_course above still read and write it.
         */
        private String feature_course;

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

        /**
         * Like every figure in this class, other_schedule is returned exactly as stored, so
         * callers see null if it was never set.
         */
        public String getOther_schedule() {
            return other_schedule;
        }

        public void setOther_schedule(String other_schedule) {
            this.other_schedule = other_schedule;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public void setReply(List<ReplyBean> reply) {
            this.reply = reply;
        }

        /**
         * One reply entry with seven fields, all Strings, including manager_id, type and
         * reply_time. Ordering replies by time or filtering them by type means comparing or
         * parsing text in the caller.
         */
        public static class ReplyBean {

            private String manager_id;
            private String manager_name;
            private String manager_avatar;
            /**
             * Free text; no code here limits it to a fixed set of values.
             */
            private String type;
            private String reply_content;
            private String reply_time;
            /**
             * Held apart from manager_name; nothing here keeps the two consistent, and either can
             * be null while the other is set.
             */
            private String reply_name;

            public String getReply_name() {
                return reply_name;
            }

            public void setReply_name(String reply_name) {
                this.reply_name = reply_name;
            }

            public String getManager_id() {
                return manager_id;
            }

            public void setManager_id(String manager_id) {
                this.manager_id = manager_id;
            }

            public String getManager_name() {
                return manager_name;
            }

            public void setManager_name(String manager_name) {
                this.manager_name = manager_name;
            }

            public String getManager_avatar() {
                return manager_avatar;
            }

            public void setManager_avatar(String manager_avatar) {
                this.manager_avatar = manager_avatar;
            }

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

            public String getReply_time() {
                return reply_time;
            }

            public void setReply_time(String reply_time) {
                this.reply_time = reply_time;
            }
        }
    }
}
