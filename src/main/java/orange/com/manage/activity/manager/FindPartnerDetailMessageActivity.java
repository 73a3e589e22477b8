/*
 * Shows one shop's partnership campaign and lets the user move on to the application form.
 * initView reads the shop id extra, sets up the web view and builds an empty schedule adapter.
 * initData fetches the detail, and showDetail fills the text fields, the HTML body and the
 * schedule timeline. showDetail also sets the action button's label and clickability from the
 * crowdfunding status. Taps on the image or the button work only once detail has loaded.
 */
package orange.com.manage.activity.manager;

import android.graphics.Color;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.FindPartnerDetailModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindPartnerDetailMessageActivity extends BaseActivity {

    @Bind(R.id.shop_image)
    ImageView shopImage;
    @Bind(R.id.shop_name)
    TextView shopName;
    @Bind(R.id.shop_area)
    TextView shopArea;
    @Bind(R.id.class_room_number)
    TextView classRoomNumber;
    @Bind(R.id.shop_address)
    TextView shopAddress;
    @Bind(R.id.shop_near_statue_text)
    TextView shopNearStatueText;
    @Bind(R.id.mExpandGridView)
    ExpandGridView mExpandGridView;
    @Bind(R.id.mWebView)
    WebView mWebView;
    @Bind(R.id.mAddProduct)
    Button mAddProduct;

    /**
     * Created with no items in initView and filled by showDetail after the response arrives.
     */
    private HolderListAdapter<FindPartnerDetailModel.DataBean.ScheduleBean> scheduleAdapter;
    private Context context = this;

    private String shopId;
    /**
     * Stays null until a successful response, and both click cases check it before use.
     */
    private FindPartnerDetailModel.DataBean detail;

    public static void start(Context context, String shopId){
        Intent intent = new Intent(context, FindPartnerDetailMessageActivity.class);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_findpartner_detail_message_layout;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getStringExtra("shop_id");
        setupWebView();
        scheduleAdapter = new HolderListAdapter<FindPartnerDetailModel.DataBean.ScheduleBean>
                (context, R.layout.adapter_crowd_project_progress_item, null) {

            @Override
            public void convert(ItemHolder itemHolder, FindPartnerDetailModel.DataBean.ScheduleBean scheduleBean) {
                TextView date_time = itemHolder.getView(R.id.date_time);
                View line_top = itemHolder.getView(R.id.line_top);
                View line_down = itemHolder.getView(R.id.line_down);
                TextView progress_text = itemHolder.getView(R.id.progress_text);
                // Draws timeline connectors, using INVISIBLE so each row keeps its spacing. With
                // three items, row 0 hides its top line, row 2 hides its bottom line, and row 1
                // shows both. A single item hides both lines.
                if (itemHolder.getPosition() == 0)
                    line_top.setVisibility(View.INVISIBLE);
                else
                    line_top.setVisibility(View.VISIBLE);
                if (itemHolder.getPosition() == getCount()-1)
                    line_down.setVisibility(View.INVISIBLE);
                else
                    line_down.setVisibility(View.VISIBLE);
                date_time.setText(scheduleBean.getDate_time());
                progress_text.setText(scheduleBean.getSchedule_title());
            }
        };
        mExpandGridView.setAdapter(scheduleAdapter);

    }

    private void setupWebView() {
        //允许使用缩放
        WebSettings settings = mWebView.getSettings();
        // Wide viewport together with overview mode fits the server HTML to the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);

        //禁止滚动
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        //透明背景色
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        //禁止焦点
        mWebView.setFocusable(false);
        //防止点击调用第三方
        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the URL in this same view and returning true keeps links inside the app
            // instead of passing them to another handler.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // The detail request starts from initData, and the loader stays up until either
        // callback runs.
        showDefaultLoading();
        // Sends the stored token and the shop id from the extra. The callbacks run after the
        // layout is bound, so they can write to the views.
        CacheApiClient.getApiService().getFindPartnerDetail(AppPreferences.getInstance().getToken(), shopId).enqueue(
                new Callback<FindPartnerDetailModel>() {
                    @Override
                    public void onResponse(Call<FindPartnerDetailModel> call, Response<FindPartnerDetailModel> response) {
                        hideLoading();
                        // An HTTP error or an empty body only calls checkNetwork and keeps the
                        // screen open. A transport failure below also finishes the screen.
                        if (response.isSuccess() && response.body() != null){
                            detail = response.body().getData();
                            showDetail();
                        }else {
                            checkNetwork();
                        }
                    }

                    @Override
                    public void onFailure(Call<FindPartnerDetailModel> call, Throwable t) {
                        hideLoading();
                        checkNetwork();
                        finish();
                    }
                });
    }

    private void showDetail(){
        // If the response carried no data, nothing is shown and the button keeps its layout state.
        if (detail != null){
            ImageUtils.displayShareImage(detail.getShop_image(), shopImage);
            // Concatenating with "" turns a null value into the text "null" inside the formatted
            // string.
            shopName.setText(getString(R.string.shop_name_formatted, "" + detail.getShop_name()));
            shopArea.setText(getString(R.string.shop_area_formatted, "" + detail.getArea()));
            classRoomNumber.setText(getString(R.string.shop_classroom_formatted, "" + detail.getClassroom()));
            shopAddress.setText(getString(R.string.shop_address_formatted, "" + detail.getAddress()));
            shopNearStatueText.setText(getString(R.string.shop_near_statue_formatted, "" + detail.getIntroduction()));
            // The HTML is loaded with no base URL, so relative links in it have nothing to resolve
            // against.
            mWebView.loadDataWithBaseURL(null, ListUtils.toHtml(detail.getShop_detail()), "text/html", "utf-8", null);
            List<FindPartnerDetailModel.DataBean.ScheduleBean> schedule = detail.getSchedule();

            scheduleAdapter.setItems(schedule, true);

            // Status 1 shows "认购" and is the only clickable state. Status 2 shows "未开始", status 3
            // shows "认购结束", and any other value shows "已认购", all with the grey refuse colour.
            if (detail.getCrowdfunding_status() == 1){
                mAddProduct.setText("认购");
                mAddProduct.setBackground(ContextCompat.getDrawable(context, R.drawable.titlecol2orange_seletor));
                mAddProduct.setClickable(true);
            }else if (detail.getCrowdfunding_status() == 2){
                mAddProduct.setText("未开始");
                mAddProduct.setBackgroundColor(ContextCompat.getColor(context, R.color.refuse_color));
                mAddProduct.setClickable(false);
            }else if (detail.getCrowdfunding_status() == 3){
                mAddProduct.setText("认购结束");
                mAddProduct.setBackgroundColor(ContextCompat.getColor(context, R.color.refuse_color));
                mAddProduct.setClickable(false);
            }else {
                mAddProduct.setText("已认购");
                mAddProduct.setBackgroundColor(ContextCompat.getColor(context, R.color.refuse_color));
                mAddProduct.setClickable(false);
            }
        }

    }

    @OnClick({R.id.shop_image, R.id.mAddProduct})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shop_image:
                // Opens the image only once detail exists with a non-empty image URL; otherwise
                // the tap does nothing.
                if (detail != null && !ListUtils.isEmpty(detail.getShop_image()))
                    openImage(detail.getShop_image());
                break;
            case R.id.mAddProduct:
                // Passes the same shopId on. It only opens the form once detail has loaded with
                // the open status.
                if (detail != null && detail.getCrowdfunding_status() == 1)
                    FindPartnerApplyActivity.start(this, shopId);
                break;
        }
    }
}
