/*
 * Wraps a list of entries, each describing one member's purchased product: member, product, shop
 * and coach names, price, remaining and total counts, and time strings. Every field is a String
 * exposed only through a getter, so values can only arrive through reflective mapping. Nothing
 * here parses or validates them.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class MPrivateMemberModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One purchase row. It has no setters and no non-default constructor, so every field stays
     * null unless it is mapped in.
     */
    public static class DataBean {

        private String member_name;
        private String member_mobiel;
        private String product_price;
        private String product_name;
        private String shop_name;
        private String coach_name;
        /**
         * The counts are kept as text. Callers must parse surplus_times and total_times themselves
         * and must handle null or non-numeric values.
         */
        private String surplus_times;
        private String total_times;
        private String indate;
        private String add_time;

        public String getMember_name() {
            return member_name;
        }

        public String getMember_mobiel() {
            return member_mobiel;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getSurplus_times() {
            return surplus_times;
        }

        public String getTotal_times() {
            return total_times;
        }

        public String getIndate() {
            return indate;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
