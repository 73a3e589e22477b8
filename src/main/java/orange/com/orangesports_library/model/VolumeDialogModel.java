/*
 * A coupon entry with a name, start and end time, type, indate value and id, all strings with
 * getters only.
 */
package orange.com.orangesports_library.model;

public class VolumeDialogModel {

    private String coupon_name;
    private String start_time;
    private String end_time;
    private String coupon_type;
    private String indate;
    /**
     * coupon_id is text, so it is compared with equals.
     */
    private String coupon_id;

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getIndate() {
        return indate;
    }

    public String getCoupon_id() {
        return coupon_id;
    }
}
