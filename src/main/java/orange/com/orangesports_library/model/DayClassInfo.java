/*
 * Holds an integer status, which reads 0 if absent, and an info string.
 */
package orange.com.orangesports_library.model;

public class DayClassInfo {

    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
