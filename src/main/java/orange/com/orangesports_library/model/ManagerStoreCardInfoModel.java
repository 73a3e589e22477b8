/*
 * Holds a status, a member id and one DataBean of store card settings. The DataBean has three
 * discount values each paired with an id, a recharge id with its title, and a validity date. Every
 * DataBean field is a String, and the class neither parses nor checks them.
 */
package orange.com.orangesports_library.model;

public class ManagerStoreCardInfoModel {

    private int status;
    /**
     * Null until setData runs. getData returns the same DataBean instance, so changes made through
     * it show up here.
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
         * Each id sits beside its value but is set by its own setter, so nothing keeps an id and
         * its value from the same source; update them together.
         */
        private String discount_id;
        /**
         * discount, feature_discount and private_discount are text. Turning one into a rate means
         * parsing it and handling null or non-numeric values, since Double.parseDouble throws on
         * those.
         */
        private String discount;
        private String recharge_id;
        private String recharge_title;
        private String feature_discount_id;
        private String feature_discount;
        private String private_discount_id;
        private String private_discount;
        private String indate;

        public String getRecharge_id() {
            return recharge_id;
        }

        public void setRecharge_id(String recharge_id) {
            this.recharge_id = recharge_id;
        }

        public String getRecharge_title() {
            return recharge_title;
        }

        public void setRecharge_title(String recharge_title) {
            this.recharge_title = recharge_title;
        }

        public String getDiscount_id() {
            return discount_id;
        }

        public void setDiscount_id(String discount_id) {
            this.discount_id = discount_id;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getFeature_discount_id() {
            return feature_discount_id;
        }

        public void setFeature_discount_id(String feature_discount_id) {
            this.feature_discount_id = feature_discount_id;
        }

        public String getFeature_discount() {
            return feature_discount;
        }

        public void setFeature_discount(String feature_discount) {
            this.feature_discount = feature_discount;
        }

        public String getPrivate_discount_id() {
            return private_discount_id;
        }

        public void setPrivate_discount_id(String private_discount_id) {
            this.private_discount_id = private_discount_id;
        }

        public String getPrivate_discount() {
            return private_discount;
        }

        public void setPrivate_discount(String private_discount) {
            this.private_discount = private_discount;
        }

        public String getIndate() {
            return indate;
        }

        public void setIndate(String indate) {
            this.indate = indate;
        }
    }
}
