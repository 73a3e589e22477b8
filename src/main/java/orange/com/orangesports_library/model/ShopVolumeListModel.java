/*
 * Holds one entry of four String values: a recharge title and three discount figures (general,
 * feature and private). The discounts are stored and returned as given and never parsed, so
 * callers must convert them and handle null or non-numeric text.
 */
package orange.com.orangesports_library.model;

public class ShopVolumeListModel {

    private String recharge_title;
    private String discount;
    private String feature_discount;
    private String private_discount;

    public String getRecharge_title() {
        return recharge_title;
    }

    public void setRecharge_title(String recharge_title) {
        this.recharge_title = recharge_title;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFeature_discount() {
        return feature_discount;
    }

    public void setFeature_discount(String feature_discount) {
        this.feature_discount = feature_discount;
    }

    public String getPrivate_discount() {
        return private_discount;
    }

    public void setPrivate_discount(String private_discount) {
        this.private_discount = private_discount;
    }
}
