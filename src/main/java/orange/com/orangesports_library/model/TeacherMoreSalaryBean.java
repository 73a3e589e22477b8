/*
 * Holds a list of monthly salary rows. Each DataBean gives the month plus total, basic, course,
 * commission and bonus fees, all kept as strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherMoreSalaryBean {

    /**
     * Null unless set from outside, since nothing in the class assigns it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Has the same fields as TeacherSalaryInfoModel.DataBean, but the two are separate types and
     * neither converts to the other.
     */
    public static class DataBean {

        private String month;
        private String total_fee;
        private String basic_fee;
        private String course_fee;
        private String commission_fee;
        private String bonus_fee;

        public String getMonth() {
            return month;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getBasic_fee() {
            return basic_fee;
        }

        public String getCourse_fee() {
            return course_fee;
        }

        public String getCommission_fee() {
            return commission_fee;
        }

        public String getBonus_fee() {
            return bonus_fee;
        }
    }
}
