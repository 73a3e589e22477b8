/*
 * Shows one hot private-class category: a grid of course images and a grid of purchasable coach
 * packages, both filled by one getHotPrivateList request keyed by the detail type from the intent.
 * initView reads the extras and builds the two adapters with no items; initData depends on
 * detailType and both adapters, so it must run after initView. Tapping buy on a package opens a
 * shop-selection popup kept in purchaseDialog, whose PurchaseClickListener builds a
 * ShopProductItem from the package and chosen shop and opens ConfirmPayActivity. onDestroy cancels
 * the request if it was started.
 */
package orange.com.manage.main.privateclass;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import butterknife.Bind;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.ShopSelectPopup;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.HotPrivateModel;
import orange.com.orangesports_library.model.ShopModel;
import orange.com.orangesports_library.model.ShopProductItem;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.imageview.RecyclerImageView;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Response;

public class CommonHotPrivateClassDetailActivity extends BaseActivity {
    private Context context = this;

    @Bind(R.id.mClassTypeListView)
    ExpandGridView mClassTypeListView;

    @Bind(R.id.mTeacherListView)
    ExpandGridView mTeacherListView;

    /**
     * Intent extra keys used by start and read back in initView.
     */
    public static String EXTRA_LABEL = "label";
    public static String EXTRA_DETAIL_TYPE = "detail_type";

    private HolderListAdapter<String> classTypeAdapter;
    private HolderListAdapter<HotPrivateModel.DataBean.ProductBean> productAdapter;

    /**
     * Category codes passed unchanged to the API; type 1 is also the default when the extra is
     * missing.
     */
    public static int DETAIL_TYPE_BASIC = 1;
    public static int DETAIL_TYPE_SECOND = 2;
    public static int DETAIL_TYPE_THIRD = 3;
    public static int DETAIL_TYPE_FOURTH = 4;

    private int detailType;

    public static void start(Context from, String label, int detailType) {
        Intent intent = new Intent(from, CommonHotPrivateClassDetailActivity.class);
        intent.putExtra(EXTRA_LABEL, label);
        intent.putExtra(EXTRA_DETAIL_TYPE, detailType);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_private_detail_layout;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        detailType = intent.getIntExtra(EXTRA_DETAIL_TYPE, DETAIL_TYPE_BASIC);
        setTitle(intent.getStringExtra(EXTRA_LABEL));

        setupAdapters();
    }

    private void setupAdapters() {
        // Both adapters start with no items and are filled only when the response arrives; each
        // course string is passed to the image loader.
        classTypeAdapter = new HolderListAdapter<String>(context, R.layout.adapter_hot_detail_class_type_item,
                null) {
            @Override
            public void convert(ItemHolder helper, String item) {
                RecyclerImageView typeImage = helper.getView(R.id.image_type);
                ImageUtils.displayShareImage(item, typeImage);
            }
        };

        productAdapter = new HolderListAdapter<HotPrivateModel.DataBean.ProductBean>(context,
                R.layout.adapter_private_package_item, null) {
            @Override
            public void convert(ItemHolder helper, final HotPrivateModel.DataBean.ProductBean item) {
                final RoundedImageView coachAvatar = helper.getView(R.id.coach_pic);
                ImageUtils.displayAvatar(item.getAvatar(), coachAvatar);
                helper.setText(R.id.className, item.getProduct_name());
                helper.setText(R.id.coachName, item.getCoach_name());
                // Lesson count gets the "节" unit and the price is placed in the money format
                // string resource.
                helper.setText(R.id.class_number, item.getUseful_times() + "节");
                helper.setText(R.id.package_price, getString(R.string.user_record_money_format_string, item
                        .getPrice()));
                helper.getView(R.id.button_buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap creates a new popup anchored on the avatar view, replacing
                        // purchaseDialog, and lists the shops carried by that product.
                        purchaseDialog = new ShopSelectPopup(context, coachAvatar, new PurchaseClickListener(item), item
                                .getShop());
                        purchaseDialog.show();
                    }
                });
            }
        };
        mClassTypeListView.setAdapter(classTypeAdapter);
        mTeacherListView.setAdapter(productAdapter);
    }

    private ShopSelectPopup purchaseDialog;

    @Override
    protected void initData() {
        showDefaultLoading();
        // The call is kept so onDestroy can cancel it.
        hotPrivateCall = CacheApiClient.getApiService()
                .getHotPrivateList(detailType);
        hotPrivateCall.enqueue(new retrofit2.Callback<HotPrivateModel>() {
            @Override
            public void onResponse(Call<HotPrivateModel> call,
                                   Response<HotPrivateModel> response) {
                hideLoading();
                // Retrofit gives a null body for unsuccessful responses; the grids then stay empty
                // and only the network check runs.
                if (response.body() == null) {
                    checkNetwork();
                    return;
                }
                List<String> courseArray = response.body().getData
                        ().getCourse();
                List<HotPrivateModel.DataBean.ProductBean> products =
                        response
                                .body().getData().getProduct
                                ();
                // Passing true applies each list as a refresh of the adapter's items.
                classTypeAdapter.setItems(courseArray, true);
                productAdapter.setItems(products, true);
            }

            @Override
            public void onFailure(Call<HotPrivateModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    private Call<HotPrivateModel> hotPrivateCall;

    @Override
    protected void onDestroy() {
        // isExecuted is true once enqueued, so a request that was never started is not cancelled.
        if (hotPrivateCall != null && hotPrivateCall.isExecuted())
            hotPrivateCall.cancel();
        super.onDestroy();
    }

    /**
     * Holds the product of the row whose buy button was tapped, so the confirmation uses that row
     * even though purchaseDialog is shared.
     */
    private class PurchaseClickListener implements View.OnClickListener {
        private HotPrivateModel.DataBean.ProductBean product;

        PurchaseClickListener(HotPrivateModel.DataBean.ProductBean product) {
            this.product = product;
        }

        @Override
        public void onClick(View v) {
            if (purchaseDialog == null) {
                ToastUtils.showToast("暂时不能购买...");
                return;
            }
            purchaseDialog.dismiss();
            ShopModel shopModel = purchaseDialog.getSelectedShop();
            ShopProductItem item = new ShopProductItem();
            item.setShopName(shopModel.getShop_name());
            item.setShopId(shopModel.getShop_id());
            item.setProduct_id(product.getProduct_id());
            // The display name joins product name, lesson count and "次私教", e.g. "Yoga" with 10
            // gives "Yoga10次私教"; the price is stored as the discount.
            item.setProduct_name(product.getProduct_name() + product.getUseful_times() + "次私教");
            item.setDiscount(product.getPrice());
            item.setImgUrl(product.getAvatar());
            Intent intent = new Intent(context, ConfirmPayActivity.class);
            // The cast selects the Parcelable overload of putExtra; type 0 and the product's
            // indate as "useful_time" go along with it.
            intent.putExtra("product_info", (Parcelable) item);
            intent.putExtra("type", 0);
            intent.putExtra("useful_time", product.getIndate());
            context.startActivity(intent);
        }
    }
}
