/*
 * Lists certificates, each giving a college name, a certificate, a certificate number and a
 * graduation date as strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class CollegeStudentCertificate {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String college_name;
        private String certificate;
        private String certificate_num;
        /**
         * The date is kept as a raw string; nothing here parses or validates it.
         */
        private String graduate_date;

        public String getCollege_name() {
            return college_name;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getCertificate_num() {
            return certificate_num;
        }

        public String getGraduate_date() {
            return graduate_date;
        }
    }
}
