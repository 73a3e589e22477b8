/*
 * Holds a list of application records, each with an id, nickname, mobile number, apply type, add
 * time, course status and sign status, exposed through getters only.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ApplyInfoModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String apply_id;
        private String nick_name;
        private String mobile;
        private String apply_type;
        private String add_time;
        /**
         * course_status is an int while sign_status is a string, so the two need different
         * comparisons.
         */
        private int course_status;
        private String sign_status;

        public String getApply_id() {
            return apply_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getApply_type() {
            return apply_type;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getCourse_status() {
            return course_status;
        }

        public String getSign_status() {
            return sign_status;
        }
    }
}
