/*
 * Describes an advert package made of a cover, a text body and two course lists. Private courses
 * also name a coach and an avatar; feature courses do not. Both kinds carry a product id, name,
 * use count, price, validity period and a list of ShopModel entries, all exposed through getters
 * only. Counts and prices are kept as strings, so any arithmetic needs the caller to parse them
 * first.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class AdvertPackageModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String advert_cover;
        private String advert_content;
        /**
         * Either list may be null when never assigned, and each getter returns the stored list
         * itself.
         */
        private List<PrivateCourseBean> private_course;
        private List<FeatureCourseBean> feature_course;

        public String getAdvert_cover() {
            return advert_cover;
        }

        public String getAdvert_content() {
            return advert_content;
        }

        public List<PrivateCourseBean> getPrivate_course() {
            return private_course;
        }

        public List<FeatureCourseBean> getFeature_course() {
            return feature_course;
        }

        public static class PrivateCourseBean {

            private String product_id;
            private String product_name;
            private String coach_name;
            private String avatar;
            /**
             * Held as text, not a number; parse it before comparing or counting.
             */
            private String useful_times;
            private String price;
            private String indate;
            /**
             * May be null; the getter hands back this same list.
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

        /**
         * Has the same fields as PrivateCourseBean minus coach name and avatar. The two classes
         * share no base type, so code that handles both must treat them separately.
         */
        public static class FeatureCourseBean {

            private String product_id;
            private String product_name;
            private String useful_times;
            private String price;
            private String indate;
            private List<ShopModel> shop;

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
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
