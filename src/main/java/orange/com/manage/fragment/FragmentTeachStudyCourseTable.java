/*
 * Shows two lists of training courses, unfinished and finished, filled from a single request and
 * reloaded by pulling down. onViewCreated builds both adapters and starts loadCourseTable.
 * loadCourseTable cancels any earlier call, enqueues a new one and fills both lists from the
 * response's course and study arrays. A single call field is shared by every load and by
 * onDestroyView, which cancels it.
 */
package orange.com.manage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.TrainFinishedClassModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import orange.com.orangesports_library.utils.view.ExpandListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 培训课程表：未完成和已完成的课程
 */

public class FragmentTeachStudyCourseTable extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener {
    private Context context;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;

    @Bind(R.id.mUnfinishedListView)
    ExpandListView mUnfinishedListView;

    @Bind(R.id.mFinishedListView)
    ExpandListView mFinishedListView;

    /**
     * Unfinished rows come from the response's course list, and finished rows come from its study
     * list.
     */
    private HolderListAdapter<TrainFinishedClassModel.DataBean.CourseBean> unfinishedAdapter;
    private HolderListAdapter<TrainFinishedClassModel.DataBean.StudyBean> finishedAdapter;
    /**
     * Only one request is tracked at a time; starting a new load cancels the previous one.
     */
    private Call<TrainFinishedClassModel> call;

    public static FragmentTeachStudyCourseTable newInstance() {
        return new FragmentTeachStudyCourseTable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_teach_study_layout, container, false);
        context = getActivity();
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the header pull is used. Pull-up loading is off because the whole table arrives in
        // one response.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mainPullRefreshView.setEnablePullTorefresh(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        initAdapters();
        showDefaultLoading();
        loadCourseTable();
    }

    /**
     * Both adapters start with no items. Each hides the divider line on its last row, so of 3 rows
     * only positions 0 and 1 keep it.
     */
    private void initAdapters() {
        unfinishedAdapter = new HolderListAdapter<TrainFinishedClassModel.DataBean.CourseBean>(context,
                R.layout.adapter_teach_unfinished_class_item, null) {
            @Override
            public void convert(ItemHolder holder, TrainFinishedClassModel.DataBean.CourseBean item) {
                holder.setText(R.id.course_name, item.getCourse_name());
                holder.setText(R.id.course_introduction, item.getIntroduce());
                ViewUtils.setVisible(holder.getView(R.id.line), holder.getPosition() != getCount() - 1);
            }
        };

        finishedAdapter = new HolderListAdapter<TrainFinishedClassModel.DataBean.StudyBean>(context,
                R.layout.adapter_teach_finished_class_item, null) {
            @Override
            public void convert(ItemHolder holder, TrainFinishedClassModel.DataBean.StudyBean item) {
                holder.setText(R.id.course_name, item.getCourse_name());
                holder.setText(R.id.course_coach_name, item.getCoach_name());
                holder.setText(R.id.course_introduce, item.getIntroduce());
                holder.setText(R.id.shop_name, item.getAddress());
                holder.setText(R.id.study_time, item.getCourse_time());
                ViewUtils.setVisible(holder.getView(R.id.line), holder.getPosition() != getCount() - 1);
            }
        };

        // Attaching the adapters here lets loadCourseTable fill them later through setItems.
        mUnfinishedListView.setAdapter(unfinishedAdapter);
        mFinishedListView.setAdapter(finishedAdapter);
        showDefaultLoading();
        loadCourseTable();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadCourseTable();
    }

    /**
     * Cancelling first means a slow earlier response cannot overwrite newer data. Its onFailure
     * sees isCanceled and returns without touching the UI.
     */
    private void loadCourseTable() {
        if (call != null) {
            call.cancel();
        }
        call = CacheApiClient.getInstance().getApiServiceInstance()
                .getTrainFinishedClassArray(AppPreferences.getInstance().getToken());
        call.enqueue(new Callback<TrainFinishedClassModel>() {
            @Override
            public void onResponse(Call<TrainFinishedClassModel> call, Response<TrainFinishedClassModel> response) {
                // Every completed response ends both the base loading indicator and the header
                // spinner, whatever its outcome.
                hideLoading();
                mainPullRefreshView.onHeaderRefreshComplete();
                if (response.isSuccess() && response.body() != null) {
                    List<TrainFinishedClassModel.DataBean.CourseBean> unfinishedClasses = response.body()
                            .getData().getCourse();
                    List<TrainFinishedClassModel.DataBean.StudyBean> finishedClasses = response.body()
                            .getData().getStudy();
                    // Both lists get the response's arrays with true as the second argument, the
                    // value FragmentTeachAllClass passes for a refresh.
                    unfinishedAdapter.setItems(unfinishedClasses, true);
                    finishedAdapter.setItems(finishedClasses, true);
                } else {
                    // An HTTP error or a null body leaves the lists as they were and defers to the
                    // base class's checkNetwork.
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<TrainFinishedClassModel> call, Throwable t) {
                // A call cancelled by a newer load or by onDestroyView returns here, before
                // reaching views that may already be unbound.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                mainPullRefreshView.onHeaderRefreshComplete();
                checkNetwork();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // isExecuted is true once the call is enqueued, so only a started call is cancelled. The
        // views are unbound afterwards.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
