/*
 * Holds one data object with capital gains and total amount as strings; data is null until
 * populated.
 */
package orange.com.orangesports_library.model;

public class CrowdMineInfoModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String capital_gains;
        private String total_amount;

        public String getCapital_gains() {
            return capital_gains;
        }

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
