/*
 * Holds a list of evaluations, each pairing a member's avatar and name with a rating level,
 * content and time. Each also records the course it concerns: course type, name and time, plus the
 * shop and coach names.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class CPEvaluatedModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String member_name;
        private String course_type;
        /**
         * The rating level is a string, so callers who need a number, such as a star count, must
         * parse it.
         */
        private String appraise_level;
        private String appraise_content;
        /**
         * Evaluation time and course time are separate strings and need not match.
         */
        private String appraise_time;
        private String shop_name;
        private String course_name;
        private String course_time;
        private String coach_name;

        public String getAvatar() {
            return avatar;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getAppraise_level() {
            return appraise_level;
        }

        public String getAppraise_content() {
            return appraise_content;
        }

        public String getAppraise_time() {
            return appraise_time;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getCoach_name() {
            return coach_name;
        }
    }
}
