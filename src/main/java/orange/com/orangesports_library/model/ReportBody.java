/*
 * Pairs a report text with a selected flag; the text is fixed at construction while the flag can
 * be changed, so a list of these can track which texts are chosen.
 */
package orange.com.orangesports_library.model;

public class ReportBody {

    private String body;
    private boolean selected;

    public ReportBody(String body, boolean selected) {
        this.body = body;
        this.selected = selected;
    }

    public String getBody() {
        return body;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
