/*
 * Holds one object of four string counters and statuses, read-only through getters; amounts need
 * parsing before arithmetic, and getData returns null if unset.
 */
package orange.com.orangesports_library.model;

public class ManagerToDoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appraise_amount;
        private String test_amount;
        /**
         * The two status fields are plain strings with no fixed set of values enforced here.
         */
        private String attend_status;
        private String statement_status;

        public String getAppraise_amount() {
            return appraise_amount;
        }

        public String getTest_amount() {
            return test_amount;
        }

        public String getAttend_status() {
            return attend_status;
        }

        public String getStatement_status() {
            return statement_status;
        }
    }
}
