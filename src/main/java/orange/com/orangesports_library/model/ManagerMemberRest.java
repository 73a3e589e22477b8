/*
 * Holds a status, a member id and one DataBean with a validity date string and five double balance
 * and fee values. It is plain stored state with no checks.
 */
package orange.com.orangesports_library.model;

public class ManagerMemberRest {

    private int status;
    /**
     * May be null; getData returns the stored object itself.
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
         * indate is text while the amounts are numbers. Unset doubles read as 0.0 and an unset
         * indate reads as null.
         */
        private String indate;
        /**
         * The amounts are doubles, so sums can pick up binary rounding: 0.1 + 0.2 gives
         * 0.30000000000000004. Round or format them before showing or comparing.
         */
        private double member_balance;
        private double shop_balance;
        private double shop_freeze;
        private double shop_reserve;
        private double total_fee;

        public double getMember_balance() {
            return member_balance;
        }

        public void setMember_balance(double member_balance) {
            this.member_balance = member_balance;
        }

        public double getShop_balance() {
            return shop_balance;
        }

        public void setShop_balance(double shop_balance) {
            this.shop_balance = shop_balance;
        }

        public double getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(double total_fee) {
            this.total_fee = total_fee;
        }

        public double getShop_freeze() {
            return shop_freeze;
        }

        public void setShop_freeze(double shop_freeze) {
            this.shop_freeze = shop_freeze;
        }

        public double getShop_reserve() {
            return shop_reserve;
        }

        public void setShop_reserve(double shop_reserve) {
            this.shop_reserve = shop_reserve;
        }

        public String getIndate() {
            return indate;
        }

        public void setIndate(String indate) {
            this.indate = indate;
        }
    }
}
