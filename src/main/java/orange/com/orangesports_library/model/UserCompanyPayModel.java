/*
 * Holds a list of payment records. Each DataBean has course-charge fields (course, coach, shop,
 * fee and time added) and recharge fields (member name and phone, recharge type, amount and time).
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class UserCompanyPayModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * These five fields describe a course charge.
         */
        private String course_name;
        private String coach_name;
        private String shop_name;
        private String fee;
        private String add_time;
        /**
         * These five fields describe a recharge. Every field is a separate String that may be
         * null, and nothing in the class requires either group to be filled, so check which values
         * are present before display.
         */
        private String member_name;
        private String recharge_type;
        private String recharge_amount;
        private String recharge_time;
        private String member_phone;

        public String getCourse_name() {
            return course_name;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getFee() {
            return fee;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getRecharge_type() {
            return recharge_type;
        }

        public String getRecharge_amount() {
            return recharge_amount;
        }

        public String getRecharge_time() {
            return recharge_time;
        }

        public String getMember_phone() {
            return member_phone;
        }
    }
}
