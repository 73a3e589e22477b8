/*
 * Wraps a list of card rows, each with shop, product, usage counts, validity and add time as
 * strings, plus surplus_days and stop_status as ints. All values are read-only through getters, so
 * any change needs a new object. The three times fields are strings, so any arithmetic on
 * remaining uses needs parsing first.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class MemberStatueModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String yoga_id;
        private String shop_id;
        private String shop_name;
        private String shop_type;
        private String image;
        private String product_name;
        private String product_type;
        private String product_price;
        private String useful_times;
        private String total_times;
        private String general_times;
        /**
         * indate is a string here, unlike the long indate in ManagerPrivateMemberModel, so the two
         * cannot share handling code without conversion.
         */
        private String indate;
        private String add_time;
        /**
         * The two int fields default to 0 when not filled, so 0 cannot be told apart from a
         * missing value.
         */
        private int surplus_days;
        private String use_status;
        private int stop_status;

        public String getYoga_id() {
            return yoga_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_type() {
            return shop_type;
        }

        public String getImage() {
            return image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getUseful_times() {
            return useful_times;
        }

        public String getTotal_times() {
            return total_times;
        }

        public String getGeneral_times() {
            return general_times;
        }

        public String getIndate() {
            return indate;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getSurplus_days() {
            return surplus_days;
        }

        public String getUse_status() {
            return use_status;
        }

        public int getStop_status() {
            return stop_status;
        }
    }
}
