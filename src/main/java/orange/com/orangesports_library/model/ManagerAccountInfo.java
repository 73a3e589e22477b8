/*
 * Holds a manager's account balances as unparsed strings, each set and read independently through
 * getters and setters.
 */
package orange.com.orangesports_library.model;

public class ManagerAccountInfo {
    /**
     * 总资产
     */
    private String total_fee;
    /**
     * Every amount here is a String, so arithmetic needs parsing first. Integer or Double parsing
     * of a null or non-numeric value throws NumberFormatException.
     */
    private String useful_fee;
    private String frozen_fee;
    /**
     * No relation between these figures and total_fee, such as a sum, is computed or checked in
     * this class.
     */
    private String reserve_fee;
    private String shop_fee;
    private String shop_expend;
    private String card_fee;
    private String recharge_fee;
    private String interest_fee;
    /**
     * Like the other fees, this one is stored exactly as given, with no rounding or formatting.
     */
    private String commission_fee;

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getUseful_fee() {
        return useful_fee;
    }

    public void setUseful_fee(String useful_fee) {
        this.useful_fee = useful_fee;
    }

    public String getFrozen_fee() {
        return frozen_fee;
    }

    public void setFrozen_fee(String frozen_fee) {
        this.frozen_fee = frozen_fee;
    }

    public String getReserve_fee() {
        return reserve_fee;
    }

    public void setReserve_fee(String reserve_fee) {
        this.reserve_fee = reserve_fee;
    }

    public String getShop_fee() {
        return shop_fee;
    }

    public void setShop_fee(String shop_fee) {
        this.shop_fee = shop_fee;
    }

    public String getShop_expend() {
        return shop_expend;
    }

    public void setShop_expend(String shop_expend) {
        this.shop_expend = shop_expend;
    }

    public String getCard_fee() {
        return card_fee;
    }

    public void setCard_fee(String card_fee) {
        this.card_fee = card_fee;
    }

    public String getRecharge_fee() {
        return recharge_fee;
    }

    public void setRecharge_fee(String recharge_fee) {
        this.recharge_fee = recharge_fee;
    }

    public String getInterest_fee() {
        return interest_fee;
    }

    public void setInterest_fee(String interest_fee) {
        this.interest_fee = interest_fee;
    }

    public String getCommission_fee() {
        return commission_fee;
    }

    public void setCommission_fee(String commission_fee) {
        this.commission_fee = commission_fee;
    }
}
