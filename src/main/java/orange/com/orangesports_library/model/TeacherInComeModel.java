/*
 * Holds a list of income entries plus a long date_time and a text month_amount. Each entry gives
 * course and shop names, a category, add_time and total_amount as text.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherInComeModel {

    private List<DataBean> data;
    private long date_time;
    /**
     * month_amount is a separate value; nothing here sums the entries' total_amount into it.
     */
    private String month_amount;

    public List<DataBean> getData() {
        return data;
    }

    public long getDate_time() {
        return date_time;
    }

    public String getMonth_amount() {
        return month_amount;
    }

    public static class DataBean {

        private String course_name;
        private String shop_name;
        private String category;
        private String add_time;
        private String total_amount;

        public String getCourse_name() {
            return course_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCategory() {
            return category;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
