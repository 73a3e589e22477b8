/*
 * Shows one of two pull-to-refresh lists, chosen by the "intentType" extra. Type 0 lists the
 * members of the group stored in AppPreferences, with colour-coded role tags; type 1 lists yoga
 * shops near the location read at start-up. initView picks the title, the load-more setting and
 * the matching adapter, and initData, onRefresh and onLoadMore then route to loadMembers or
 * loadShops according to listType. Both loaders share one lazily created RestApiService and a
 * requestType code (0 first load, 1 refresh, 2 load more). That code decides which progress
 * indicator to stop and what flag is passed to updateData. onDestroy cancels pending calls and
 * calls stopLocation.
 */
package orange.com.manage.activity.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.loading.PromptDialogFragment;
import com.baidu.location.BDLocation;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.offline.ShopDetailMessageActivity;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.manage.application.BaseApplication;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.CircleMember;
import orange.com.orangesports_library.model.MapShop;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CircleMembersActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @Bind(R.id.rv_circlemembers)
    XRecyclerView rvCirclemembers;
    /**
     * Adapter for listType 0. It stays null for listType 1, so it is only touched on member code
     * paths.
     */
    private CommonAdapter<CircleMember.DataBean> memberAdapter;
    private RestApiService apiService;
    /**
     * Most recent member request, kept so onDestroy can cancel it.
     */
    private Call<CircleMember> memberCall;
    /**
     * Read once in initView for listType 1. It is null if getLastLocation had nothing, and
     * loadShops then sends null coordinates.
     */
    private BDLocation location;
    /**
     * Set only for listType 1; onDestroy checks it for null to decide whether to call
     * stopLocation.
     */
    private BaseApplication application;
    private String keyword;
    private String category;
    private Call<MapShop> shopCall;
    private CommonAdapter<MapShop.DataBean> shopAdapter;
    /**
     * 0 means circle members and 1 means nearby shops. Any other value gives no title change, no
     * adapter and no initial load.
     */
    private int listType;
    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_members;
    }

    @Override
    protected void initView() {
        // Defaults to 0 (member list) when the launching intent carries no intentType extra.
        listType=getIntent().getIntExtra("intentType",0);
        if(listType == 0){
            // Uses the placeholder count "1" until the first member response sets the real figure
            // in loadMembers.
            setTitle(String.format(getResources().getText(R.string.circle_member_number).toString(), "1"));
        }else if(listType == 1) {
            setTitle("推荐最近的瑜伽门店");
            application=(BaseApplication) getApplication();
            // The location is read right after requesting it and is never re-read in this
            // activity, so loadShops always uses whatever getLastLocation returned here.
            application.requestLocation();
            location=application.getLastLocation();
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCirclemembers.setLayoutManager(manager);
        rvCirclemembers.setRefreshProgressStyle(23);
        rvCirclemembers.setLaodingMoreProgressStyle(7);
        rvCirclemembers.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Paging is offered only for the member list; the shop list can only be pulled to refresh.
        if(listType == 0){
            rvCirclemembers.setLoadingMoreEnabled(true);
        }else {
            rvCirclemembers.setLoadingMoreEnabled(false);
        }
        // Routes the list's pull-down and scroll-to-bottom events to onRefresh and onLoadMore.
        rvCirclemembers.setLoadingListener(this);
        if(listType == 0) {
            // Created with null data; rows arrive later through updateData in loadMembers.
            memberAdapter = new CommonAdapter<CircleMember.DataBean>(this, R.layout.item_circle_member_horizontal, null) {
                @Override
                public void convert(ViewHolder holder, CircleMember.DataBean dataBean) {
                    RoundedImageView ivOwner = holder.getView(R.id.circle_item_iv_owner);
                    ImageUtils.displayAvatar(dataBean.getAvatar(), ivOwner);
                    TextView tvOwner = holder.getView(R.id.circle_item_tv_owner);
                    TextView tvStatus = holder.getView(R.id.circle_member_status);
                    tvOwner.setText(dataBean.getNick_name());
                    // Maps member_level to the name and tag colour and the tag text: 0 is a plain
                    // member whose tag is hidden (INVISIBLE keeps its space), 1 member, 2 teacher,
                    // 3 shop manager, 4 shareholder. Other values match no case and leave the
                    // views unchanged.
                    switch (dataBean.getMember_level()) {
                        case 0:
                            tvOwner.setTextColor(getResources().getColor(R.color.circle_name_common));
                            tvStatus.setTextColor(getResources().getColor(R.color.circle_name_common));
                            tvStatus.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            tvOwner.setTextColor(getResources().getColor(R.color.circle_name_member));
                            tvStatus.setTextColor(getResources().getColor(R.color.circle_name_member));
                            tvStatus.setText("[会员]");
                            tvStatus.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            tvOwner.setTextColor(getResources().getColor(R.color.circle_name_teacher));
                            tvStatus.setTextColor(getResources().getColor(R.color.circle_name_teacher));
                            tvStatus.setText("[老师]");
                            tvStatus.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            tvOwner.setTextColor(getResources().getColor(R.color.circle_name_shop_manager));
                            tvStatus.setTextColor(getResources().getColor(R.color.circle_name_shop_manager));
                            tvStatus.setText("[店长]");
                            tvStatus.setVisibility(View.VISIBLE);
                            break;
                        case 4:

                            tvOwner.setTextColor(getResources().getColor(R.color.circle_name_shop_partner));
                            tvStatus.setTextColor(getResources().getColor(R.color.circle_name_shop_partner));
                            tvStatus.setText("[股东]");
                            tvStatus.setVisibility(View.VISIBLE);
                            break;
                    }


                }
            };
            rvCirclemembers.setAdapter(memberAdapter);

        }else if(listType == 1){
            // In each shop row, tapping the detail area opens ShopDetailMessageActivity with the
            // shop's id, name and image. Tapping the phone number asks for confirmation before
            // dialing.
            shopAdapter = new CommonAdapter<MapShop.DataBean>(this, R.layout.item_map_shop, null) {
                @Override
                public void convert(ViewHolder holder, final MapShop.DataBean dataBean) {
                    ImageView map_iv_avatar=holder.getView(R.id.map_iv_avatar);
                    TextView map_tv_shopname=holder.getView(R.id.map_tv_shopname);
                    TextView map_tv_shopaddress=holder.getView(R.id.map_tv_shopaddress);
                    TextView map_tv_shopphone=holder.getView(R.id.map_tv_shopphone);
                    TextView map_tv_shopdistance=holder.getView(R.id.map_tv_shopdistance);
                    if(dataBean !=null){
                        ImageUtils.displayProfileImage(dataBean.getImage(),map_iv_avatar);
                        map_tv_shopname.setText(dataBean.getShop_name());
                        map_tv_shopaddress.setText(dataBean.getAddress());
                        map_tv_shopphone.setText(dataBean.getMobile());
                        // The distance text is a "from you" prefix followed by
                        // ListUtils.formatDistance of the server's length value.
                        map_tv_shopdistance.setText("距您"+ ListUtils.formatDistance(dataBean.getLength()));
                        holder.getView(R.id.map_ll_shopdetail).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShopDetailMessageActivity.start(context,dataBean.getShop_id(),dataBean.getShop_name(),dataBean.getImage());
                            }
                        });
                        map_tv_shopphone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PromptDialogFragment.showConfirm(
                                        CircleMembersActivity.this.getFragmentManager(),
                                        new PromptDialogFragment.OnPromptClickListener() {
                                            @Override
                                            public void onConfirm() {
                                               //联系电话
                                                Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+dataBean.getMobile()));
                                                // ACTION_CALL dials directly, so it is started only
                                                // when CALL_PHONE is already granted. Otherwise
                                                // confirming does nothing and no permission request
                                                // is made.
                                                if (ActivityCompat.checkSelfPermission(CircleMembersActivity.this, Manifest.permission.CALL_PHONE)
                                                        == PackageManager.PERMISSION_GRANTED) {
                                                    startActivity(intent);
                                                }
                                            }
                                        },
                                        "提示",
                                        "是否拨打" + dataBean.getMobile());
                            }
                        });

                    }

                }
            };
            rvCirclemembers.setAdapter(shopAdapter);

        }


    }

    /**
     * Requests the shop list for the stored token and the location captured in initView.
     * requestType picks the progress UI: 0 shows the blocking loading dialog here, while 1 and 2
     * rely on the list's own refresh and load-more indicators.
     */
    private void loadShops(String key, String type, final int requestType) {
        // The service is created on first use and then reused by both loaders for the activity's
        // lifetime.
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }

        if(requestType==0){
            showDefaultLoading();
        }
        // Each coordinate is turned into a decimal string, and the longitude/latitude pair is sent
        // twice. With no location all four values are null.
        shopCall=apiService.getMapShop(AppPreferences.getInstance().getToken(),
                location==null?null:location.getLongitude()+"",
                location==null?null:location.getLatitude()+"",
                location==null?null:location.getLongitude()+"",
                location==null?null:location.getLatitude()+""
                );
        shopCall.enqueue(new Callback<MapShop>() {
            @Override
            public void onResponse(Call<MapShop> call, Response<MapShop> response) {
                // The indicator is stopped before the body is checked, so it is also cleared on
                // unsuccessful responses. onFailure repeats the same branch for network errors.
                if(requestType==0){
                    hideLoading();
                }else if(requestType==1){
                    rvCirclemembers.refreshComplete();
                }else if(requestType==2){
                    rvCirclemembers.loadMoreComplete();
                }

                if(response.isSuccess()&&response.body()!=null){
                    List<MapShop.DataBean> result=response.body().getData();
                    // Passes true for a first load or refresh (0, 1) and false for load-more (2).
                    // A null data list from the server is passed through as is.
                    shopAdapter.updateData(result, requestType < 2);

                }
            }

            @Override
            public void onFailure(Call<MapShop> call, Throwable t) {
                if(requestType==0){
                    hideLoading();
                }else if(requestType==1){
                    rvCirclemembers.refreshComplete();
                }else if(requestType==2){
                    rvCirclemembers.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Requests members of the group id stored in AppPreferences, passing page and count to the
     * request unchanged. requestType has the same meaning as in loadShops.
     */
    private void loadMembers(String page, int count, final int requestType) {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }

        if(requestType==0){
            showDefaultLoading();
        }
        memberCall=apiService.getCircleMember(AppPreferences.getInstance().getToken(),AppPreferences.getInstance().getGroupId(),page,count);
        memberCall.enqueue(new Callback<CircleMember>() {
            @Override
            public void onResponse(Call<CircleMember> call, Response<CircleMember> response) {
                if(requestType==0){
                    hideLoading();
                }else if(requestType==1){
                    rvCirclemembers.refreshComplete();
                }else if(requestType==2){
                    rvCirclemembers.loadMoreComplete();
                }
                if(response.isSuccess()&&response.body()!=null){
                    List<CircleMember.DataBean> data=response.body().getData();
                    // The title is rewritten only on a first load or refresh, not when paging.
                    if(requestType<2){
                        // The shown count is total minus one, with a floor of 1. A total of 12
                        // gives "11", and a total of 1 or 0 gives 1. The ternary mixes an int and
                        // a String, so format receives a boxed Integer or a String.
                        setTitle(String.format(getResources().getText(R.string.circle_member_number).toString(),
                                response.body().getTotal()<2?1:response.body().getTotal()-1+""));
                    }

                    memberAdapter.updateData(data,requestType<2);


                }
            }

            @Override
            public void onFailure(Call<CircleMember> call, Throwable t) {
                if(requestType==0){
                    hideLoading();
                }else if(requestType==1){
                    rvCirclemembers.refreshComplete();
                }else if(requestType==2){
                    rvCirclemembers.loadMoreComplete();
                }
            }
        });
    }

    @Override
    protected void initData() {
        if(listType == 0){
            // First load requests page "0" with 11 members and shows the blocking loading dialog.
            loadMembers("0", 11, 0);
        }else if(listType == 1){
            loadShops(keyword,category, 0);
        }
    }

    @Override
    public void onRefresh() {
        if(listType == 0){
            // Refresh requests the same first page as initData, passing requestType 1 so
            // updateData gets true.
            loadMembers("0", 11, 1);
        }else if(listType == 1){
            loadShops(keyword,category, 1);
        }
    }

    @Override
    public void onLoadMore() {
        if(listType == 0){
            // The next page value is the adapter's item count plus one, with 10 more requested.
            // For example, 11 items loaded gives page "12".
            loadMembers(memberAdapter.getItemCount() + 1 + "", 10, 2);
        }else if(listType == 1){
            loadShops(keyword,category, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // application is set only for listType 1, so stopLocation is called only when a location
        // was requested.
        if(application!=null){
            application.stopLocation();
        }
        // Cancels any in-flight request; only the most recent call of each kind is held.
        if(memberCall!=null){
            memberCall.cancel();
        }
        if(shopCall!=null){
            shopCall.cancel();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 206 closes this list as well.
        if(requestCode==206&&resultCode== Activity.RESULT_OK){
            this.finish();
        }
    }
}
