/*
 * Holds one object with a single detail string; getData returns null if unset.
 */
package orange.com.orangesports_library.model;

public class MaterialDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String detail;

        public String getDetail() {
            return detail;
        }
    }
}
