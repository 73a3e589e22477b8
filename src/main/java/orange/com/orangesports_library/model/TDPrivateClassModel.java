/*
 * Wraps a list of records, each giving a shop name, course name, useful_times and product_price,
 * all as text. No field is assigned here, so data and each getter stay null until filled from
 * outside.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TDPrivateClassModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String shop_name;
        private String useful_times;
        private String course_name;
        private String product_price;

        public String getShop_name() {
            return shop_name;
        }

        public String getUseful_times() {
            return useful_times;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getProduct_price() {
            return product_price;
        }
    }
}
