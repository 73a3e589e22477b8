/*
 * Read-only holder for a list of dated entries, each pairing a date string with an integer count;
 * with no setters or constructors, values arrive only by reflection.
 */
package orange.com.orangesports_library.model;

import java.util.List;

/**
 * 按月的课程日程 (coach/course/month 等) 的返回：当月每天 (yyyy-MM-dd) 的课程数
 */
public class MonthClassInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String date_time;
        private int course_amount;

        public String getDate_time() {
            return date_time;
        }

        public int getCourse_amount() {
            return course_amount;
        }
    }
}
