/*
 * Wraps a list of company records holding company_name, contact_name, contact_phone, address and
 * account_id as text. Nothing here assigns the fields, so getData and each item getter return null
 * until the object is filled from outside.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherCompanyModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String company_name;
        private String contact_name;
        private String contact_phone;
        private String address;
        private String account_id;

        public String getCompany_name() {
            return company_name;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getAddress() {
            return address;
        }

        public String getAccount_id() {
            return account_id;
        }
    }
}
