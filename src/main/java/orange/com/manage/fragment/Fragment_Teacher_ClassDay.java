/*
 * Shows one coach's courses for a single day and a single status in a grid wrapped by a
 * pull-to-refresh view. newInstance stores the status and the day string in the arguments.
 * onViewCreated reads them back, adds a loading footer and installs the adapter. It then either
 * refills the adapter from the list kept in the fragment or puts the pull view into its refreshing
 * state. A pull-down calls onHeaderRefresh, and loadData sends the token, the stored user's coach
 * id, the day and the status. refreshList ends the indicator and hands the reply to the adapter.
 */
package orange.com.manage.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.loading.PromptDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Date;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.TeacherClassDayModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <b>功能说明: 教练某日课程列表</b>
 * 
 */
public class Fragment_Teacher_ClassDay extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener,
		PullToRefreshView.OnHeaderRefreshListener{

	@Bind(R.id.single_row_grid)
	HeaderFooterGridView mHeaderGridView;
	@Bind(R.id.main_pull_refresh_view)
	PullToRefreshView mainPullRefreshView;

	private View loadMoreView;
	private View loadingStateView;
	private View noMoreStateView;

	/**
	 * Reset to 0 on pull-down and set to the adapter's row count just before a load-more request.
	 */
	private int offset = 0;

	/**
	 * Comes from the arguments, goes to the server as a decimal string, and picks which row
	 * buttons show.
	 */
	private int status;
	/**
	 * Day string passed to the server unchanged; null when neither bundle carries it.
	 */
	private String dateTime;
	/**
	 * Latest list request; each loadData overwrites it, so onDestroyView can cancel only the most
	 * recent one.
	 */
	private Call<TeacherClassDayModel> call;
	/**
	 * Last list the server returned; as a fragment field it outlives the view, so a recreated view
	 * can refill the adapter without a request.
	 */
	private List<TeacherClassDayModel.DataBean> dataList;
	private HolderListAdapter<TeacherClassDayModel.DataBean> adapter;

	/**
	 * Fragment arguments survive the system recreating the fragment, which is why the status and
	 * the day travel in the bundle rather than in fields.
	 */
	public static Fragment_Teacher_ClassDay newInstance(int status,String dateTime) {
		Fragment_Teacher_ClassDay fragment = new Fragment_Teacher_ClassDay();
		Bundle args = new Bundle();
		args.putInt("fragment_status",status);
		args.putString("date_time",dateTime);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trade_recorde, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Saved state is used only when it holds the status key; otherwise the creation arguments
		// supply both values, and with neither, status stays 0 and dateTime null.
		if (savedInstanceState == null || !savedInstanceState.containsKey("fragment_status")) {
			savedInstanceState = getArguments();
		}
		if (savedInstanceState != null) {
			status = savedInstanceState.getInt("fragment_status");
			dateTime = savedInstanceState.getString("date_time");
		}
		// Inflated with no parent so it can become a grid footer; it starts INVISIBLE with both
		// state views GONE, so it keeps its space but shows nothing.
		loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_more_layout, null);
		loadingStateView = loadMoreView.findViewById(R.id.loading_state);
		noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);

		TextView nomore_state_text = (TextView) loadMoreView.findViewById(R.id.nomore_state_text);
		nomore_state_text.setText("");

		loadingStateView.setVisibility(View.GONE);
		noMoreStateView.setVisibility(View.GONE);
		loadMoreView.setVisibility(View.INVISIBLE);

		mHeaderGridView.addFooterView(loadMoreView);
		// Bottom load-more starts disabled here, and refreshList only ever disables it again.
		mHeaderGridView.setEnableBottomLoadMore(false);

		mainPullRefreshView.setOnHeaderRefreshListener(this);
		mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

		mHeaderGridView.setLoadMoreListener(this);
		setupAdapter();
		// dataList is non-empty only after an earlier successful reply in this fragment instance;
		// then the adapter is refilled with the replace flag and no request is sent.
		if (!ListUtils.isEmpty(dataList)) {
			adapter.setItems(dataList,true);
		} else {
			mainPullRefreshView.setHeaderRefreshing();
		}


	}

	private void setupAdapter() {
		adapter = new HolderListAdapter<TeacherClassDayModel.DataBean>(getActivity(),
				R.layout.adapter_teacher_private_class_item, dataList) {

			@Override
			public void convert(ItemHolder holder, final TeacherClassDayModel.DataBean item) {
				RoundedImageView titleImg = holder.getView(R.id.class_img);
				ImageLoader.getInstance().displayImage(item.getShop_image(), titleImg);
				holder.setText(R.id.class_title, item.getCourse_name());
				// Long.parseLong throws NumberFormatException unless the value is all digits;
				// multiplying by 1000L turns, for example, 1500000000 into 1500000000000
				// milliseconds for Date.
				if (!ListUtils.isEmpty(item.getCourse_time())){
					// course_time is in seconds
					holder.setText(R.id.class_time,""+ DateTimeUtil.dateTimeFormat.format(new Date(Long.parseLong(""+item.getCourse_time())*1000L)));
				}
				// The row's total amount fills the teacher_in_come_format string resource through
				// String.format.
				holder.setText(R.id.sale_price, String.format(getResources().getString(R.string.teacher_in_come_format),item.getTotal_amount()));
                TextView shopName = holder.getView(R.id.shop_name);
                shopName.setVisibility(View.VISIBLE);
                shopName.setText(item.getShop_name());
				LinearLayout allButton = holder.getView(R.id.all_button);
				Button cancelButton = holder.getView(R.id.cancel_button);
				Button tell_with_button = holder.getView(R.id.tell_with_button);
				Button finishButton = holder.getView(R.id.finish_button);
                tell_with_button.setText("");
				// status is fixed for the fragment, so every row takes the same branch and
				// recycled rows carry no other visibility; 1 keeps the row but hides cancel and
				// finish, 2 hides the row, and other values leave the layout defaults.
				if (status == 1){
                    allButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    finishButton.setVisibility(View.GONE);
				}else if (status == 2){
                    allButton.setVisibility(View.GONE);
				}
				// The call only happens after the confirm dialog, which shows the manager's
				// mobile; ACTION_CALL dials directly and needs the CALL_PHONE permission.
				tell_with_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PromptDialogFragment.showConfirm(getActivity().getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {

							@Override
							public void onConfirm() {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(""+item.getManager_mobile()));
								startActivity(intent);
							}
						}, "", ""+item.getManager_mobile());
					}
				});
			}
		};

		mHeaderGridView.setAdapter(adapter);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down always restarts from the beginning, and refreshList then passes true to
		// setItems.
		offset = 0;
		loadData(true);
	}

	@Override
	public void onLoadMore() {
		// The footer shows its loading state at once, while the fetch is posted 150 ms later on
		// the grid's message queue.
		loadMoreView.setVisibility(View.VISIBLE);
		loadingStateView.setVisibility(View.VISIBLE);
		noMoreStateView.setVisibility(View.GONE);

		mHeaderGridView.postDelayed(new Runnable() {

			@Override
			public void run() {
				offset = adapter.getCount();
				loadData(false);
			}
		}, 150);
	}

	/**
	 * The refresh flag decides how refreshList treats the reply: true ends the pull indicator,
	 * false hides the footer spinner, and the flag also goes to setItems.
	 */
	private void loadData(final boolean refresh) {
		call = ServiceGenerator.createService(RestApiService.class).getTeacherCourseDay(AppPreferences.getInstance().getToken(),AppPreferences.getInstance().getUser().getCoach_id(),dateTime,status+"");
		call.enqueue(new Callback<TeacherClassDayModel>() {
			@Override
			public void onResponse(Call<TeacherClassDayModel> call, Response<TeacherClassDayModel> response) {
				// A reply that is unsuccessful or has no body is dropped without calling
				// refreshList.
				if (response.isSuccess() && response.body() != null) {
					dataList = response.body().getData();
					refreshList(dataList, refresh);
				}
			}

			@Override
			public void onFailure(Call<TeacherClassDayModel> call, Throwable t) {
				// Failure is handled like an empty reply, so the indicator stops and the no-more
				// footer shows.
				ToastUtils.showToastRes(R.string.no_network_toast);
				refreshList(null, refresh);
			}
		});
	}

    private void refreshList(final List<TeacherClassDayModel.DataBean> list, final boolean refresh) {
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            loadingStateView.setVisibility(View.GONE);
        }

        // An empty or null list leaves the adapter's current rows in place and only switches the
        // footer to its no-more state.
        if (ListUtils.isEmpty(list)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            adapter.setItems(list, refresh);
        }
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding first nulls the view fields; cancelling then stops the pending list request,
		// if there is one.
		ButterKnife.unbind(this);
		if (call != null) {
			call.cancel();
		}
	}

}
