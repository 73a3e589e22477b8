/*
 * Read-only wrapper around one course's details: name, id, type id, detail and introduction
 * strings, lists of image strings and tags, and a list of priced options each with a price, name
 * and id.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class PrivateClasDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Several priced options per course, each keyed by price_id; PrivateClasPayModel.DataBean
         * instead holds one sale_price and price_id.
         */
        private List<SalePriceBean> sale_price;
        /**
         * A list here, while PrivateClassModel rows carry one image string.
         */
        private List<String> image;
        private String course_name;
        private String course_id;
        private String detail;
        private String introduction;
        private List<String> tags;
        private String type_id;

        public List<SalePriceBean> getSale_price() {
            return sale_price;
        }

        public List<String> getImage() {
            return image;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getDetail() {
            return detail;
        }

        public String getIntroduction() {
            return introduction;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getType_id() {
            return type_id;
        }

        public static class SalePriceBean {

            /**
             * Price is text as received; parse it before comparing options.
             */
            private String price;
            private String price_name;
            private String price_id;

            public String getPrice() {
                return price;
            }

            public String getPrice_name() {
                return price_name;
            }

            public String getPrice_id() {
                return price_id;
            }
        }
    }
}
