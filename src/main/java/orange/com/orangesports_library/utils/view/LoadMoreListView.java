/*
 * A ListView that shows a spinner footer while rows load and, when auto-loading is on, asks a
 * listener for more once scrolling stops at the bottom. The scroll listener tracks how far down
 * the list is visible and fires the callback. The callback then goes through
 * setLoadingStatus(true), which adds the footer and blocks further callbacks. The caller must pass
 * false after appending data before another load can fire.
 */
package orange.com.orangesports_library.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

public class LoadMoreListView extends ListView {
    /**
     * One footer instance is shared by initView, setLoadingStatus and removeFooter; it is only
     * added or removed, never rebuilt.
     */
    private LoadMoreFooter loadMoreView;
    private boolean autoLoadMore = false;
    /**
     * Starts true to match the footer added in initView, so no auto-load happens until the caller
     * first passes false.
     */
    private boolean loadingStatus = true;
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreListView(Context context) {
        super(context);
        initView();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setScrollingCacheEnabled(false);
        loadMoreView = new LoadMoreFooter(getContext());
        addFooterView(loadMoreView, null, false);
        setOnScrollListener(new AbsListView.OnScrollListener() {
            // One past the index of the last visible row, or 0 when every row fits on screen.
            private int lastVisiblePosition;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 20 counted rows, first visible 12 and 8 visible give 20, equal to
                // getCount, so an idle stop fires; the positive check blocks lists short enough to
                // fit.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisiblePosition == getAdapter().getCount()
                        && autoLoadMore && lastVisiblePosition > 0 && !loadingStatus) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();// 自动加载更多
                        // Marking loading right away stops later idle events from requesting again
                        // before the caller resets the status.
                        setLoadingStatus(true);// 正在加载中
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (totalItemCount > visibleItemCount) {
                    lastVisiblePosition = firstVisibleItem + visibleItemCount;
                } else {
                    lastVisiblePosition = 0;
                }
            }
        });
    }

    public void setLoadingStatus(boolean loadingStatus) {
        // Acting only on a change keeps the footer from being added twice or removed when absent.
        if (this.loadingStatus != loadingStatus) {
            this.loadingStatus = loadingStatus;
            if (loadingStatus) {
                addFooterView(loadMoreView, null, false);
            } else {
                removeFooterView(loadMoreView);
            }
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * Unlike setLoadingStatus(false), this leaves loadingStatus unchanged.
     */
    public void removeFooter() {
        removeFooterView(loadMoreView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    class LoadMoreFooter extends LinearLayout {
        public int measuredHeight;
        public int measuredWidth;
        private ProgressBar progressBar = null;

        public LoadMoreFooter(Context context) {
            super(context);
            initLayout(context);
        }

        private void initLayout(Context context) {
            // Density is cast to int, so 1.5 becomes 1 and padding is 5 px, while density 3 gives
            // 15 px padding and a 105 px spinner.
            int scale = (int) context.getResources().getDisplayMetrics().density;
            setPadding(5 * scale, 5 * scale, 5 * scale, 5 * scale);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER);
            // 加载动画
            progressBar = new ProgressBar(context);
            progressBar.setLayoutParams(new LinearLayout.LayoutParams(35 * scale, 35 * scale));
            addView(progressBar);
            // Unspecified specs let the footer report its natural size, kept in the two public
            // fields.
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));// 用于计算高度
            measuredHeight = getMeasuredHeight();
            measuredWidth = getMeasuredWidth();
        }
    }
}
