/*
 * Shows a paged list of notices of one type with pull-to-refresh and load-more; tapping a row
 * opens the notice content in a web view screen. Each load sends type, offset and size through
 * ApiClient, and the result ends the matching refresh or load-more indicator and is handed to the
 * adapter together with the refresh flag. Refresh restarts at offset 0, load-more starts at the
 * adapter's current item count.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.helper.api.ApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.manager.AdvertDetailWebViewLoadHtmlActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.model.NoticeModel;
import orange.com.orangesports_library.utils.ListUtils;

/**
 * 通知公告列表
 */

public class NoticeListActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    /**
     * Opens the list for a notice type, keeping the default title.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, NoticeListActivity.class);
        starter.putExtra(EXTRA_TYPE, type);
        context.startActivity(starter);
    }
    /**
     * Same as the two-argument start but also sets the screen title; an empty or missing title
     * falls back to the default.
     */
    public static void start(Context context, int type,String title) {
        Intent starter = new Intent(context, NoticeListActivity.class);
        starter.putExtra(EXTRA_TYPE, type);
        starter.putExtra(EXTRA_TITLE,title);
        context.startActivity(starter);
    }
    /**
     * Intent keys shared by both start methods and initView.
     */
    public static String EXTRA_TYPE = "type";
    public static String EXTRA_TITLE= "title";

    private XRecyclerView recyclerView;
    private CommonAdapter<NoticeModel> adapter;
    private Map<String, String> params;
    /**
     * Passed to NetworkCallback on each request; it becomes false only after a successful load, so
     * retries after an error still pass true.
     */
    private boolean firstLoad = true;
    private Context context = this;

    /**
     * Starts empty, so the first initData triggers a network load; each successful load replaces
     * it with the latest page only, not the whole list.
     */
    private List<NoticeModel> notices = new ArrayList<>();
    /**
     * Zero on refresh; on load-more it becomes the number of items already shown, e.g. 10 after
     * one full page, so the next request starts at 10.
     */
    private int offset = 0;
    private int pageSize = 10;
    private int type = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_layout;
    }

    @Override
    protected void initView() {
        // The type defaults to 1 when the caller passes none.
        type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(ListUtils.isEmpty(title)? "公告":title);
        recyclerView = (XRecyclerView) findViewById(R.id.mNoticeListView);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLaodingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
    }

    @Override
    protected void initData() {
        // Each row shows the notice title, and its notice_convert view opens the notice content
        // with the title in AdvertDetailWebViewLoadHtmlActivity.
        adapter = new CommonAdapter<NoticeModel>(context, R.layout.adapter_notice_item, notices) {

            @Override
            public void convert(ViewHolder holder, final NoticeModel item) {
                holder.setText(R.id.notice_title,item.getNotice_title());
                holder.getView(R.id.notice_convert).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         AdvertDetailWebViewLoadHtmlActivity.open(context,item.getNotice_content(),item.getNotice_title(),0,null);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // With no notices cached the first page is fetched as a refresh; otherwise the held list
        // is shown as it is.
        if (ListUtils.isEmpty(notices)) {
            loadNotices(true);
        } else
            adapter.updateData(notices, true);
    }

    private void loadNotices(final boolean refresh) {
        // One parameter map is reused and cleared, so no key from an earlier request leaks into
        // the next.
        if (params == null)
            params = new HashMap<>();
        else if (!params.isEmpty())
            params.clear();
        params.put("type", type + "");
        params.put("offset", offset + "");
        params.put("size", pageSize + "");
        ResponseListener<List<NoticeModel>> listener = new ResponseListener<List<NoticeModel>>() {
            @Override
            public void onSuccess(List<NoticeModel> models) {
                firstLoad = false;
                notices = models;
                NoticeListActivity.this.hideLoading();
                showNotices(notices, refresh);
            }

            @Override
            public void onError(String error) {
                // On error no page is passed, so the refresh or load-more indicator still stops
                // and the list stays as it is.
                NoticeListActivity.this.hideLoading();
                showNotices(null, refresh);
            }
        };
        NetworkCallback<List<NoticeModel>> callback = new NetworkCallback<>(listener, context, firstLoad);
        ApiClient.getInstance().getNoticeList(callback, params);
    }

    /**
     * Always stops the indicator that matches the request, even for a failed or empty result; the
     * adapter is updated only for a non-empty page, so loading past the end just stops the
     * spinner.
     */
    private void showNotices(List<NoticeModel> models, boolean refresh) {
        if (refresh)
            recyclerView.refreshComplete();
        else
            recyclerView.loadMoreComplete();
        if (!ListUtils.isEmpty(models))
            adapter.updateData(models, refresh);
    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadNotices(true);
    }

    @Override
    public void onLoadMore() {
        offset = adapter.getItemCount();
        loadNotices(false);
    }
}
