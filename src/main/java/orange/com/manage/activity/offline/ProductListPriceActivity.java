/*
 * Lists a shop's priced packages. initView shows loading, checks the price tab and reads the shop
 * id and name. initData then fetches the shop's products and groups them into categories for an
 * expandable list adapter. A missing shop id closes the screen instead of making a request. The
 * first tab opens the shop's detail screen.
 */
package orange.com.manage.activity.offline;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.CategoryProductAdapter;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.Category;
import orange.com.orangesports_library.model.ShopProduct;
import orange.com.orangesports_library.model.ShopProductItem;
import orange.com.orangesports_library.utils.view.ExpandListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*套餐界面*/

public class ProductListPriceActivity extends BaseActivity {

    @Bind(R.id.tab_price_button)
    RadioButton tabPriceButton;
    @Bind(R.id.mListView)
    ExpandListView mListView;

    /**
     * Read from the intent in initView. A null shop id closes the screen in initData.
     */
    private String shopId;
    private String shopName;
    /**
     * Recreated on every successful response and filled with every listed item, after each item
     * has been given the shop id and name.
     */
    private ArrayList<ShopProductItem>  shopProductItems;
    @Override
    public int getLayoutId() {
        return R.layout.activity_product_prices_list;
    }

    @Override
    protected void initView() {
        // The loading indicator shown here is hidden by the product request's callbacks.
        showDefaultLoading();
        tabPriceButton.setChecked(true);

        Intent intent = getIntent();
        shopId = intent.getStringExtra("shop_id");
        shopName = intent.getStringExtra("shop_name");
    }

    @Override
    protected void initData() {

        // Only null counts as missing, so an empty shop id still makes a request.
        if(shopId==null) {
            checkNetwork();
            finish();
        }else{

            RestApiService apiService = ServiceGenerator.createService(RestApiService.class);

            // The response carries two lists, time and number, and either one may be null or
            // empty.
            Call<ShopProduct> shopProductCall =apiService.getShopProdut(shopId);

            shopProductCall.enqueue(new Callback<ShopProduct>() {
                @Override
                public void onResponse(Call<ShopProduct> call, Response<ShopProduct> response) {
                    if(response.isSuccess()&&response.body()!=null){

                        ShopProduct shopProduct = response.body();

                        List<Category> result =new ArrayList<Category>();
                        shopProductItems = new ArrayList<ShopProductItem>();

                        // A category is added only when its list has items, time list first and
                        // number list second. When both lists are empty, the adapter receives an
                        // empty list.
                        if(shopProduct.getTime()!=null&&shopProduct.getTime().size()>0){
                            Category category = new Category("时间卡");

                            for(ShopProductItem productItem : shopProduct.getTime()){
                                category.addItem(productItem);

                                // Each item carries the shop id and name, and a null shop name is
                                // replaced by a fixed default text.
                                productItem.setShopId(shopId);
                                productItem.setShopName(shopName==null?"示例商户":shopName);
                                shopProductItems.add(productItem);
                            }
                            result.add(category);
                        }
                        if(shopProduct.getNumber()!=null&&shopProduct.getNumber().size()>0){
                            Category category = new Category("次卡");
                            for(ShopProductItem productItem : shopProduct.getNumber()){
                                category.addItem(productItem);
                                productItem.setShopId(shopId);
                                productItem.setShopName(shopName==null?"示例商户":shopName);
                                shopProductItems.add(productItem);
                            }
                            result.add(category);
                        }
                        // Loading is hidden before the adapter is set, and each response replaces
                        // any earlier adapter with a new one.
                        hideLoading();
                        CategoryProductAdapter adapter = new CategoryProductAdapter(ProductListPriceActivity.this,
                                result);
                        mListView.setAdapter(adapter);

                    }else{

                        // An unsuccessful response, an empty body and a failed call all end the
                        // same way: loading is hidden, checkNetwork is called and the list is left
                        // as it was.
                        hideLoading();
                        checkNetwork();
                    }

                }

                @Override
                public void onFailure(Call<ShopProduct> call, Throwable t) {

                    hideLoading();
                    checkNetwork();
                }
            });

        }

    }

    @OnClick({R.id.tab_first_button, R.id.tab_class_button})
    public void onClick(View view) {
        // Only tab_first_button has a case, so a tap on tab_class_button reaches this method and
        // does nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tab_first_button:

                intent = new Intent(this,OfflineDetialActivity.class);
                // The shop id and name are passed on, with the name under the key toolbarName.
                intent.putExtra("shop_id",shopId);
                intent.putExtra("toolbarName",shopName);
                startActivity(intent);
                break;
        }
    }
}
