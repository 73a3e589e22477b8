/*
 * Carries the result of an appointment request: a status, an info message and a member id as an
 * int, all read through getters.
 */
package orange.com.orangesports_library.model;

public class AppointmentResult {

    private int status;
    private String info;
    private int member_id;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public int getMember_id() {
        return member_id;
    }
}
