/*
 * A shop product entry that can be passed between Android components as a Parcelable, carrying
 * shop, product, price and order fields. Most fields have setters so the same object can be filled
 * in code, but indate has only a getter, so only reflective mapping or unparceling sets it.
 * writeToParcel and the Parcel constructor walk the ten fields in one fixed order, so any new
 * field must take the same position in both.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopProductItem implements Parcelable {

    private String shopId;
    private String shopName;
    private String imgUrl;
    private String product_name;
    /**
     * indate is a long while useful_days and total_fee stay Strings; its unit is not fixed here,
     * and an absent key leaves 0.
     */
    private long indate;
    private String useful_days;
    private String total_fee;
    /**
     * discount is a String, so applying it to total_fee means parsing both first.
     */
    private String discount;
    private String order_id;
    private String product_id;

    /**
     * A public no-argument constructor lets code build an item and fill it through setters; the
     * Parcel constructor is reached through CREATOR.
     */
    public ShopProductItem() {
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public long getIndate() {
        return indate;
    }

    public String getUseful_days() {
        return useful_days;
    }

    public void setUseful_days(String useful_days) {
        this.useful_days = useful_days;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    @Override
    public int describeContents() {
        // 0 declares that the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.imgUrl);
        dest.writeString(this.product_name);
        // indate is the only long, written with writeLong and read with readLong; pairing it with
        // a string call on either side would misalign every later field.
        dest.writeLong(this.indate);
        dest.writeString(this.useful_days);
        dest.writeString(this.total_fee);
        dest.writeString(this.discount);
        dest.writeString(this.order_id);
        dest.writeString(this.product_id);
    }

    /**
     * Protected, so it stays usable by subclasses; it reads the ten fields back in the exact order
     * writeToParcel wrote them.
     */
    protected ShopProductItem(Parcel in) {
        this.shopId = in.readString();
        this.shopName = in.readString();
        this.imgUrl = in.readString();
        this.product_name = in.readString();
        this.indate = in.readLong();
        this.useful_days = in.readString();
        this.total_fee = in.readString();
        this.discount = in.readString();
        this.order_id = in.readString();
        this.product_id = in.readString();
    }

    /**
     * Builds ShopProductItem instances from a Parcel through the protected constructor, and
     * newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<ShopProductItem> CREATOR = new Parcelable.Creator<ShopProductItem>() {
        @Override
        public ShopProductItem createFromParcel(Parcel source) {
            return new ShopProductItem(source);
        }

        @Override
        public ShopProductItem[] newArray(int size) {
            return new ShopProductItem[size];
        }
    };
}
