/*
 * Wraps a single data object whose only value is the indate string. getData returns null whenever
 * data was never filled in.
 */
package orange.com.orangesports_library.model;

public class ManagerCardIndateModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String indate;

        public String getIndate() {
            return indate;
        }
    }
}
