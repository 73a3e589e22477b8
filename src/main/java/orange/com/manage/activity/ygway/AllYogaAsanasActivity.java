/*
 * Shows a paged grid of the user's yoga asanas. Each row holds a nested picture grid with add,
 * preview and delete actions. initData and pull-down refresh reset pageOffset to 0 and call
 * loadAsanas with isrefresh true. Reaching the grid's bottom calls onLoadMore, which sets
 * pageOffset to the adapter's item count and loads the next page. Every result goes through
 * showAsanas, which settles the pull header and the footer before giving the page to
 * asanasAdapter. A confirmed picture delete and an OK activity result both reload from offset 0.
 */
package orange.com.manage.activity.ygway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ActionAllAsanasDateModel;
import orange.com.orangesports_library.model.AllAsanasListBean;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import com.android.helper.api.ApiClient;
import com.android.helper.api.CacheApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.android.helper.loading.PromptDialogFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllYogaAsanasActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener,
        PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    /**
     * Offset sent with each list request: 0 for a reload, or the adapter's current item count for
     * the next page.
     */
    private int pageOffset = 0;
    /**
     * Footer added to the grid; its two child views switch between a loading spinner and the
     * no-more text.
     */
    private View loadMoreView;
    private View loadingStateView;
    private View noMoreStateView;
    private TextView noMoreStateText;
    private HolderListAdapter<AllAsanasListBean> asanasAdapter;
    /**
     * Last page received by loadAsanas; createAdapter passes whatever it holds at that moment to
     * the new adapter.
     */
    private List<AllAsanasListBean> asanasList;
    private Context context = this;
    /**
     * Holds the most recent delete request.
     */
    private Call<AppointmentResult> deleteCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_asanas_layout;
    }

    @Override
    protected void initView() {
        loadMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        noMoreStateText = (TextView) loadMoreView.findViewById(R.id.nomore_state_text);
        noMoreStateText.setText("已加载全部");
        // The footer starts invisible with both states hidden, until the first onLoadMore shows
        // it.
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Only pull-down refresh is used from PullToRefreshView; paging comes from the grid's
        // load-more listener set below.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        // createAdapter assigns asanasAdapter, so it must run before setAdapter.
        createAdapter();
        mHeaderGridView.setAdapter(asanasAdapter);
    }

    private void createAdapter() {
        asanasAdapter = new HolderListAdapter<AllAsanasListBean>(context, R.layout.adapter_all_asanas_item_layout,
                asanasList) {

            @Override
            public void convert(ItemHolder holder, final AllAsanasListBean item) {
                holder.setText(R.id.asanas_type, item.getAsana_name());
                ImageView deleteButton = holder.getView(R.id.btn_delete);
                ExpandGridView asanasGrid = holder.getView(R.id.asanasPicGridView);
                final AsanaPicAdapter picAdapter = new AsanaPicAdapter(context, new AsanaPicAdapter.AsanaPicActionListener() {
                    @Override
                    public void onAsanaClick(int pos, ActionAllAsanasDateModel clickItem,
                                             List<ActionAllAsanasDateModel> items) {
                        // An ACTION_ADD cell opens AddYogaAsanasActivity for this row's asana id
                        // and name. A DATA cell opens a photo preview of the row's data items,
                        // starting at the tapped position.
                        if (clickItem.getActionType() == ActionAllAsanasDateModel.Type.ACTION_ADD) {
                            AddYogaAsanasActivity.start(AllYogaAsanasActivity.this, item.getAsana_id(),
                                    item.getAsana_name());
                        } else if (clickItem.getActionType() == ActionAllAsanasDateModel.Type.DATA) {
                            BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class,
                                    BasePhotoSwapActivity.toPreviewModels(ActionAllAsanasDateModel.getDataFromActionData(items)), pos);
                        }
                    }

                    @Override
                    public void onAsanaDelete(int pos, final ActionAllAsanasDateModel model, List<ActionAllAsanasDateModel> items) {
                        // Nothing is deleted until the user confirms; the dialog text is filled
                        // with the picture's add time and asana name.
                        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                            @Override
                            public void onConfirm() {
                                deleteAsanas(model);
                            }
                        }, getString(R.string.delete_asanas_alert_title), getString(R.string.delete_asanas_alert_content,
                                model.getAdd_time(), model.getAsana_name()));
                    }
                });
                asanasGrid.setAdapter(picAdapter);
                // Cells are built from the row's member list by getActionDataFromData; this item
                // list is what the delete toggle below walks.
                picAdapter.setItems(ActionAllAsanasDateModel.getActionDataFromData(item.getMember(), 300, true));
                deleteButton.setTag(item);
                // Toggles delete mode for every picture of this asana
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ActionAllAsanasDateModel> asanasDateModels = picAdapter.getItems();
                        for (ActionAllAsanasDateModel asanasDateModel : asanasDateModels) {
                            // Each flag is flipped on its own, so a second tap returns every
                            // picture to its earlier state.
                            asanasDateModel.setDeleteable(!asanasDateModel.isDeleteable());
                        }
                        picAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
    }

    private void deleteAsanas(ActionAllAsanasDateModel item) {
        // The loading dialog is hidden in both onResponse and onFailure, so every outcome clears
        // it.
        showLoading("删除中...");
        deleteCall = CacheApiClient.getInstance().getApiServiceInstance().postDeleteAsanas(AppPreferences.getInstance
                ().getToken(), item.getAsana_id());

        deleteCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // There are three outcomes. Status 0 is success and reloads the first page with
                // the progress dialog. Any other status shows the server's info text. A
                // non-success HTTP response or an empty body shows the generic failure toast.
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToastRes(R.string.delete_asanas_sucess);
                        // Resetting the offset makes the reload start from the first page instead
                        // of after the current count.
                        pageOffset = 0;
                        AllYogaAsanasActivity.this.loadAsanas(true, true);
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                } else {
                    ToastUtils.showToastRes(R.string.delete_asanas_fail);
                }

            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showToastRes(R.string.delete_asanas_fail);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load shows the progress dialog and runs as a refresh.
        loadAsanas(true, true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageOffset = 0;
        // No progress dialog here, because the pull header already shows activity; showAsanas ends
        // the header through onHeaderRefreshComplete.
        loadAsanas(false, true);
    }

    @Override
    public void onLoadMore() {
        // The footer switches to its loading state before the request starts.
        loadMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // The request runs 80 ms later, posted on the grid, instead of inside the listener call.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next page starts after everything already shown. For example, 10 items in
                // the adapter gives offset 10, which asks for items 10 to 14.
                pageOffset = asanasAdapter.getCount();
                AllYogaAsanasActivity.this.loadAsanas(false, false);
            }
        }, 80);
    }

    private void showAsanas(List<AllAsanasListBean> items, boolean isRefresh) {
        // A refresh ends the pull header and re-enables bottom paging, which an earlier empty page
        // may have turned off. A page load only hides the footer spinner.
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }

        // A null or empty page means no more data: paging is switched off, the footer shows the
        // no-more text, and the adapter's items are left as they are.
        if (ListUtils.isEmpty(items)) {
            if (mHeaderGridView != null) {
                mHeaderGridView.setEnableBottomLoadMore(false);
            }
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            asanasAdapter.setItems(items, isRefresh);
        }
        asanasAdapter.notifyDataSetChanged();

    }

    // Loads a page of 5 asanas starting at pageOffset
    public void loadAsanas(boolean showProgress,final boolean isrefresh)
    {
        // showProgress only controls the NetworkCallback's dialog. isrefresh is captured for the
        // listener and decides how showAsanas treats the result.
        ResponseListener<List<AllAsanasListBean>> asanasListener = new ResponseListener<List<AllAsanasListBean>>() {
            @Override
            public void onSuccess(List<AllAsanasListBean> data) {
                asanasList=data;
                showAsanas(asanasList, isrefresh);
            }

            @Override
            public void onError(String errorCode) {
                // An error is shown as an empty page, so the pull header or footer spinner still
                // stops and paging is turned off.
                checkNetwork();
                showAsanas(null, isrefresh);
            }
        };
        // Offset and page size are sent as strings, and the size is fixed at 5.
        ApiClient.getInstance().getAllAsanasList(new NetworkCallback(asanasListener, context, showProgress),AppPreferences.getInstance().getToken(),pageOffset+"","5");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the requestCode, reloads from the first page and passes OK back
        // to this activity's own caller.
        if (resultCode == Activity.RESULT_OK) {
            pageOffset = 0;
            AllYogaAsanasActivity.this.loadAsanas(true, true);
            setResult(Activity.RESULT_OK);
        }
    }
}
