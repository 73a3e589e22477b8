/*
 * Shows a shop's private-coach products in a pull-to-refresh list, and lets each row open an edit
 * screen or toggle the product on or off the market after a confirmation dialog. Every list
 * request goes through loadProducts, which reads the shared loadMode field (0 first load, 1 pull
 * refresh, 2 load more) to pick a progress indicator before the request and to close the matching
 * one when the answer arrives. Returning from the edit screen with the expected result, a
 * successful market toggle and reloadFirstPage each request the list again from offset 0. The two
 * pending calls are kept in fields so onDestroyView can cancel them before the views are unbound.
 */
package orange.com.manage.activity.manager.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.api.CacheApiClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.manager.ManagerAddPrivateActivity;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.MPrivateProductModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 私教产品管理Fragment
 */
public class ManagerPrivateProductFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @Bind(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    @Bind(R.id.tv_nodata)
    TextView tvNodata;

    /**
     * Set in onActivityCreated before the adapter is built, and used by every row for colours, the
     * edit intent and the confirmation dialog.
     */
    private Context context;
    /**
     * Fetched from CacheApiClient by whichever request runs first, then reused by both request
     * methods.
     */
    private RestApiService restApiService;
    /**
     * Latest list and market calls, kept only so onDestroyView can cancel whichever is still
     * pending; each new request overwrites its field.
     */
    private Call<MPrivateProductModel> productCall;
    private Call<AppointmentResult> marketCall;

    private CommonAdapter<MPrivateProductModel.DataBean> adapter;//RecyclerView适配器

    //加载模式 0-首次加载 1-下拉刷新 2-加载更多
    private int loadMode;

    public static ManagerPrivateProductFragment newInstance() {
        return new ManagerPrivateProductFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_manager_private_product, container, false);
        // Fills xrecyclerview and tvNodata; onDestroyView reverses this with ButterKnife.unbind.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
        // The adapter must exist before loadProducts runs, because the list callback writes into
        // it.
        initRecyclerView();
        // Mode 0 makes this first request use the default loading dialog rather than a list
        // indicator.
        loadMode = 0;
        loadProducts(0);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview.setLayoutManager(layoutManager);

        xrecyclerview.setRefreshProgressStyle(23);
        xrecyclerview.setLaodingMoreProgressStyle(7);
        xrecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        xrecyclerview.setLoadingListener(this);
        // Load more is switched off at setup, and nothing in this class switches it back on.
        xrecyclerview.setEnableLoadMore(false);

        // Starts with null data; rows arrive later through updateData in the list callback.
        adapter = new CommonAdapter<MPrivateProductModel.DataBean>(context, R.layout.item_manager_private_product, null) {
            @Override
            public void convert(ViewHolder viewHolder, final MPrivateProductModel.DataBean object) {
                TextView tvProductName = viewHolder.getView(R.id.item_tv_productname);
                TextView tvProductNumber = viewHolder.getView(R.id.item_tv_productnumber);
                TextView tvProductPrice = viewHolder.getView(R.id.item_tv_productprice);
                TextView tvTeacher = viewHolder.getView(R.id.item_tv_teacher);
                TextView tvEdit = viewHolder.getView(R.id.item_tv_edit);
                TextView tvShelves = viewHolder.getView(R.id.item_tv_add);

                tvProductName.setText(object.getProduct_name());
                // The use count gets the 次 suffix, so a count of 8 is shown as 8次.
                tvProductNumber.setText(object.getUseful_times()+"次");
                tvProductPrice.setText(ManagerPrivateProductFragment.this.getString(R.string.money_other, object.getProduct_price()));
                tvTeacher.setText(ManagerPrivateProductFragment.this.getString(R.string.teacher, object.getCoach_name()));

                //根据markdown显示上下架按钮文字
                tvShelves.setText("true".equals(object.getMarkdown())?"下架":"上架");

                //不允许编辑的商品，编辑按钮和上下架按钮置灰
                if ("0".equals(object.getEdit_status())){
                    // Disabled views ignore clicks, so the edit and market listeners set below do
                    // nothing for rows whose edit_status is "0".
                    tvShelves.setEnabled(false);//设置不可用
                    tvEdit.setEnabled(false);
                    tvEdit.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                    tvShelves.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                }else {
                    // Any edit_status other than "0", null included, lands here; both branches set
                    // enabled state and colour so a row never keeps what an earlier bind left on
                    // the same views.
                    tvShelves.setEnabled(true);//设置可用
                    tvEdit.setEnabled(true);
                    tvEdit.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    tvShelves.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                }

                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //编辑
                        Intent intent = new Intent(context, ManagerAddPrivateActivity.class);
                        // Type 1 and the product object go to the add/edit activity; request code
                        // 1 is what onActivityResult checks for.
                        intent.putExtra("extra_type", 1);
                        intent.putExtra("extra_data", object);
                        ManagerPrivateProductFragment.this.startActivityForResult(intent, 1);
                    }
                });

                tvShelves.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //弹出dialog提示上下架
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        dialog.setTitle("提示");
                        // Same test as the button label: markdown "true" asks 下架?, while any other
                        // value, null included, asks 上架?.
                        dialog.setMessage("是否确定"+("true".equals(object.getMarkdown())?"下架?":"上架?"));
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // Only the positive button sends the toggle, and the request carries just
                        // the product id, with no target state.
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //上下架请求
                                putOnOrOffMarket(object.getProduct_id());
                                dialog.dismiss();
                            }
                        });
                        dialog.create().show();
                    }
                });
            }
        };
        xrecyclerview.setAdapter(adapter);
    }

    /**
     * Shows either the list or the no-data text, never both; called with true for any non-empty
     * page and with false by showLoadFailure in modes 0 and 1.
     */
    private void setListVisible(boolean visiable){
        if (visiable){
            xrecyclerview.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);
        }else {
            xrecyclerview.setVisibility(View.GONE);
            tvNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 商品上下架
     * @param productId
     */
    private void putOnOrOffMarket(String productId) {
        if (restApiService == null) {
            restApiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // The default loading dialog is shown whatever loadMode is, and both callbacks close it.
        showDefaultLoading();
        marketCall = restApiService.postPrivateMarket(AppPreferences.getInstance().getToken(), productId);
        marketCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // Success needs a successful response, a body and status 0; anything else closes
                // the dialog with no toast and no reload.
                if (response.isSuccess() && response.body() != null && response.body().getStatus()== 0){
                    ToastUtils.showToast(response.body().getInfo());
                    // Refetches from offset 0 so the toggled row shows its new label.
                    loadProducts(0);
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                // A call cancelled in onDestroyView also arrives here, and skips the no-network
                // toast.
                if (!call.isCanceled()) {
                    ToastUtils.showNoNetworkToast();
                }
            }
        });
    }

    /**
     * 加载产品
     * @param offset
     */
    private void loadProducts(int offset) {
        if (restApiService == null) {
            restApiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // Modes 1 and 2 already show the list's own refresh or load-more indicator, so only the
        // first load opens the dialog.
        if (loadMode == 0){
            showDefaultLoading();
        }
        // Token and shop id are read from stored preferences on every call; the offset is sent as
        // a string beside a fixed "10".
        productCall = restApiService.getMPrivatePriductList(AppPreferences.getInstance().getToken(),
                AppPreferences.getInstance().getUser().getShop_id(), ""+offset, "10");
        productCall.enqueue(new Callback<MPrivateProductModel>() {
            @Override
            public void onResponse(Call<MPrivateProductModel> call, Response<MPrivateProductModel> response) {
                // A missing body, null data or an empty list all take the failure path, the same
                // as a network error.
                if (response.isSuccess() && response.body() != null
                        && response.body().getData() != null
                        && response.body().getData().size() > 0){
                    setListVisible(true);
                    if (loadMode == 0){
                        hideLoading();
                    }else if (loadMode == 1){
                        xrecyclerview.refreshComplete();
                    }else if (loadMode == 2){
                        xrecyclerview.loadMoreComplete();
                    }
                    // The second argument is true for modes 0 and 1 and false only for load more
                    // (mode 2).
                    adapter.updateData(response.body().getData(),loadMode == 0 || loadMode == 1);
                }else {
                    showLoadFailure();
                }
            }

            @Override
            public void onFailure(Call<MPrivateProductModel> call, Throwable t) {
                // In this class cancel is only called from onDestroyView, so the views are left
                // untouched here and only the mode-0 dialog is closed.
                if (call.isCanceled()) {
                    if (loadMode == 0) {
                        hideLoading();
                    }
                    return;
                }
                ToastUtils.showNoNetworkToast();
                showLoadFailure();
            }
        });
    }

    /**
     * 请求失败统一处理
     */
    private void showLoadFailure(){
        // Modes 0 and 1 switch to the no-data text; mode 2 keeps the rows already shown and only
        // ends its indicator.
        if (loadMode == 0){
            hideLoading();
            setListVisible(false);
        }else if (loadMode == 1){
            xrecyclerview.refreshComplete();
            setListVisible(false);
        }else if (loadMode == 2){
            xrecyclerview.loadMoreComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the edit button; only result code 5 triggers a reload, and any
        // other result leaves the list as it is.
        if (requestCode == 1 && resultCode == 5){
            loadMode = 0;
            loadProducts(0);
        }
    }

    /**
     * 重新加载第一页数据，供外部调用
     */
    public void reloadFirstPage(){
        // Resetting to mode 0 makes the reload use the loading dialog and pass true to updateData.
        loadMode = 0;
        loadProducts(0);
    }


    @Override
    public void onDestroyView() {
        // Calls are cancelled before unbinding because their callbacks use xrecyclerview and
        // tvNodata, which unbind sets to null; a cancelled list call returns early in onFailure
        // without touching them, and isExecuted limits cancel to calls already enqueued.
        if (marketCall != null && marketCall.isExecuted()){
            marketCall.cancel();
        }
        if (productCall != null && productCall.isExecuted()){
            productCall.cancel();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        loadMode = 1;
        // Pull refresh always restarts at offset 0 in mode 1, so its answer ends the refresh
        // indicator.
        loadProducts(0);
    }

    @Override
    public void onLoadMore() {
        //上拉加载更多
        loadMode = 2;
        // The next offset is the adapter's current item count: with 10 rows shown, the request
        // sends offset "10".
        loadProducts(adapter.getItemCount());
    }

}
