/*
 * Mutable holder for a title and two int values, tabTips and imgeRes; each field has a getter and
 * a setter, and the ints read 0 until set.
 */
package orange.com.orangesports_library.model;

public class TabHolder {

    private int tabTips;
    private int imgeRes;
    private String title;

    public int getTabTips() {
        return tabTips;
    }

    public void setTabTips(int tabTips) {
        this.tabTips = tabTips;
    }

    public int getImgeRes() {
        return imgeRes;
    }

    public void setImgeRes(int imgeRes) {
        this.imgeRes = imgeRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
