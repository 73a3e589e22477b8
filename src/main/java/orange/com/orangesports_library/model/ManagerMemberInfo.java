/*
 * Carries one member's profile as a single object: identity and contact details, assigned coach
 * and counselor, stated needs, shop, registration and counts. All 21 fields are strings with
 * getters only, so values set at population time cannot be changed through this class, and
 * numeric-looking fields need parsing before use.
 */
package orange.com.orangesports_library.model;

public class ManagerMemberInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String member_id;
        private String name;
        private String nick_name;
        private String gender;
        /**
         * birthday and register_time are raw strings; no date parsing or format check happens
         * here.
         */
        private String birthday;
        private String mobile;
        private String member_level;
        private String counselor;
        /**
         * The coach is given both as an id and as a name, and nothing here keeps the two in step.
         */
        private String coach_id;
        private String coach_name;
        private String course;
        private String coach_need;
        private String need;
        private String appraise;
        private String sale;
        private String shop;
        private String register_time;
        private String code;
        private String from_way;
        /**
         * card_count and coupon_amount are strings, so numeric use needs parsing, which throws
         * NumberFormatException on empty or non-numeric text.
         */
        private String card_count;
        private String coupon_amount;

        public String getMember_id() {
            return member_id;
        }

        public String getName() {
            return name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMember_level() {
            return member_level;
        }

        public String getCounselor() {
            return counselor;
        }

        public String getCoach_id() {
            return coach_id;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getCourse() {
            return course;
        }

        public String getCoach_need() {
            return coach_need;
        }

        public String getNeed() {
            return need;
        }

        public String getAppraise() {
            return appraise;
        }

        public String getSale() {
            return sale;
        }

        public String getShop() {
            return shop;
        }

        public String getRegister_time() {
            return register_time;
        }

        public String getCode() {
            return code;
        }

        public String getFrom_way() {
            return from_way;
        }

        public String getCard_count() {
            return card_count;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }
    }
}
