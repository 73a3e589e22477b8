/*
 * Read-only reply holding an integer status, order id and pay status plus an info string; absent
 * integer keys leave 0.
 */
package orange.com.orangesports_library.model;

public class OrderCreate {

    private int status;
    private int order_id;
    private int pay_status;
    private String info;

    public int getStatus() {
        return status;
    }

    public int getOrder_id() {
        return order_id;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getInfo() {
        return info;
    }
}
