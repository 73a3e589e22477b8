/*
 * Holds a reply whose single data object carries two string lists, product_name and price; nothing
 * here checks that both lists have the same length.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ProductNameModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> product_name;
        private List<String> price;

        public List<String> getProduct_name() {
            return product_name;
        }

        public List<String> getPrice() {
            return price;
        }
    }
}
