/*
 * Read-only page of rows with an integer total, a long date_time and a month_amount string; each
 * row carries product, member, time, amount and remark strings. The top level has the same shape
 * as PartnerPayModel.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class PartnerActualBean {

    private int total;
    private List<DataBean> data;
    /**
     * Numeric here, while each row's create_time is text, so the two need different handling when
     * shown.
     */
    private long date_time;
    private String month_amount;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public long getDate_time() {
        return date_time;
    }

    public String getMonth_amount() {
        return month_amount;
    }

    public static class DataBean {

        private String product_name;
        private String product_type;
        private String member_name;
        private String create_time;
        private String total_amount;
        private String remark;

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getRemark() {
            return remark;
        }
    }
}
