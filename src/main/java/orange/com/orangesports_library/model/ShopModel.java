/*
 * A mutable shop_name and shop_id string pair; both are null until set or filled from a reply.
 */
package orange.com.orangesports_library.model;

public class ShopModel {

    private String shop_name;
    private String shop_id;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
