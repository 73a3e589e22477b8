/*
 * Mutable holder for a product name, product id, company name, an instruction text and an int
 * type, each with a plain getter and setter and no validation.
 */
package orange.com.orangesports_library.model;

/**
 * 预约时可选的一种支付方式(会员卡、余额、企业余额或体验券), 由 AppointmentTypeInfo 拼出
 */
public class AppointmentTypeModel {

    private String productName;
    private String productId;
    private String companyName;
    private String instraction;
    /**
     * This class leaves the meaning of each type value undefined; callers decide what each number
     * selects, and it is 0 when never set.
     */
    private int type;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getInstraction() {
        return instraction;
    }

    public void setInstraction(String instraction) {
        this.instraction = instraction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
