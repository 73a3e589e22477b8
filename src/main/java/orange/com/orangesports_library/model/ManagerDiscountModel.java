/*
 * Holds three parallel lists under one data object: discount, feature_discount and
 * private_discount. Each list has its own bean type, yet all three beans carry the same two String
 * fields, discount_id and discount. Because the types are distinct, items from one list cannot be
 * passed to code typed for another.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerDiscountModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DiscountBean> discount;
        private List<FeatureDiscountBean> feature_discount;
        private List<PrivateDiscountBean> private_discount;

        public List<DiscountBean> getDiscount() {
            return discount;
        }

        public List<FeatureDiscountBean> getFeature_discount() {
            return feature_discount;
        }

        public List<PrivateDiscountBean> getPrivate_discount() {
            return private_discount;
        }

        /**
         * Inside this bean, the field discount is one entry's String and is distinct from the
         * outer list that has the same name.
         */
        public static class DiscountBean {

            private String discount_id;
            private String discount;

            public String getDiscount_id() {
                return discount_id;
            }

            public String getDiscount() {
                return discount;
            }
        }

        /**
         * Has the same fields as DiscountBean but is a separate type, so Java will not accept it
         * where a DiscountBean is expected.
         */
        public static class FeatureDiscountBean {

            private String discount_id;
            private String discount;

            public String getDiscount_id() {
                return discount_id;
            }

            public String getDiscount() {
                return discount;
            }
        }

        /**
         * Also has the same two fields, and it is likewise not interchangeable with the other two
         * bean types.
         */
        public static class PrivateDiscountBean {

            private String discount_id;
            private String discount;

            public String getDiscount_id() {
                return discount_id;
            }

            public String getDiscount() {
                return discount;
            }
        }
    }
}
