/*
 * Pairs a tab title with an int that the getFinishStatue and setFinishStatue accessors read and
 * write.
 */
package orange.com.orangesports_library.model;

public class CrowdRecycleModel {
    private String tabTitle;
    /**
     * Backing field for getFinishStatue and setFinishStatue; there is no getProgress.
     */
    private  int progress;

    public CrowdRecycleModel(String tabTitle, int progress) {
        this.tabTitle = tabTitle;
        this.progress = progress;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public int getFinishStatue() {
        return progress;
    }

    public void setFinishStatue(int progress) {
        this.progress = progress;
    }
}
