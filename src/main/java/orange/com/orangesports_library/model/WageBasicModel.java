/*
 * Holds a list of per-shop basic fees, each pairing a shop name with a basic fee kept as text.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class WageBasicModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String shop_name;
        private String basic_fee;

        public String getShop_name() {
            return shop_name;
        }

        public String getBasic_fee() {
            return basic_fee;
        }
    }
}
