/*
 * Wraps a list of price entries, each pairing a price name with a price kept as text, so the
 * amount must be parsed before any arithmetic.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherPrice {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String price_name;
        private String price;

        public String getPrice_name() {
            return price_name;
        }

        public String getPrice() {
            return price;
        }
    }
}
