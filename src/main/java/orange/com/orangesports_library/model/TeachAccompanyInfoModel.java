/*
 * Wraps one record with term, term_type, term_id and name, all text. With no setters or
 * constructors, data stays null until filled from outside, so callers should check it first.
 */
package orange.com.orangesports_library.model;

public class TeachAccompanyInfoModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String term;
        private String term_type;
        private String term_id;
        private String name;

        public String getTerm() {
            return term;
        }

        public String getTerm_type() {
            return term_type;
        }

        public String getTerm_id() {
            return term_id;
        }

        public String getName() {
            return name;
        }
    }
}
