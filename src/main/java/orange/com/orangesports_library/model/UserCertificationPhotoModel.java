/*
 * Holds certification photos as two string lists, one for identity-card images and one for
 * business-license images.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class UserCertificationPhotoModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Either list may be null, and nothing here requires the two lists to have the same
         * length.
         */
        private List<String> identity_card;
        private List<String> business_license;

        public List<String> getIdentity_card() {
            return identity_card;
        }

        public List<String> getBusiness_license() {
            return business_license;
        }
    }
}
