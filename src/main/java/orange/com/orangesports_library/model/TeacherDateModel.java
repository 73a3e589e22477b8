/*
 * Holds two lists of Long values and two long values, month and next_month. Unboxing a null list
 * element throws NullPointerException, and the primitive longs read 0 when unset.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherDateModel {

    private List<Long> month_calendar;
    private List<Long> next_month_calendar;
    private long month;
    private long next_month;

    public List<Long> getMonth_calendar() {
        return month_calendar;
    }

    public List<Long> getNext_month_calendar() {
        return next_month_calendar;
    }

    public long getMonth() {
        return month;
    }

    public long getNext_month() {
        return next_month;
    }
}
