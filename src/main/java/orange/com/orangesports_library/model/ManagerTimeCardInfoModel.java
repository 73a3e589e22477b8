/*
 * Describes a single card product as one object: name, price, stock, usage settings and shop as
 * strings, plus a list of CourseModel entries. Every value is read-only through getters, and data
 * or course stays null when not filled, so callers should check before iterating.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerTimeCardInfoModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String product_name;
        private String product_price;
        /**
         * stock is a string, so comparisons need parsing first.
         */
        private String stock;
        private String useful_times;
        private String shop_name;
        private String useful_type;
        private String useful_amount;
        private List<CourseModel> course;

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getStock() {
            return stock;
        }

        public String getUseful_times() {
            return useful_times;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getUseful_type() {
            return useful_type;
        }

        public String getUseful_amount() {
            return useful_amount;
        }

        public List<CourseModel> getCourse() {
            return course;
        }
    }
}
