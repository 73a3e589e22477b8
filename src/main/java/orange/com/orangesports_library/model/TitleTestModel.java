/*
 * A title entry with checked and must flags. Every field has a setter and there is no constructor,
 * so a new instance starts with a null title and both flags false.
 */
package orange.com.orangesports_library.model;

public class TitleTestModel {

    private String title;
    private boolean checked;
    /**
     * Defaults to false, like checked, until setMust is called.
     */
    private boolean must;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }
}
