/*
 * Holds a recharge pay reply whose data object carries only string fields, each read back through
 * a getter. The fields have no setters, so their values come only from JSON mapping.
 */
package orange.com.orangesports_library.model;

import com.google.gson.annotations.SerializedName;

public class RechargePayResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword and can't name a field, so the annotation maps the JSON key
         * package onto packageX; renaming the field is harmless, but removing the annotation would
         * leave it null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a String, so whatever the server sends passes through unparsed.
         */
        private String timestamp;
        private String sign;
        private String alipayWs;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getAlipayWs() {
            return alipayWs;
        }
    }
}
