/*
 * Holds a data object with a plain list of course strings and a list of products; each product has
 * an id, name, coach, avatar, useful times, price, validity and a list of ShopModel entries.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class HotPrivateModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * course is a list of bare strings, not objects, so each element is used as it stands.
         */
        private List<String> course;
        private List<ProductBean> product;

        public List<String> getCourse() {
            return course;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public static class ProductBean {

            private String product_id;
            private String product_name;
            private String coach_name;
            private String avatar;
            private String useful_times;
            /**
             * price and useful_times are strings and need a parse before arithmetic.
             */
            private String price;
            private String indate;
            /**
             * Each product carries its own shop list, which is null when absent, so check it
             * before iterating.
             */
            private List<ShopModel> shop;

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getCoach_name() {
                return coach_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUseful_times() {
                return useful_times;
            }

            public String getPrice() {
                return price;
            }

            public String getIndate() {
                return indate;
            }

            public List<ShopModel> getShop() {
                return shop;
            }
        }
    }
}
