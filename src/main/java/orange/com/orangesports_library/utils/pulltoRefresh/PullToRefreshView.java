/*
 * Wraps a scrolling content view so that a vertical drag past its top or bottom edge becomes a
 * refresh gesture. The constructor builds a header that sits above the content with a negative top
 * margin. A footer is added after inflation below the content. Both kinds of pull work by changing
 * only that header margin, which shifts every child. onInterceptTouchEvent and startPull decide
 * when a drag becomes a pull, and onTouchEvent moves the margin and picks the pull or release
 * label. On lift, onTouchEvent either starts a refresh or snaps back. A refresh lasts until the
 * matching complete method is called, and no new pull starts meanwhile.
 */
package orange.com.orangesports_library.utils.pulltoRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import orange.com.orangesports_library.R;

/**
 * Vertical layout around a scrolling view: pulling down at its top shows a header and, once
 * pulled far enough and released, refreshes through OnHeaderRefreshListener; pulling up at its
 * bottom does the same with a footer and OnFooterRefreshListener (when enabled). The listener's
 * work ends with onHeaderRefreshComplete() / onFooterRefreshComplete().
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Each edge moves through these states: pull until dragged far enough, release once lifting
     * would refresh, and refreshing until its complete method resets it to pull.
     */
    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_REFRESHING = 2;

    /**
     * Which edge the current gesture is pulling; reset to none on each down and after each lift.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_HEADER = 1;
    private static final int MODE_FOOTER = 2;

    /** The view follows the finger at this fraction of the distance moved. */
    private static final float PULL_RATIO = 0.5f;

    private LinearLayout headerView;
    private TextView headerText;
    private ProgressBar headerProgress;
    private LinearLayout footerView;
    private TextView footerText;
    private ProgressBar footerProgress;
    /**
     * Natural heights, measured once; the header's resting margin is minus headerHeight, and
     * footer pulls are measured down from that same rest value.
     */
    private int headerHeight;
    private int footerHeight;

    private int headerState = STATE_PULL;
    private int footerState = STATE_PULL;
    private int pullMode = MODE_NONE;
    /**
     * Raw screen Y of the last handled event; each move applies only the change since then.
     */
    private float lastY;
    /**
     * Distance in pixels a finger must travel before a drag may become a pull.
     */
    private final int touchSlop;

    private boolean enablePullToRefresh = true;
    private boolean enablePullLoadMore = true;

    private OnHeaderRefreshListener headerRefreshListener;
    private OnFooterRefreshListener footerRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is added before any inflated children, so it is child 0 and the first content
        // view is child 1.
        headerView = createStateView();
        headerProgress = (ProgressBar) headerView.getChildAt(0);
        headerText = (TextView) headerView.getChildAt(1);
        headerText.setText(R.string.pull_to_refresh_pull);
        headerHeight = measureHeight(headerView);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        // A top margin of minus its own height places the header just above the layout's top edge,
        // out of sight.
        params.topMargin = -headerHeight;
        addView(headerView, params);
    }

    /**
     * Builds a row of a hidden spinner (child 0) and a label (child 1); callers cast by those
     * indexes. Padding is 12 dp and the spinner 24 dp, truncated to whole pixels.
     */
    private LinearLayout createStateView() {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(HORIZONTAL);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(GONE);
        view.addView(progressBar, new LayoutParams(size, size));
        TextView textView = new TextView(getContext());
        textView.setPadding(padding, 0, 0, 0);
        view.addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private int measureHeight(LinearLayout view) {
        // Measured with the progress bar in, so the height does not change when it shows.
        view.getChildAt(0).setVisibility(INVISIBLE);
        // UNSPECIFIED specs let the row report its natural height without any parent limit.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.getChildAt(0).setVisibility(GONE);
        return view.getMeasuredHeight();
    }

    /**
     * Runs only after inflation from XML, so a view built in code has no footer, and startPull
     * then never starts a footer pull.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer goes after the content and only shows while pulled up.
        footerView = createStateView();
        footerProgress = (ProgressBar) footerView.getChildAt(0);
        footerText = (TextView) footerView.getChildAt(1);
        footerText.setText(R.string.pull_to_load_pull);
        footerHeight = measureHeight(footerView);
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        footerView.setVisibility(GONE);
    }

    /**
     * The view whose scroll position decides whether a pull may start: the first list or scroll
     * view inside the content, else the content itself.
     */
    private View scrollTarget() {
        // With no child after the header there is no target, and startPull refuses every pull.
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        View target = findScrollable(content);
        return target != null ? target : content;
    }

    /**
     * Depth-first in child order; a view that is not VISIBLE is skipped together with everything
     * inside it, so a hidden list never decides the pull.
     */
    private View findScrollable(View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof AbsListView || view instanceof ScrollView
                || view instanceof android.support.v7.widget.RecyclerView
                || view instanceof android.support.v4.widget.NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Down only records the start. A move is intercepted, taking the rest of the gesture from
        // the child, once startPull accepts a pull.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getRawY();
            pullMode = MODE_NONE;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return startPull(event.getRawY());
        }
        return false;
    }

    /**
     * Starts a pull when the finger has moved far enough down at the top, or up at the bottom, of
     * the content.
     */
    private boolean startPull(float rawY) {
        float dy = rawY - lastY;
        View target = scrollTarget();
        // dy is positive for a downward drag; no pull begins while either edge is refreshing.
        if (target == null || headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
            return false;
        }
        // A header pull needs a downward drag beyond the slop, the feature on, a listener set, and
        // content that cannot scroll further up.
        if (dy > touchSlop && enablePullToRefresh && headerRefreshListener != null
                && !target.canScrollVertically(-1)) {
            pullMode = MODE_HEADER;
        } else if (dy < -touchSlop && enablePullLoadMore && footerRefreshListener != null && footerView != null
                && !target.canScrollVertically(1)) {
            pullMode = MODE_FOOTER;
            // Made visible at once, so the margin change below can bring it up into view.
            footerView.setVisibility(VISIBLE);
        } else {
            return false;
        }
        // Resetting lastY makes the pull start at zero, so the slop distance is not added to the
        // first step.
        lastY = rawY;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taken, so that a pull can start over content that does not handle touches.
                lastY = event.getRawY();
                pullMode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached when the down went to no child; startPull may begin the pull on a later
                // move, and it resets lastY only when it accepts.
                if (pullMode == MODE_NONE) {
                    startPull(event.getRawY());
                    return true;
                }
                // Half the finger's movement is applied. A 100 px drag down moves the header 50
                // px, so a hidden margin of -48 becomes 2.
                float dy = (event.getRawY() - lastY) * PULL_RATIO;
                lastY = event.getRawY();
                int margin = headerMargin() + (int) dy;
                if (pullMode == MODE_HEADER) {
                    // A header pull never goes above the hidden position, and it turns to release
                    // at margin 0, when the whole header shows.
                    margin = Math.max(margin, -headerHeight);
                    setHeaderMargin(margin);
                    setHeaderState(margin >= 0 ? STATE_RELEASE : STATE_PULL);
                } else {
                    // A footer pull only lifts the content. With both heights 48, a margin of -96
                    // gives 48 >= 48, so the footer is fully in view and the state is release.
                    margin = Math.min(margin, -headerHeight);
                    setHeaderMargin(margin);
                    setFooterState(-headerHeight - margin >= footerHeight ? STATE_RELEASE : STATE_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting in release starts a refresh; lifting short of it calls the complete
                // method, which returns the margin to rest and the label to pull.
                if (pullMode == MODE_HEADER && headerState == STATE_RELEASE) {
                    startHeaderRefresh();
                } else if (pullMode == MODE_FOOTER && footerState == STATE_RELEASE) {
                    startFooterRefresh();
                } else if (pullMode == MODE_HEADER) {
                    onHeaderRefreshComplete();
                } else if (pullMode == MODE_FOOTER) {
                    onFooterRefreshComplete();
                }
                pullMode = MODE_NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int headerMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    /**
     * Reassigning the params makes the layout run again with the new margin.
     */
    private void setHeaderMargin(int margin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = margin;
        headerView.setLayoutParams(params);
    }

    /**
     * Returns early on an unchanged state, so the label is not rewritten on every move; the
     * spinner shows only while refreshing.
     */
    private void setHeaderState(int state) {
        if (headerState == state) {
            return;
        }
        headerState = state;
        headerProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        headerText.setText(state == STATE_REFRESHING ? R.string.pull_to_refresh_refreshing
                : state == STATE_RELEASE ? R.string.pull_to_refresh_release : R.string.pull_to_refresh_pull);
    }

    private void setFooterState(int state) {
        if (footerState == state) {
            return;
        }
        footerState = state;
        footerProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        footerText.setText(state == STATE_REFRESHING ? R.string.pull_to_load_loading
                : state == STATE_RELEASE ? R.string.pull_to_load_release : R.string.pull_to_load_pull);
    }

    private void startHeaderRefresh() {
        // Margin 0 holds the header fully in view while the listener works.
        setHeaderMargin(0);
        setHeaderState(STATE_REFRESHING);
        if (headerRefreshListener != null) {
            headerRefreshListener.onHeaderRefresh(this);
        }
    }

    private void startFooterRefresh() {
        // Keeps the content lifted by exactly the footer height, so the footer stays in view
        // during loading.
        setHeaderMargin(-headerHeight - footerHeight);
        setFooterState(STATE_REFRESHING);
        if (footerRefreshListener != null) {
            footerRefreshListener.onFooterRefresh(this);
        }
    }

    /**
     * Shows the header as refreshing and calls the header listener, as a pull would.
     */
    public void setHeaderRefreshing() {
        startHeaderRefresh();
    }

    public void onHeaderRefreshComplete() {
        setHeaderMargin(-headerHeight);
        setHeaderState(STATE_PULL);
    }

    public void onFooterRefreshComplete() {
        // The footer pull moved the header margin too, so the margin is restored here; then the
        // footer is hidden so it stops taking space.
        setHeaderMargin(-headerHeight);
        setFooterState(STATE_PULL);
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    /**
     * Turns pull-down refreshing on or off.
     */
    public void setEnablePullTorefresh(boolean enable) {
        enablePullToRefresh = enable;
    }

    /**
     * Turns pull-up loading on or off.
     */
    public void setEnablePullLoadMoreDataStatus(boolean enable) {
        enablePullLoadMore = enable;
    }

    public void setHeaderFooterTextColor(int color) {
        headerText.setTextColor(color);
        // The footer label exists only after inflation.
        if (footerText != null) {
            footerText.setTextColor(color);
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerRefreshListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
