/*
 * Wraps one record with nick_name, mobile, shop_id, shop_name, code, appraise, need and from_way,
 * all as text. No constructor or setter fills them, so data stays null until the object is filled
 * from outside.
 */
package orange.com.orangesports_library.model;

public class TeacherExperienceInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nick_name;
        private String mobile;
        /**
         * shop_id and shop_name are stored side by side; nothing here checks that they refer to
         * the same shop.
         */
        private String shop_id;
        private String shop_name;
        private String code;
        private String appraise;
        private String need;
        private String from_way;

        public String getNick_name() {
            return nick_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCode() {
            return code;
        }

        public String getAppraise() {
            return appraise;
        }

        public String getNeed() {
            return need;
        }

        public String getFrom_way() {
            return from_way;
        }
    }
}
