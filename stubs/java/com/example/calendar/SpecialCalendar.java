// Stand-in for the calendar helper the app uses (com.example.calendar.SpecialCalendar, not served).
package com.example.calendar;

import java.util.Calendar;

public class SpecialCalendar {

    /** Day of the week of the 1st of the month (month 1..12): Sunday 0 .. Saturday 6. */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
