/*
 * Drives a search screen with a text box, a search button, a grid inside a pull-to-refresh
 * container, a load-more footer and an empty-state panel. initView wires the listeners. Editing
 * the text updates keyword, and touching the grid or pressing search hides the keyboard. search
 * checks the box before resetting pageIndex and calling initData. Pull-down refresh and
 * scroll-to-bottom reach the class through its two listener interfaces, and onLoadMore switches
 * the footer into its loading state. visibilityListener swaps between the empty panel and the
 * list.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.text.ClearEditText;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class ManagerPrivateSearchListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
	@Override
	public int getLayoutId() {
		return R.layout.header_footer_search_refresh_activity_layout;
	}

	//加载更多的底部布局
	private View loadingMoreView;
	//正在加载更多的界面
	private View loadingStateView;
	//已经到头的界面
	private View noMoreStateView;
	/**
	 * The field initializer runs when the instance is created, so context is the activity itself
	 * and is ready before initView uses it.
	 */
	private Context context = this; //当前页面

	@Bind(R.id.single_row_grid)
	HeaderFooterGridView mHeaderGridView;//列表
	@Bind(R.id.main_pull_refresh_view)
	PullToRefreshView mainPullRefreshView;//下拉刷新布局
	@Bind(R.id.empty_text)
	TextView emptyText;//空数据提示
	@Bind(R.id.empty_container)
	LinearLayout emptyContainer;//空数据布局
	@Bind(R.id.mClearEditText)
	ClearEditText mClearEditText;//搜索框
	@Bind(R.id.mSearch)
	TextView mSearch;//搜索按钮

	public String keyword; //关键词
	/**
	 * Reset to 0 by the search button, by search and by pull-down refresh.
	 */
	private int pageIndex = 0;  //分页初始化

	@Override
	protected void initView() {
		// The footer is inflated with a null parent, so it stays detached until addFooterView
		// attaches it to the grid below.
		loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
		loadingStateView = loadingMoreView.findViewById(R.id.loading_state);
		noMoreStateView = loadingMoreView.findViewById(R.id.nomore_state);
		//提示内容
		TextView noMoreStateText = (TextView) loadingMoreView.findViewById(R.id.nomore_state_text);
		emptyText.setText("");
		noMoreStateText.setText("");
		// Both footer states start hidden, and the footer is INVISIBLE rather than GONE, so it
		// keeps its space in the grid until onLoadMore shows it.
		loadingStateView.setVisibility(View.GONE);
		noMoreStateView.setVisibility(View.GONE);
		loadingMoreView.setVisibility(View.INVISIBLE);
		mHeaderGridView.addFooterView(loadingMoreView);
		//设置onLoadMoreListener有效
		mHeaderGridView.setEnableBottomLoadMore(true);
		mainPullRefreshView.setOnHeaderRefreshListener(this);
		// Pull-up loading in the refresh container is off, so more data is requested only through
		// the grid's bottom listener set next.
		mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
		mHeaderGridView.setLoadMoreListener(this);
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// keyword follows the box, trimmed, on every edit, even before search is pressed.
				keyword = s.toString().trim();
				if (ListUtils.isEmpty(s.toString().trim())) {
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
       /*手动隐藏软键盘*/
		mHeaderGridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//隐藏软键盘
				hideKeyboard();
				// Returning false leaves the touch unconsumed, so the grid still scrolls and
				// handles item taps.
				return false;
			}
		});
		mSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//隐藏软键盘
				hideKeyboard();
				pageIndex = 0;
				//搜索
				search();
			}
		});

		initAdapter();

	}


	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		// The adapter holds String items, starts with a null data list and uses the member item
		// layout for each cell.
		mHeaderGridView.setAdapter(new HolderListAdapter<String>(context, R.layout.adapter_manager_private_member_item_layout, null) {
			@Override
			public void convert(ItemHolder holderHelper, String holderBean) {

			}

		});
	}

	@Override
	protected void initData() {

	}

	/**
	 * 搜索
	 */
	private void search() {
		// An empty or whitespace-only box shakes the field and shows a toast instead of searching.
		if (ListUtils.isEmpty(mClearEditText.getText().toString().trim())) {
			mClearEditText.startAnimation(mClearEditText.shakeAnimation(5));
			ToastUtils.showToast("");
		} else {
			pageIndex = 0;
			initData();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageIndex = 0;
	}

	@Override
	public void onLoadMore() {
		// Shows the footer in its loading state and hides the no-more state, reversing the hidden
		// setup from initView.
		loadingMoreView.setVisibility(View.VISIBLE);
		loadingStateView.setVisibility(View.VISIBLE);
		noMoreStateView.setVisibility(View.GONE);

		// The Runnable is posted to the grid with an 80 ms delay, so it runs later on the UI
		// thread.
		mHeaderGridView.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 80L);
	}

	/**
	 * The two views are exclusive: isEmpty true shows emptyContainer and hides the refresh
	 * container, and false does the reverse.
	 */
	private EmptyStateListener visibilityListener = new EmptyStateListener() {
		@Override
		public void onEmptyStateChanged(boolean isEmpty) {
			ViewUtils.setVisible(emptyContainer, isEmpty);
			ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
		}
	};
}
