/*
 * Wraps one mutable boolean select flag, which is false until setSelect changes it.
 */
package orange.com.orangesports_library.model;

public class SelectModel {

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
