/*
 * Wraps a list of recharge records, each giving the fee, a verification status, the member's name
 * and mobile, and a payment type, all kept as strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class CPValueDataModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The fee is a string, so any arithmetic needs a parse first, and a null or malformed
         * value fails there.
         */
        private String recharge_fee;
        /**
         * The status is a string code, so it is compared as text rather than as a number.
         */
        private String verify_status;
        private String member_name;
        private String mobile;
        private String pay_type;

        public String getRecharge_fee() {
            return recharge_fee;
        }

        public String getVerify_status() {
            return verify_status;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPay_type() {
            return pay_type;
        }
    }
}
