/*
 * Holds a list of students, each with a student_name, a mobile string and an int apply_status.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class SchoolStudentModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String student_name;
        /**
         * An int status with no meaning defined here; an absent key reads as 0, the same as a real
         * 0.
         */
        private int apply_status;
        private String mobile;

        public String getStudent_name() {
            return student_name;
        }

        public int getApply_status() {
            return apply_status;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
