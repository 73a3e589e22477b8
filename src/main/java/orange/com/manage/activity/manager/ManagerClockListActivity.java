/*
 * Shows clock records fetched with the stored token as a paged list that loads on open, on
 * pull-to-refresh and on scroll-to-end. initView sets up the XRecyclerView and an adapter that
 * fills one row per record. initData, onRefresh and onLoadMore all go through loadClockList with a
 * mode (0, 1 or 2). The mode decides which progress indicator to close and how the results are
 * applied. setDataVisible switches between the list and the no-data panel, and the newest request
 * is kept so onDestroy can cancel it.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.Date;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.ManagerClockListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerClockListActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @Bind(R.id.xrecyclerview)
    XRecyclerView mmXrecyclerview;
    @Bind(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * Starts with no items; rows arrive only through updateData in loadClockList's callback.
     */
    private CommonAdapter<ManagerClockListModel.DataBean> adapter;
    private Context context;
    /**
     * Holds only the most recent request, because each loadClockList call overwrites it. Earlier
     * requests are no longer referenced here.
     */
    private Call<ManagerClockListModel> call;
    private RestApiService apiService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_list;
    }

    @Override
    protected void initView() {
        setTitle("打卡记录");
        context = this;
        //设置适配器
        mmXrecyclerview.setLoadingMoreEnabled(true);
        mmXrecyclerview.setPullRefreshEnabled(true);
        mmXrecyclerview.setLoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mmXrecyclerview.setLayoutManager(layoutManager);
        mmXrecyclerview.setRefreshProgressStyle(23, -6710887, R.color.refuse_color);
        mmXrecyclerview.setLaodingMoreProgressStyle(7, -6710887, R.color.refuse_color);
        mmXrecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        // convert runs once for each visible row. Every time stamp in the bean is a string of
        // epoch seconds that is turned into milliseconds before it is formatted.
        adapter = new CommonAdapter<ManagerClockListModel.DataBean>(context, R.layout.item_manager_clock, null) {
            @Override
            public void convert(ViewHolder holder, ManagerClockListModel.DataBean bean) {

                TextView imcTvWork = holder.getView(R.id.imc_tv_work);
                TextView imcTvDate = holder.getView(R.id.imc_tv_date);
                TextView imcTvWeek = holder.getView(R.id.imc_tv_week);
                TextView imcTvMHour = holder.getView(R.id.imc_tv_morning_hour);
                TextView imcTvMAddress = holder.getView(R.id.imc_tv_morning_adress);
                TextView imcTvAHour = holder.getView(R.id.imc_tv_afternoon_hour);
                TextView imcTvAAddress = holder.getView(R.id.imc_tv_afternoon_adreess);
                // date_time must be a numeric string, or parseLong throws. For example
                // "1500000000" becomes 1500000000000 ms for the Date.
                Date date = new Date(Long.parseLong(bean.getDate_time()) * 1000);
                imcTvWork.setVisibility(View.VISIBLE);
                imcTvDate.setText(DateTimeUtil.formatMonthDayDot(date));
                imcTvWeek.setText(DateTimeUtil.getChineseWeekday(date));
                imcTvWork.setText(getString(R.string.attendance_work, bean.getWork_time()));
                // morning_time is parsed the same way, so it must also be a numeric seconds
                // string.
                imcTvMHour.setText("上班打卡时间" + DateTimeUtil.formatTime(Long.parseLong(bean.getMorning_time()) * 1000));
                imcTvMAddress.setText(bean.getMorning_address());
                // An empty afternoon_time or "0" means there is no clock-out, so the row shows the
                // not-clocked-out text instead of a time. The afternoon address is still set
                // either way.
                if (!TextUtils.isEmpty(bean.getAfternoon_time())
                        && !"0".equals(bean.getAfternoon_time())) {
                    imcTvAHour.setText("下班打卡时间" + DateTimeUtil.formatTime(Long.parseLong(bean.getAfternoon_time()) * 1000));
                } else {
                    imcTvAHour.setText("下班未打卡");
                }
                imcTvAAddress.setText(bean.getAfternoon_address());
            }
        };
        mmXrecyclerview.setAdapter(adapter);
    }

    /**
     * Mode 0 is the first load and shows the full-screen loading view. Mode 1 is pull-to-refresh
     * and mode 2 is load-more. The API service is created lazily on the first call and then
     * reused.
     */
    private void loadClockList(String last_id, String offset, final int mode) {
        if (apiService == null) {
            apiService = ServiceGenerator.getServiceInstance().createService(RestApiService.class);
        }
        if (mode == 0) {
            showDefaultLoading();
        }
        call = apiService.getManagerClockList(AppPreferences.getInstance().getToken(), last_id, offset);
        call.enqueue(new Callback<ManagerClockListModel>() {
            @Override
            public void onResponse(Call<ManagerClockListModel> call, Response<ManagerClockListModel> response) {
                // Closes only the indicator that this mode opened, so a refresh or load-more
                // spinner is not left running.
                if (mode == 0) {
                    hideLoading();
                } else if (mode == 1) {
                    mmXrecyclerview.refreshComplete();
                } else if (mode == 2) {
                    mmXrecyclerview.loadMoreComplete();
                }
                // Counts as a result only if the call succeeded and the body, its data list and at
                // least one entry are all present. updateData gets true for modes 0 and 1 and
                // false for load-more.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    setDataVisible(true);
                    adapter.updateData(response.body().getData(), mode < 2);
                } else {
                    // An empty or failed first page or refresh shows the no-data panel. An empty
                    // load-more keeps the existing rows visible when the end of the list is
                    // reached.
                    if (mode < 2) {
                        setDataVisible(false);
                    } else {
                        setDataVisible(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ManagerClockListModel> call, Throwable t) {
                if (mode == 0) {
                    hideLoading();
                } else if (mode == 1) {
                    mmXrecyclerview.refreshComplete();
                } else if (mode == 2) {
                    mmXrecyclerview.loadMoreComplete();
                }
                ToastUtils.showNoNetworkToast();
                // A failed first page or refresh shows the no-data panel. A failed load-more keeps
                // the current list visible.
                setDataVisible(mode == 2);
            }
        });
    }

    /**
     * The list and the no-data panel are always shown one at a time.
     */
    private void setDataVisible(boolean visible) {
        if (visible) {
            mmXrecyclerview.setVisibility(View.VISIBLE);
            llNodata.setVisibility(View.GONE);
        } else {
            mmXrecyclerview.setVisibility(View.GONE);
            llNodata.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initData() {
        // The first page uses last_id "0" and a page size of 20, with the loading view shown.
        loadClockList("0", "20", 0);
    }

    @Override
    public void onRefresh() {
        loadClockList("0", "20", 1);
    }

    @Override
    public void onLoadMore() {
        // The current item count is sent as last_id with a page size of 10. For example, after a
        // first page of 20 rows the request sends "20" and "10".
        loadClockList(adapter.getItemCount() + "", "10", 2);
    }

    @Override
    protected void onDestroy() {
        // isExecuted is true once enqueue has run, so only a request that was actually sent is
        // cancelled, and this happens before the superclass teardown.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        super.onDestroy();
    }
}
