/*
 * Holds a list of evaluation records and an int total. Each record carries member, coach, shop and
 * course details, level and appraisal text, timestamps and a list of level_detail strings, all
 * filled from outside, plus a gone flag with a setter. total is a separate value, so it need not
 * equal the size of data.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherEvalated {

    private List<DataBean> data;
    /**
     * Reads 0 when never set; it is not computed from data.
     */
    private int total;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public static class DataBean {

        private String avatar;
        private String course_type;
        /**
         * is_hide is text, unlike the boolean gone below, so tests on it compare strings.
         */
        private String is_hide;
        private String nick_name;
        private String content;
        private String course_time;
        private String level;
        /**
         * course_time and course_time_format are separate fields; nothing here derives one from
         * the other.
         */
        private String course_time_format;
        private String coach_name;
        private String shop_name;
        private String course_name;
        private String appraise_type;
        private String manager_name;
        private String appraise_content;
        private String remarks;
        private String add_time;
        private List<String> level_detail;
        /**
         * The only mutable field; it starts false and changes only through setGone, apart from any
         * value filled from outside.
         */
        private boolean gone;

        public String getAvatar() {
            return avatar;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getIs_hide() {
            return is_hide;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getContent() {
            return content;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getLevel() {
            return level;
        }

        public String getCourse_time_format() {
            return course_time_format;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getAppraise_type() {
            return appraise_type;
        }

        public String getManager_name() {
            return manager_name;
        }

        public String getAppraise_content() {
            return appraise_content;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getAdd_time() {
            return add_time;
        }

        public List<String> getLevel_detail() {
            return level_detail;
        }

        public boolean isGone() {
            return gone;
        }

        public void setGone(boolean gone) {
            this.gone = gone;
        }
    }
}
