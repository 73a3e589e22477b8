/*
 * Holds a single object rather than a list, with three discount values kept as strings; callers
 * must parse them before arithmetic, and getData returns null if unset.
 */
package orange.com.orangesports_library.model;

public class ManagerMemberDiscount {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String discount;
        private String feature_discount;
        private String private_discount;

        public String getDiscount() {
            return discount;
        }

        public String getFeature_discount() {
            return feature_discount;
        }

        public String getPrivate_discount() {
            return private_discount;
        }
    }
}
