/*
 * Lazy loading for ViewPager pages: setUserVisibleHint records visibility and calls onVisible or
 * onInvisible, and lazyLoad calls loadData only when the view exists, the page is visible and the
 * data is not loaded yet.
 */
package orange.com.manage.activity.base;

/**
 * ViewPager的子Fragment的懒加载和加载
 */
public abstract class BaseUserVisibleHintFragment extends BaseFragment {

    protected boolean isVisibleToUser;
    protected boolean isViewCreated;
    protected boolean isDataLoaded;

    /**
     * Fragment当前状态是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            onVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void loadData();

    // 在这里实现Fragment数据的缓加载
    protected void lazyLoad() {
        // Nothing here sets isViewCreated or isDataLoaded, so subclasses must set the first before
        // loadData can run and the second to stop repeat loads.
        if (isViewCreated && isVisibleToUser && !isDataLoaded) {
            loadData();
        }
    }

    protected void onInvisible() {

    }
}
