/*
 * Describes one crowdfunding item: target and initial amounts and a day count as ints, gains and
 * application fee as strings, an integer status code, an introduction, the shop it concerns (name,
 * area, classroom, address, introduction) and a list of dated schedule titles.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class CrowdFinanceDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String crowdfunding_id;
        /**
         * Amounts are ints while crowdfunding_gains and apply_fee are strings, so mixing them in a
         * calculation needs a parse first.
         */
        private int crowdfunding_amount;
        private int initial_amount;
        private String crowdfunding_gains;
        private int crowdfunding_days;
        /**
         * The status is an int code; 0 is also what a missing value reads as.
         */
        private int crowdfunding_status;
        private String apply_fee;
        /**
         * DataBean and ShopBean each have their own introduction field; they are separate values.
         */
        private String introduction;
        /**
         * Null when absent, so getShop().getShop_name() would then throw NullPointerException.
         */
        private ShopBean shop;
        private List<ScheduleBean> schedule;

        public String getCrowdfunding_id() {
            return crowdfunding_id;
        }

        public int getCrowdfunding_amount() {
            return crowdfunding_amount;
        }

        public int getInitial_amount() {
            return initial_amount;
        }

        public String getCrowdfunding_gains() {
            return crowdfunding_gains;
        }

        public int getCrowdfunding_days() {
            return crowdfunding_days;
        }

        public int getCrowdfunding_status() {
            return crowdfunding_status;
        }

        public String getApply_fee() {
            return apply_fee;
        }

        public String getIntroduction() {
            return introduction;
        }

        public ShopBean getShop() {
            return shop;
        }

        public List<ScheduleBean> getSchedule() {
            return schedule;
        }

        public static class ShopBean {

            private String shop_name;
            private String area;
            private String classroom;
            private String address;
            private String introduction;

            public String getShop_name() {
                return shop_name;
            }

            public String getArea() {
                return area;
            }

            public String getClassroom() {
                return classroom;
            }

            public String getAddress() {
                return address;
            }

            public String getIntroduction() {
                return introduction;
            }
        }

        /**
         * Has the same fields as FindPartnerDetailModel.DataBean.ScheduleBean but is a distinct
         * type, so a list of one cannot be assigned to the other.
         */
        public static class ScheduleBean {

            private String date_time;
            private String schedule_title;

            public String getDate_time() {
                return date_time;
            }

            public String getSchedule_title() {
                return schedule_title;
            }
        }
    }
}
