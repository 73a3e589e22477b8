/*
 * Describes one shop: name, image, area, classroom, address, introduction, detail text, an integer
 * crowdfunding status and a list of dated schedule titles.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class FindPartnerDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String shop_name;
        private String shop_image;
        private String area;
        private String classroom;
        private String address;
        private String introduction;
        /**
         * shop_detail and introduction are separate strings, and nothing ties one to the other.
         */
        private String shop_detail;
        /**
         * An int status code that reads as 0 when absent.
         */
        private int crowdfunding_status;
        /**
         * Null when absent, so check it before iterating.
         */
        private List<ScheduleBean> schedule;

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_image() {
            return shop_image;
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

        public String getShop_detail() {
            return shop_detail;
        }

        public int getCrowdfunding_status() {
            return crowdfunding_status;
        }

        public List<ScheduleBean> getSchedule() {
            return schedule;
        }

        /**
         * Has the same fields as CrowdFinanceDetailModel.DataBean.ScheduleBean but is a separate
         * class, so values must be copied field by field to move between them.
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
