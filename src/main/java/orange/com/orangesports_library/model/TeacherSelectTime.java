/*
 * A time-slot entry with a display time, a start time and a checked flag. The constructor sets all
 * three, and only checked can change afterwards through setChecked.
 */
package orange.com.orangesports_library.model;

public class TeacherSelectTime {

    private String time;
    /**
     * The only mutable field; time and start_time are fixed after construction.
     */
    private boolean checked;
    private String start_time;

    public TeacherSelectTime(String time, boolean checked, String start_time) {
        this.time = time;
        this.checked = checked;
        this.start_time = start_time;
    }

    public String getTime() {
        return time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getStart_time() {
        return start_time;
    }
}
