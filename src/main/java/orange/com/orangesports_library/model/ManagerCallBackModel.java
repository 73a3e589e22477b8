/*
 * Holds one reply entry: the reply text, the sender's name and a time string.
 */
package orange.com.orangesports_library.model;

public class ManagerCallBackModel {
    private String return_content;
    private String admin_name;
    /**
     * Raw time text, never parsed here, so ordering entries by it compares strings.
     */
    private String add_time;

    public String getReturn_content() {
        return return_content;
    }

    public void setReturn_content(String return_content) {
        this.return_content = return_content;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
