/*
 * Lists class types, each as a string id paired with a type name; the outer list and each field
 * are null until populated.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ClassTypeModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String type_id;
        private String type_name;

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
