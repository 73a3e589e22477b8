/*
 * Wraps a list of certificate records, each with certificate, school, certificate_num and term_end
 * as text. Nothing here sets a field, so getters return null until the fields are filled from
 * outside.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeachAccompanyCertificateModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String certificate;
        private String school;
        private String certificate_num;
        private String term_end;

        public String getCertificate() {
            return certificate;
        }

        public String getSchool() {
            return school;
        }

        public String getCertificate_num() {
            return certificate_num;
        }

        public String getTerm_end() {
            return term_end;
        }
    }
}
