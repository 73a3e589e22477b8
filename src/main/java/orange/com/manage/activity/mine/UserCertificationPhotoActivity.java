/*
 * Shows two image grids for one shop, identity-card photos and business-licence photos, fetched
 * from the API for the shop id that start passes in. initView reads the shop id and builds one
 * adapter per grid. It registers an empty-state listener on each adapter, and that listener swaps
 * the grid with its empty container. initData then enqueues the photo request with the saved token
 * and fills both adapters from the reply. onDestroy cancels that request if it is still live.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.UserCertificationPhotoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserCertificationPhotoActivity extends BaseActivity {

    @Bind(R.id.mManagerCardListView)
    ExpandGridView mManagerCardListView;

    @Bind(R.id.mShopCertificationListView)
    ExpandGridView mShopCertificationListView;

    /**
     * Read from the intent in initView and sent with the photo request in initData.
     */
    private String shopId;
    private HolderListAdapter<String> identityCardAdapter;
    private HolderListAdapter<String> businessLicenseAdapter;
    private Context context = this;

    @Bind(R.id.card_empty_container)
    View card_empty_container;

    @Bind(R.id.certification_empty_container)
    View certification_empty_container;

    /**
     * The container and the grid always get opposite visibility: empty shows the card container
     * and hides the grid, and non-empty does the reverse.
     */
    private EmptyStateListener cardEmptyCallback = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean empty) {
            ViewUtils.setVisible(card_empty_container, empty);
            ViewUtils.setVisible(mManagerCardListView, !empty);
        }
    };

    /**
     * Does the same swap as cardEmptyCallback, for the licence grid and its container.
     */
    private EmptyStateListener certificationEmptyCallback = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean empty) {
            ViewUtils.setVisible(certification_empty_container, empty);
            ViewUtils.setVisible(mShopCertificationListView, !empty);
        }
    };

    /**
     * The extra key used here must match the one initView reads back.
     */
    public static void start(Context context, String shopId) {
        Intent intent = new Intent(context, UserCertificationPhotoActivity.class);
        intent.putExtra("relational_shop", shopId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_certification_list_layout;
    }

    @Override
    protected void initView() {
        setLogo(R.mipmap.ic_fg_index_logo);
        shopId = getIntent().getStringExtra("relational_shop");
        // A missing or empty shop id leaves nothing to request, so the user gets a not-found toast
        // and the screen is finished.
        if (ListUtils.isEmpty(shopId)) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }

        // Both adapters start with no items and share one row layout; they differ only in which
        // part of the reply fills them.
        identityCardAdapter = new HolderListAdapter<String>(context, R.layout.adapter_manager_card_certification_photo_item, null) {
            @Override
            public void convert(ItemHolder holder, String bean) {
                ImageUtils.displayShareImage(bean, (RoundedImageView)holder.getView(R.id.card_img));
            }
        };

        businessLicenseAdapter = new HolderListAdapter<String>(context, R.layout.adapter_manager_card_certification_photo_item, null) {
            @Override
            public void convert(ItemHolder holder, String bean) {
                ImageUtils.displayShareImage(bean, (RoundedImageView)holder.getView(R.id.card_img));
            }
        };

        mManagerCardListView.setAdapter(identityCardAdapter);
        mShopCertificationListView.setAdapter(businessLicenseAdapter);

        // Each adapter is tied to the callback for its own grid; swapping them would toggle the
        // wrong container.
        identityCardAdapter.setListener(cardEmptyCallback);
        businessLicenseAdapter.setListener(certificationEmptyCallback);
    }

    @Override
    protected void initData() {
        // The loading indicator shown here is hidden again in both onResponse and onFailure.
        showDefaultLoading();
        photoCall = CacheApiClient.getApiService()
                .getUserCertificationPhoto(
                        AppPreferences.getInstance().getToken(), shopId);
        photoCall.enqueue(new Callback<UserCertificationPhotoModel>() {
            @Override
            public void onResponse(Call<UserCertificationPhotoModel> call, Response<UserCertificationPhotoModel> response) {
                hideLoading();
                // A missing body or missing data is handled like a network problem, and the
                // adapters are left as they were.
                if (response.body() == null || response.body().getData() == null) {
                    checkNetwork();
                    return;
                }

                // Identity-card URLs go to the first grid and business-licence URLs to the second,
                // both with true as the second argument.
                identityCardAdapter.setItems(response.body().getData().getIdentity_card(), true);
                businessLicenseAdapter.setItems((response.body().getData().getBusiness_license()), true);

                businessLicenseAdapter.notifyDataSetChanged();
                identityCardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<UserCertificationPhotoModel> call, Throwable t) {
                checkNetwork();
                hideLoading();

                // On failure both adapters are given null lists.
                identityCardAdapter.setItems(null, true);
                businessLicenseAdapter.setItems(null, true);
            }
        });
    }

    /**
     * Kept as a field so that onDestroy can reach and cancel it.
     */
    private Call<UserCertificationPhotoModel> photoCall;

    @Override
    protected void onDestroy() {
        // Only a call that exists and is not already cancelled gets cancelled, and this happens
        // before the superclass teardown.
        if (null != photoCall && !photoCall.isCanceled()) {
            photoCall.cancel();
        }
        super.onDestroy();
    }
}
