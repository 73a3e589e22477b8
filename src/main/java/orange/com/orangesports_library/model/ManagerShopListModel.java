/*
 * Describes one shop as flat fields with no wrapper. Ids and names are Strings, the member count
 * is an int, the opening and validity times are longs, and the status and view values are Strings.
 */
package orange.com.orangesports_library.model;

public class ManagerShopListModel {

    private String shop_id;
    private String shop_image;
    /**
     * shop_member defaults to 0 when unset, which looks the same as a shop with no members.
     */
    private int shop_member;
    private String shop_name;
    private String shop_type;
    /**
     * opening_time and indate default to 0 when unset. The unit of these longs is not fixed here,
     * so confirm it before converting either to a date.
     */
    private long opening_time;
    private long indate;
    /**
     * indate_status is a String even though indate is a long; compare it with equals, not ==.
     */
    private String indate_status;
    private String view;

    private String manager_id;

    public String getManager_id() {
        return manager_id;
    }

    public void setManager_id(String manager_id) {
        this.manager_id = manager_id;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }

    public int getShop_member() {
        return shop_member;
    }

    public void setShop_member(int shop_member) {
        this.shop_member = shop_member;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public long getOpening_time() {
        return opening_time;
    }

    public void setOpening_time(long opening_time) {
        this.opening_time = opening_time;
    }

    public long getIndate() {
        return indate;
    }

    public void setIndate(long indate) {
        this.indate = indate;
    }

    public String getIndate_status() {
        return indate_status;
    }

    public void setIndate_status(String indate_status) {
        this.indate_status = indate_status;
    }
}
