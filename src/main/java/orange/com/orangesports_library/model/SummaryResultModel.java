/*
 * Holds four values returned together: an int status and member_id, and a String summary_id and
 * info. Nothing is validated, and until set the ints read 0 while the Strings, including
 * summary_id, read null.
 */
package orange.com.orangesports_library.model;

public class SummaryResultModel {

    private int status;
    private String summary_id;
    private String info;
    private int member_id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSummary_id() {
        return summary_id;
    }

    public void setSummary_id(String summary_id) {
        this.summary_id = summary_id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }
}
