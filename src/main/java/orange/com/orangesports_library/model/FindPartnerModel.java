/*
 * Lists shops, each with a crowdfunding title, a gains string, an integer amount and an integer
 * stick value.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class FindPartnerModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String shop_id;
        private String shop_name;
        private String crowdfunding_title;
        /**
         * gains is a string while amount is an int, so combining them needs a parse.
         */
        private String crowdfunding_gains;
        private int crowdfunding_amount;
        /**
         * crowdfunding_stick is an int that reads 0 when absent.
         */
        private int crowdfunding_stick;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCrowdfunding_title() {
            return crowdfunding_title;
        }

        public String getCrowdfunding_gains() {
            return crowdfunding_gains;
        }

        public int getCrowdfunding_amount() {
            return crowdfunding_amount;
        }

        public int getCrowdfunding_stick() {
            return crowdfunding_stick;
        }
    }
}
