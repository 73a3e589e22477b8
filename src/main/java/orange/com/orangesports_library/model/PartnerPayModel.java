/*
 * Read-only page with the same top-level shape as PartnerActualBean: an integer total, a list of
 * rows, a long date_time and a month_amount string. Its rows carry an order id, product name and
 * type, create time and total amount, but no member or remark.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class PartnerPayModel {

    private int total;
    /**
     * Null when absent; total is a separate integer and is not derived from this list's size.
     */
    private List<DataBean> data;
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

        private String order_id;
        private String product_name;
        private String product_type;
        private String create_time;
        private String total_amount;

        public String getOrder_id() {
            return order_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
