/*
 * Read-only list of order rows. Each row carries category, image, shop and product details,
 * status, prices, quantity and times, all as strings. With only getters, parsing by reflection is
 * the sole way to fill them.
 */
package orange.com.orangesports_library.model;

import java.util.List;

/**
 * Reply of RestApiService.getOrderList. OrderAdapter shows its DataBean rows.
 */
public class OrderModel {

    /**
     * Null, not empty, when the reply lacks a data key; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String category;
        private String image;
        private String shop_type;
        private String shop_name;
        private String indate;
        private String product_name;
        /**
         * Status is a string code, so comparisons must use equals rather than numeric tests.
         */
        private String order_status;
        private String shop_id;
        /**
         * Price, total fee and quantity stay as text exactly as sent; parse them before comparing
         * or summing.
         */
        private String sale_price;
        /**
         * Order and product ids are strings here, unlike the int order_id in OrderCreate.
         */
        private String order_id;
        private String total_fee;
        private String sale_quantity;
        private String create_time;
        private String product_id;

        public String getCategory() {
            return category;
        }

        public String getImage() {
            return image;
        }

        public String getShop_type() {
            return shop_type;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getIndate() {
            return indate;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getSale_quantity() {
            return sale_quantity;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getProduct_id() {
            return product_id;
        }
    }
}
