/*
 * Wraps a list of product packages, each with discount, product_name, price, useful_times,
 * product_id, avatar, indate and a list of ShopModel entries. Nothing here assigns the fields, so
 * they stay null until filled from outside.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherClassPackageModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * discount and price are text, so any calculation with them needs a null check and parsing
         * first.
         */
        private String discount;
        private String product_name;
        private String price;
        private String useful_times;
        private List<ShopModel> shop;
        private String product_id;
        private String avatar;
        private String indate;

        public String getDiscount() {
            return discount;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getPrice() {
            return price;
        }

        public String getUseful_times() {
            return useful_times;
        }

        public List<ShopModel> getShop() {
            return shop;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIndate() {
            return indate;
        }
    }
}
