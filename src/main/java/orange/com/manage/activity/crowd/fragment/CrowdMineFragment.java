/*
 * Shows the user's crowdfunding summary above a ViewPager of two MineListFragment pages, created
 * with "0" and "1" and linked to a TabLayout. onViewCreated first builds the pager, tabs and the
 * fixed member label in initViews, then starts loadMineInfo. loadMineInfo fills the total and
 * income text views from one request authorized by the stored token. The call is kept in infoCall
 * so onDestroyView can cancel it, and the failure callback ignores a canceled call. highlightText
 * recolors and resizes part of a label, and adjustTabPadding reaches the tab views through
 * reflection to give them equal widths and margins.
 */
package orange.com.manage.activity.crowd.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.api.CacheApiClient;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.orangesports_library.model.CrowdMineInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CrowdMineFragment extends BaseFragment {
    @Bind(R.id.fragment_tv_total)
    TextView fragmentTvTotal;
    @Bind(R.id.fragment_tv_income)
    TextView fragmentTvIncome;
    @Bind(R.id.fragment_tv_free)
    TextView fragmentTvFree;
    @Bind(R.id.fragment_tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.fragment_viewpager)
    ViewPager mViewPager;
    private Context context;
    /**
     * Kept so that onDestroyView can cancel a request still in flight.
     */
    private Call<CrowdMineInfoModel> infoCall;

    public static CrowdMineFragment newInstance() {
        return new CrowdMineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crowd_mine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initViews, which passes it to ContextCompat and to adjustTabPadding.
        context = getActivity();
        initViews();
        loadMineInfo();
    }

    private void loadMineInfo() {
        infoCall = CacheApiClient.getInstance().getApiServiceInstance()
                .getCrowdMineInfo(AppPreferences.getInstance().getToken());
        showDefaultLoading();
        infoCall.enqueue(new Callback<CrowdMineInfoModel>() {
            @Override
            public void onResponse(Call<CrowdMineInfoModel> call, Response<CrowdMineInfoModel> response) {
                hideLoading();
                // The summary views are updated only when the response succeeded and both the body
                // and its data are present; otherwise they are left unchanged.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    // The income text always ends with the two-character suffix, which the
                    // highlight below targets. Example: gains "8" gives "8元起", length 3, so the
                    // span covers indexes 1 to 3.
                    String incomeText = response.body().getData().getCapital_gains() + "元起";
                    DecimalFormat decimalFormat = new DecimalFormat("#,###");
                    // The total must be a whole-number string, because Long.parseLong throws on
                    // anything else, such as "12.5". Example: "1234567" is shown as "1,234,567".
                    fragmentTvTotal.setText(decimalFormat.format(Long.parseLong(response.body().getData().getTotal_amount())));
                    fragmentTvIncome.setText(incomeText);
                    int color = ContextCompat.getColor(context, R.color.color_E8E8E8);
                    highlightText(fragmentTvIncome, incomeText.length() - 2, incomeText.length(), incomeText, color);
                }
            }

            @Override
            public void onFailure(Call<CrowdMineInfoModel> call, Throwable t) {
                hideLoading();
                // Cancellation from onDestroyView also arrives here, and it must not show the
                // no-network toast.
                if (call.isCanceled()) {
                    return;
                }
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    private void initViews() {
        String[] titles = {"项目众筹", "项目退出"};
        List<Fragment> fragments = new ArrayList<>();
        // Pages and titles line up by index: page "0" goes with the first title and page "1" with
        // the second.
        fragments.add(MineListFragment.newInstance("0"));
        fragments.add(MineListFragment.newInstance("1"));
        MyPagerAdapter fragmentPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(fragmentPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Gives every tab a 60dp left and right margin.
        adjustTabPadding(context, mTabLayout, 60, 60);
        int color = ContextCompat.getColor(context, R.color.color_E8E8E8);
        // Highlights characters 2 to 4 of the four-character label, which are its last two
        // characters.
        highlightText(fragmentTvFree, 2, 4, "免费会员", color);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Canceling stops the response callback from writing into views that unbind is about to
        // null.
        if (infoCall != null) {
            infoCall.cancel();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Applies the color and a 14dp text size to the characters from start (included) to end
     * (excluded), then replaces the view's whole text with the styled string.
     */
    private void highlightText(TextView textView, int start, int end, String text, int color) {
        SpannableString spannableStringBuilder = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableStringBuilder.setSpan(foregroundColorSpan, start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        spannableStringBuilder.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    /**
     * 调整TabLayout中Tab的间距
     */
    public void adjustTabPadding(Context context, TabLayout tabLayout, int leftDip, int rightDip) {
        // Reaches the strip of tab views through TabLayout's private field "slidingTabIndicator", so this
        // depends on that internal name.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels. Example: at density 3.0, 60dp becomes 180 px.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Each tab's own padding is cleared, so only the margins set below separate the tabs.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes all tabs share the strip's width equally; the margins
            // are applied inside that share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 获取屏幕的DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // The context must be an Activity, because it is cast to reach the window manager.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }
}
