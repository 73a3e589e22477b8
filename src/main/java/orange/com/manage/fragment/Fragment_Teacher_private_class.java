/*
 * Lists one coach's private-class orders for one status, ten rows per request, in a grid that
 * supports both pull-down refresh and bottom load-more. From each row the coach can call the
 * buyer, mark the class finished or cancel it. onHeaderRefresh fetches from offset 0, onLoadMore
 * fetches from the current row count, and refreshList ends the indicators. An empty page turns
 * load-more off until the next refresh turns it back on. finishClass and cancelClass post to the
 * server and, when the reply's status is 0, remove the row locally instead of reloading.
 */
package orange.com.manage.fragment;

import android.app.Activity;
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
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.TeacherPrivateClassModel;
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
 * <b>功能说明: 教练私教课程列表</b>
 * 
 */
public class Fragment_Teacher_private_class extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener,
		PullToRefreshView.OnHeaderRefreshListener{

	@Bind(R.id.single_row_grid)
	HeaderFooterGridView mHeaderGridView;
	@Bind(R.id.main_pull_refresh_view)
	PullToRefreshView mainPullRefreshView;

	private View loadMoreView;
	private View loadingStateView;
	private View noMoreStateView;

	/**
	 * Paging start sent with each list request: 0 on pull-down, the adapter's row count on
	 * load-more.
	 */
	private int offset = 0;

	/**
	 * Sent to the server as the list filter and used to pick the row buttons for 0, 1 or 2.
	 */
	private int status;
	/**
	 * Only list requests are kept here; finish and cancel requests are not stored, so
	 * onDestroyView does not cancel them.
	 */
	private Call<TeacherPrivateClassModel> call;
	/**
	 * Holds the latest page received, not every row on screen.
	 */
	private List<TeacherPrivateClassModel.DataBean> dataList;
	private HolderListAdapter<TeacherPrivateClassModel.DataBean> adapter;

	/**
	 * The status goes into the arguments because those survive the system recreating the fragment.
	 */
	public static Fragment_Teacher_private_class newInstance(int status) {
		Fragment_Teacher_private_class fragment = new Fragment_Teacher_private_class();
		Bundle args = new Bundle();
		args.putInt("fragment_status",status);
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

		// Saved state counts only if it has the status key; otherwise the arguments are read, and
		// with neither, status stays 0.
		if (savedInstanceState == null || !savedInstanceState.containsKey("fragment_status")) {
			savedInstanceState = getArguments();
		}
		if (savedInstanceState != null) {
			status = savedInstanceState.getInt("fragment_status");
		}
		loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_more_layout, null);
		loadingStateView = loadMoreView.findViewById(R.id.loading_state);
		noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);

		TextView nomore_state_text = (TextView) loadMoreView.findViewById(R.id.nomore_state_text);
		nomore_state_text.setText("");

		loadingStateView.setVisibility(View.GONE);
		noMoreStateView.setVisibility(View.GONE);
		loadMoreView.setVisibility(View.INVISIBLE);

		mHeaderGridView.addFooterView(loadMoreView);
		// Load-more starts enabled; refreshList turns it off on an empty page and on again at each
		// refresh.
		mHeaderGridView.setEnableBottomLoadMore(true);

		mainPullRefreshView.setOnHeaderRefreshListener(this);
		mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

		mHeaderGridView.setLoadMoreListener(this);
		setupAdapter();
		if (!ListUtils.isEmpty(dataList)) {
			adapter.setItems(dataList,true);
		} else {
			mainPullRefreshView.setHeaderRefreshing();
		}


	}

	private void setupAdapter() {
		adapter = new HolderListAdapter<TeacherPrivateClassModel.DataBean>(getActivity(),
				R.layout.adapter_teacher_private_class_item, dataList) {

			@Override
			public void convert(ItemHolder holder, final TeacherPrivateClassModel.DataBean item) {
				RoundedImageView titleImg = holder.getView(R.id.class_img);
				ImageLoader.getInstance().displayImage(item.getPrivate_image(), titleImg);
				holder.setText(R.id.class_title, item.getCourse_name());
				// Long.parseLong needs an all-digit value; times 1000L, 1500000000 becomes
				// 1500000000000 milliseconds for Date.
				if (!ListUtils.isEmpty(item.getAdd_time())){
					// add_time is in seconds
					holder.setText(R.id.class_time,DateTimeUtil.dateTimeFormat.format(new Date(Long.parseLong(""+item.getAdd_time())*1000L)));
				}
				holder.setText(R.id.sale_price, String.format(getResources().getString(R.string.teacher_in_come_format),item.getTotal_amount()));

				LinearLayout all_button = holder.getView(R.id.all_button);
				final Button cancel_button = holder.getView(R.id.cancel_button);
				Button tell_with_button = holder.getView(R.id.tell_with_button);
				Button finish_button = holder.getView(R.id.finish_button);

				// 1 keeps the layout's default buttons, 2 leaves only the call button, and 0 hides
				// the row; status is the same for every row, so recycled rows need no reset.
				if (status == 1){
                    all_button.setVisibility(View.VISIBLE);
				}else if (status == 2){
                    all_button.setVisibility(View.VISIBLE);
                    finish_button.setVisibility(View.GONE);
					tell_with_button.setVisibility(View.VISIBLE);
					cancel_button.setVisibility(View.GONE);
				}else if (status == 0){
                    all_button.setVisibility(View.GONE);
				}
				tell_with_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PromptDialogFragment.showConfirm(getActivity().getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {

							@Override
							public void onConfirm() {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(""+item.getBuyer_mobile()));
								startActivity(intent);
							}
						}, "", ""+item.getBuyer_mobile());
					}
				});
				// The activity result is set as soon as the coach confirms, independent of the
				// server's answer to finishClass; cancel_button below works the same way.
				finish_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PromptDialogFragment.showConfirm(getActivity().getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {

							@Override
							public void onConfirm() {
								finishClass(item);
								getActivity().setResult(Activity.RESULT_OK);
							}
						}, "", "确定已经完成该项课程");
					}
				});
				cancel_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PromptDialogFragment.showConfirm(getActivity().getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {

							@Override
							public void onConfirm() {
								cancelClass(item);
								getActivity().setResult(Activity.RESULT_OK);
							}
						}, "", "");
					}
				});
			}
		};

		mHeaderGridView.setAdapter(adapter);
	}

	/**
	 * The row is removed only after an HTTP success with a body whose status is 0, and removal
	 * takes that same item object out of the adapter's list; other replies change nothing, and
	 * failures go to checkNetwork.
	 */
	private void finishClass(final TeacherPrivateClassModel.DataBean item) {
		ServiceGenerator.createService(RestApiService.class).teacherFinishClass(AppPreferences.getInstance().getToken(),item.getIncome_id()).enqueue(new Callback<AppointmentResult>() {
			@Override
			public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
				if (response.isSuccess() && response.body() != null) {
					if (response.body().getStatus() == 0){
						// Removing a row lowers adapter.getCount(), which is the offset the next
						// load-more sends.
						adapter.getItems().remove(item);
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(Call<AppointmentResult> call, Throwable t) {
				checkNetwork();
			}
		});
	}


	private void cancelClass(final TeacherPrivateClassModel.DataBean item) {
		// The loading dialog is hidden in both callbacks, so any reply or failure dismisses it.
		showLoading("");
		ServiceGenerator.createService(RestApiService.class).teacherCancelClass(AppPreferences.getInstance().getToken(),item.getIncome_id()).enqueue(new Callback<AppointmentResult>() {
			@Override
			public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
				hideLoading();
				if (response.isSuccess() && response.body() != null) {
					if (response.body().getStatus() == 0){
						ToastUtils.showToast("");
						adapter.getItems().remove(item);
						adapter.notifyDataSetChanged();
					}else{
						ToastUtils.showToast("");
					}
				}
			}

			@Override
			public void onFailure(Call<AppointmentResult> call, Throwable t) {
				hideLoading();
				checkNetwork();
			}
		});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		offset = 0;
		loadData(true);
	}

	@Override
	public void onLoadMore() {
		loadMoreView.setVisibility(View.VISIBLE);
		loadingStateView.setVisibility(View.VISIBLE);
		noMoreStateView.setVisibility(View.GONE);

		mHeaderGridView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Example: after two full pages the adapter holds 20 rows, so the next request
				// sends offset 20 with size 10.
				offset = adapter.getCount();
				loadData(false);
			}
		}, 150);
	}

	private void loadData(final boolean refresh) {
		// Sends the token, the stored user's coach id, the offset, a page size of 10 and the
		// status as an int.
		call = ServiceGenerator.createService(RestApiService.class).getTeacherPrivateClassList(AppPreferences.getInstance().getToken(),AppPreferences.getInstance().getUser().getCoach_id(),offset, 10, status);
		call.enqueue(new Callback<TeacherPrivateClassModel>() {
			@Override
			public void onResponse(Call<TeacherPrivateClassModel> call, Response<TeacherPrivateClassModel> response) {
				if (response.isSuccess() && response.body() != null) {
					dataList = response.body().getData();
					refreshList(dataList, refresh);
				}
			}

			@Override
			public void onFailure(Call<TeacherPrivateClassModel> call, Throwable t) {
				// The call cancelled when the view went away reports here; its views are gone.
				if (call.isCanceled()) {
					return;
				}
				ToastUtils.showToastRes(R.string.no_network_toast);
				refreshList(null, refresh);
			}
		});
	}

    private void refreshList(final List<TeacherPrivateClassModel.DataBean> list, final boolean refresh) {
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            // Each refresh turns load-more back on after an earlier empty page; if this reply is
            // empty, the branch below turns it off again.
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }

        // Example: with 10 rows shown, a load-more that returns nothing keeps the 10 rows, hides
        // the spinner, shows the no-more footer and turns load-more off.
        if (ListUtils.isEmpty(list)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
            // An empty refresh empties the list too.
            if (refresh) {
                adapter.setItems(list, true);
            }
        } else {
            adapter.setItems(list, refresh);
        }
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Views are unbound before the latest list request is cancelled.
		ButterKnife.unbind(this);
		if (call != null) {
			call.cancel();
		}
	}
}
