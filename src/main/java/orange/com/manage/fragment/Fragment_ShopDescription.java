/*
 * Shows a shop's details: address, manager phone, manager name, avatar, up to three tag labels and
 * an HTML description in a WebView. newInstance stores a status in the arguments, which
 * onViewCreated reads back before configuring the WebView. The host later passes the data to
 * showShop, which shows a loading indicator. The WebView's progress callback hides that indicator
 * at 100, or showShop hides it at once when there is no description. Tapping the phone number asks
 * for confirmation and then dials, using the shop that showShop remembered.
 */
package orange.com.manage.fragment;

import android.graphics.Color;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.loading.PromptDialogFragment;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.orangesports_library.model.ShopDetialModel;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;

public class Fragment_ShopDescription extends BaseFragment {
    /**
     * These fields are set by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView, so they are only usable while the view exists.
     */
    @Bind(R.id.shop_address)
    TextView shopAddress;
    @Bind(R.id.shop_telephone)
    TextView shopTelephone;
    @Bind(R.id.shop_manager_pic)
    RoundedImageView shop_manager_pic;
    @Bind(R.id.shop_manager_name)
    TextView shopManagerName;

    @Bind(R.id.mWebView)
    WebView mWebView;
    @Bind(R.id.teacher_tag1)
    TextView teacherTag1;
    @Bind(R.id.teacher_tag2)
    TextView teacherTag2;
    @Bind(R.id.teacher_tag3)
    TextView teacherTag3;
    @Bind(R.id.tag_layout)
    LinearLayout tagLayout;
    /**
     * Set only when showShop receives a shop with a non-null detail; callManager does nothing
     * while it is null.
     */
    private ShopDetialModel.DataBean shopBean;
    /**
     * Stays 0 until onViewCreated reads the saved state or the arguments.
     */
    private int fragmentStatus=0;

    public static Fragment_ShopDescription newInstance(int status) {
        Fragment_ShopDescription fragment = null;
        if (fragment == null) {
            fragment = new Fragment_ShopDescription();
        }
        Bundle bundle = new Bundle();
        // The key must match the one onViewCreated reads back.
        bundle.putInt("fragment_status", status);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_content_shop_detail, null, false);
        // Binding here, before onViewCreated runs, is what lets setupWebView use mWebView.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state holding the key takes priority over the arguments. If neither bundle holds the key, getInt
        // returns 0, which matches the field default.
        if (savedInstanceState == null || !savedInstanceState.containsKey("fragment_status")) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            fragmentStatus = savedInstanceState.getInt("fragment_status");
        }

        // This runs after the bind in onCreateView, so mWebView is non-null here.
        setupWebView();
    }

    private void setupWebView() {
        WebSettings mWebSettings = mWebView.getSettings();//得到当前WebView的设置
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportZoom(true);//设置可以支持缩放
        mWebSettings.setJavaScriptEnabled(true);//支持Js脚本功能
        mWebSettings.setLoadWithOverviewMode(true);  //自适应屏幕

        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        mWebView.setHorizontalScrollBarEnabled(false); //水平不显示滚动条
        mWebView.setBackgroundColor(Color.TRANSPARENT); //透明背景
        mWebView.setFocusable(false); //禁止焦点

        //设置WebChromeClient类
        mWebView.setWebChromeClient(new ProgressWebChromeClient());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true cancels the WebView's own navigation, so the explicit loadUrl
                // above is the only load of the link.
                return true;//在当前WebView中加载
            }
        });
    }

    /**
     * Pairs with showDefaultLoading in showShop: the loading indicator is hidden once the page
     * reports progress 100.
     */
    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            if (i == 100) {
                hideLoading();
            }
        }
    }

    /**
     * Dials the manager after confirmation. Without a shop it returns immediately. If CALL_PHONE
     * is not granted, onConfirm returns without dialing and without asking for the permission.
     */
    private void callManager() {

        if (shopBean == null) {
            return;
        }
        // The dialog is shown on the activity's framework FragmentManager with a title and a
        // message built from the manager's phone number.
        PromptDialogFragment.showConfirm(getActivity().getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopBean.getManager_phone()));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        }, "提示", "是否拨打" + shopBean.getManager_phone());
    }

    public void showShop(Context context, ShopDetialModel.DataBean shop) {
        // The loading indicator is shown before the checks, so both paths must end it: the early
        // return hides it directly, and the normal path relies on ProgressWebChromeClient.
        showDefaultLoading();
        // A missing shop or a missing description hides the WebView and leaves all text fields and
        // shopBean unchanged.
        if (shop == null || (shop != null && shop.getShop_detail() == null)) {
            mWebView.setVisibility(View.GONE);
            hideLoading();
            return;
        }

        shopBean = shop;
        shopAddress.setText(shop.getAddress());
        shopTelephone.setText(shop.getManager_phone());
        shopManagerName.setText(shop.getManager_name());

        // The avatar is loaded only when ListUtils.isBlank reports the URL non-blank; otherwise
        // the picture keeps what it showed before.
        if (!ListUtils.isBlank(shop.getManager_avatar())) {
            ImageUtils.displayAvatar(shop.getManager_avatar(), shop_manager_pic);
        }

        //标签
        if (shop.getManager_tags() == null || ListUtils.isEmpty(shop.getManager_tags())) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            List<String> tags = shop.getManager_tags();

            // The tag count picks how many labels get text. For example, 2 tags put tags 0 and 1
            // in the first two labels and hide the third. A count above 3 matches no case, so no
            // label text is changed.
            switch (tags.size()) {
                case 1:
                    teacherTag1.setText(tags.get(0));
                    teacherTag2.setVisibility(View.GONE);
                    teacherTag3.setVisibility(View.GONE);
                    break;
                case 2:
                    teacherTag1.setText(tags.get(0));
                    teacherTag2.setText(tags.get(1));
                    teacherTag3.setVisibility(View.GONE);
                    break;
                case 3:
                    teacherTag1.setText(tags.get(0));
                    teacherTag2.setText(tags.get(1));
                    teacherTag3.setText(tags.get(2));

                    break;
            }
        }

        // The description goes through ListUtils.toHtml before loading, and loadDataWithBaseURL
        // renders it as UTF-8 HTML with no base URL.
        String shopDetail = ListUtils.toHtml(shop.getShop_detail());

        mWebView.loadDataWithBaseURL(null, shopDetail, "text/html", "utf-8", null);
        mWebView.setVisibility(View.VISIBLE);


    }


    @OnClick({R.id.shop_telephone, R.id.shop_manager_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_telephone:
                // Only the telephone id leads to the call flow.
                callManager();
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the loading indicator in case the page never reached progress 100, then unbinds,
        // which nulls the bound fields.
        hideLoading();
        ButterKnife.unbind(this);
    }
}
