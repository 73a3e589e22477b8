/*
 * A flat, read-only record of one payout entry: an int status plus title, member, introduction,
 * product type, total amount and add time as Strings. Unlike most of the models beside it, it has
 * no data wrapper or nested bean, so each instance is itself one entry.
 */
package orange.com.orangesports_library.model;

public class ManagerAccountPayoutBean {

    private int status;
    private String title;
    private String member;
    private String introduction;
    private String product_type;
    /**
     * The amount is text, so it must be parsed before summing, and a null or non-numeric value has
     * to be handled by the caller.
     */
    private String total_amount;
    private String add_time;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getMember() {
        return member;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getAdd_time() {
        return add_time;
    }
}
