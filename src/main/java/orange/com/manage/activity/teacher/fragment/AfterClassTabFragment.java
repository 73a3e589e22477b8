/*
 * Shows the after-class summaries for one product id in a pull-to-refresh grid, and each entry
 * holds its own nested grid of photos. onViewCreated reads the id, builds the footer and the
 * adapter, then calls loadData. loadData's callback hands the list to showData, or calls
 * finishLoading when the body is missing or the call fails. The refresh flag passed through
 * loadData decides whether the header spinner or the footer's loading state is closed. Confirming
 * a delete and getting RESULT_OK back from the add screen both reload with refresh set, and
 * afterPhotoCall holds the latest request so onDestroyView can cancel it.
 */
package orange.com.manage.activity.teacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.PromptDialogFragment;
import com.roundedimage.ResizaSquareRoundedImageView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.teacher.TeacherAddAfterClassActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.AfterPhotoModel;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课后总结列表
 */
public class AfterClassTabFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;

    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    @Bind(R.id.mAddProduct)
    Button mAddProduct;

    /**
     * Kept from onCreateView so initViews can inflate the footer; it is null until onCreateView
     * runs.
     */
    private LayoutInflater inflater = null;
    /**
     * Footer that holds two alternative states, loadingState and noMoreState; the footer itself
     * stays INVISIBLE until the first load-more.
     */
    private View loadMoreView;
    private View loadingState;
    private View noMoreState;
    private HolderListAdapter<AfterPhotoModel.DataBean> photoAdapter;
    /**
     * Set to 0 on a header refresh and to the adapter's current item count just before a
     * load-more.
     */
    private int pageIndex = 0;
    private Call<AfterPhotoModel> afterPhotoCall;
    private String productId;

    /**
     * Installed on photoAdapter in initAdapter; it shows emptyContainer and hides the refresh view
     * when the adapter reports empty, and does the reverse otherwise.
     */
    private EmptyStateListener loadStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };


    /**
     * The id goes into the arguments Bundle under "product_id", the same key onViewCreated reads
     * back.
     */
    public static AfterClassTabFragment newInstance(String product_id) {

        AfterClassTabFragment f = new AfterClassTabFragment();
        Bundle args = new Bundle();
        args.putString("product_id", product_id);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored for initViews, which runs later from onViewCreated.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_refresh_gridview_button_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state is read first and the arguments when it is absent or lacks the id; productId
        // stays null if neither Bundle holds "product_id".
        if (savedInstanceState == null || !savedInstanceState.containsKey("product_id")) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            productId = savedInstanceState.getString("product_id");
        }
        // loadData's callback uses the footer states and photoAdapter, so both init calls must run
        // before the first request is sent.
        initViews();
        initAdapter();
        // The loading indicator shown here is hidden by hideLoading in both of loadData's
        // callbacks.
        showDefaultLoading();
        loadData(true);
    }


    private void initViews() {
        // Inflated without a parent; it gets one when it is added as the grid's footer below.
        loadMoreView = inflater.inflate(R.layout.loading_more_layout, null);
        loadingState = loadMoreView.findViewById(R.id.loading_state);
        noMoreState = loadMoreView.findViewById(R.id.nomore_state);
        ((TextView) loadMoreView.findViewById(R.id.nomore_state_text)).setText("已加载全部");
        emptyText.setText("暂无课后总结");
        mAddProduct.setText("添加照片");
        loadingState.setVisibility(View.GONE);
        noMoreState.setVisibility(View.GONE);
        // INVISIBLE keeps the footer's space, unlike GONE; onLoadMore later makes it VISIBLE.
        loadMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadMoreView);
        // Bottom load-more stays off until showData receives a non-empty refresh.
        mHeaderGridView.setEnableBottomLoadMore(false);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Pull-up loading in the refresh view is switched off, so paging goes only through the
        // grid's onLoadMore callback.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
    }

    private void initAdapter() {
        // Created with no items; they arrive through setItems in showData.
        photoAdapter = new HolderListAdapter<AfterPhotoModel.DataBean>(getActivity(), R.layout.adapter_afterclass_item, null) {
            @Override
            public void convert(final ItemHolder holder, final AfterPhotoModel.DataBean item) {
                holder.setText(R.id.tvCourseName, item.getCourse_name());
                holder.setText(R.id.tvCourseTime, item.getAdd_time() + " " + item.getWeek());
                holder.setText(R.id.tvCourseContent, item.getContent() + " ");
                ExpandGridView expandGridView = holder.getView(R.id.mAsaListView);
                holder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteItem(item);
                    }
                });
                // Captured for the image click below, which passes the whole gallery to the
                // preview; the cast there requires the list to be an ArrayList.
                final List<String> gallery = item.getGallery();
                // A new nested adapter is built each time an entry is bound, so a recycled row
                // shows only the current entry's gallery.
                final HolderListAdapter<String> actionAdapter = new HolderListAdapter<String>(
                        getActivity(), R.layout.adapter_asanas_action_item, null) {

                    @Override
                    public void convert(final ItemHolder holder, String item) {
                        final ResizaSquareRoundedImageView image = holder.getView(R.id.list_item_iv);
                        // The action label and the tag in this cell layout are hidden so only the
                        // image shows.
                        holder.getView(R.id.list_item_action).setVisibility(View.GONE);
                        holder.getView(R.id.asanas_tag).setVisibility(View.GONE);
                        ImageUtils.displayYogaImage(item, image);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cell holder's position is passed as the index the preview
                                // opens at.
                                BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class, BasePhotoSwapActivity.toPreviewModels((ArrayList<String>) gallery), holder.getPosition());
                            }
                        });
                    }

                };
                expandGridView.setAdapter(actionAdapter);
                actionAdapter.setItems(gallery, true);
            }
        };
        mHeaderGridView.setAdapter(photoAdapter);
        photoAdapter.setListener(loadStateListener);

    }

    /**
     * Nothing is sent to the server unless the user confirms the prompt.
     */
    private void deleteItem(final AfterPhotoModel.DataBean item) {
        PromptDialogFragment.showWithOkListener(getActivity().getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
            @Override
            public void onConfirm() {
                showDefaultLoading();
                // Sends the summary id with the user's token; the status field in the body, not
                // the HTTP result alone, decides success.
                CacheApiClient.getApiService().deleteCurriculumItem(AppPreferences.getInstance().getToken(), item.getSummary_id()).enqueue(new Callback<AppointmentResult>() {
                    @Override
                    public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                        if (response.isSuccess() && response.body() != null) {
                            // Status 0 counts as success: the server's message is toasted and the
                            // list reloads from the top, and the reload's callback hides the
                            // loading indicator.
                            if (response.body().getStatus() == 0) {
                                ToastUtils.showToast(response.body().getInfo());
                                loadData(true);
                            } else {
                                hideLoading();
                                PromptDialogFragment.showSimple(getActivity().getFragmentManager(), response.body().getInfo());
                            }

                        } else {
                            // A failed HTTP result or an empty body only hides the indicator and
                            // shows no message.
                            hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentResult> call, Throwable t) {
                        hideLoading();
                        checkNetwork();
                    }
                });
            }
        }, "提示", "确定删除" + item.getCourse_name());
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageIndex = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Shows the footer with its loading state; showData or finishLoading hides that state
        // again when the page call returns.
        loadMoreView.setVisibility(View.VISIBLE);
        loadingState.setVisibility(View.VISIBLE);
        noMoreState.setVisibility(View.GONE);
        // The load is posted to run 80 ms later on the grid's message queue, after the footer
        // changes above.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offset for the next page is the number of entries already shown; for
                // example, 20 loaded entries give pageIndex 20.
                pageIndex = photoAdapter.getCount();
                loadData(false);
            }
        }, 80);

    }

    private void loadData(final boolean refresh) {

        // Each call overwrites afterPhotoCall, so only the newest request can be cancelled in
        // onDestroyView.
        afterPhotoCall = CacheApiClient.getApiService().getAfterClassPhotoList(AppPreferences.getInstance().getToken(), productId);
        afterPhotoCall.enqueue(new Callback<AfterPhotoModel>() {
            @Override
            public void onResponse(Call<AfterPhotoModel> call, Response<AfterPhotoModel> response) {
                // Hidden before the body check, so the indicator from showDefaultLoading or
                // deleteItem does not stay up after any reply.
                hideLoading();
                // error responses carry no body
                if (response.body() != null) {
                    showData(response.body().getData(), refresh);
                } else {
                    finishLoading(refresh);
                }
            }

            @Override
            public void onFailure(Call<AfterPhotoModel> call, Throwable t) {
                hideLoading();
                // finishLoading still runs after a failure so the header spinner or the footer's
                // loading state is closed.
                checkNetwork();
                finishLoading(refresh);
            }
        });
    }

    private void finishLoading(boolean refresh) {
        // unbind in onDestroyView nulls mainPullRefreshView, so a callback that arrives after the
        // view is gone returns here.
        if (mainPullRefreshView == null) {
            return;
        }
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            // On a failed load-more only the spinner is hidden; the footer stays visible and
            // load-more remains enabled.
            loadingState.setVisibility(View.GONE);
        }
    }

    private void showData(List<AfterPhotoModel.DataBean> items, boolean refresh) {
        // A refresh closes the header spinner and turns bottom loading back on; the empty branch
        // below can switch it off again.
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingState.setVisibility(View.GONE);
        }
        // An empty list ends paging: load-more is disabled and noMoreState is shown, though it is
        // seen only if onLoadMore has already made the footer visible.
        if (ListUtils.isEmpty(items)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreState.setVisibility(View.VISIBLE);
            loadingState.setVisibility(View.GONE);
            if (refresh) {
                // On a refresh the adapter is cleared, so entries from the previous load are not
                // left on screen.
                photoAdapter.setItems(new ArrayList<AfterPhotoModel.DataBean>(), true);
            }
        } else {
            photoAdapter.setItems(items, refresh);
        }

        photoAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.mAddProduct)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), TeacherAddAfterClassActivity.class);
        intent.putExtra("product_id", productId);
        startActivityForResult(intent, 109);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code 109 is not checked, so any child activity returning RESULT_OK reloads
        // the list.
        if (resultCode == Activity.RESULT_OK) {
            loadData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isExecuted is true once enqueue has run, so only a started request is cancelled;
        // ButterKnife.unbind then nulls the view fields that finishLoading checks.
        if (afterPhotoCall != null && afterPhotoCall.isExecuted()) {
            afterPhotoCall.cancel();
        }
        ButterKnife.unbind(this);
    }
}
