/*
 * Shows the detail page of one crowdfunding project, identified by the "crowd_id" extra. initView
 * reads the id and sets up the WebView and a timeline adapter for the schedule grid. initData then
 * requests the detail with the stored token. On success it keeps the result in crowdDetail, and
 * fillData writes it into the bound views. onViewClicked reads that shared crowdDetail, so the
 * subscribe button does nothing until a response has arrived. After that it opens the subscription
 * screen with the project amount minus the application fee.
 */
package orange.com.manage.activity.crowd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.text.DecimalFormat;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.CrowdFinanceDetailModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import com.android.helper.api.CacheApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CrowdDetailMessageActivity extends BaseActivity {

	@Bind(R.id.crowdPriceText)
	TextView priceText;
	@Bind(R.id.unit_text)
	TextView unitText;
	@Bind(R.id.subscribe_money_text)
	TextView subscribeMoneyText;
	@Bind(R.id.yield_percent)
	TextView yieldPercent;
	@Bind(R.id.yield_text)
	TextView yieldText;
	@Bind(R.id.redeem_percent)
	TextView redeemPercent;
	@Bind(R.id.redeem_text)
	TextView redeemText;
	@Bind(R.id.member_type)
	TextView memberType;
	@Bind(R.id.member_text)
	TextView memberText;
	@Bind(R.id.minNumMoneyText)
	TextView minNumMoneyText;
	@Bind(R.id.dayText)
	TextView dayText;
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
	@Bind(R.id.mWebView)
	WebView mWebView;
	@Bind(R.id.mExpandGridView)
	ExpandGridView mExpandGridView;
	@Bind(R.id.mAddProduct)
	Button mAddProduct;

	/**
	 * Stays null until the detail request succeeds, and onViewClicked checks for that before using
	 * it.
	 */
	private CrowdFinanceDetailModel.DataBean crowdDetail;

	/**
	 * Built with no items in initView and filled by fillData once the schedule list arrives.
	 */
	private HolderListAdapter<CrowdFinanceDetailModel.DataBean.ScheduleBean> scheduleAdapter;
	private Context context = this;
	private String crowdId;

	/**
	 * The "crowd_id" key must match the one read back in initView.
	 */
	public static void start(Context context, String crowdId) {
		Intent intent = new Intent(context, CrowdDetailMessageActivity.class);
		intent.putExtra("crowd_id", crowdId);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_crowd_detail_message_layout;
	}

	@Override
	protected void initView() {
		crowdId = getIntent().getStringExtra("crowd_id");
		// A missing or empty id shows a not-found toast and closes the screen.
		if (ListUtils.isEmpty(crowdId)) {
			ToastUtils.showToastRes(R.string.bs_data_not_found);
			finish();
		}

		setupWebView();

		// Draws each schedule entry as a timeline row. The connector line above the first row and
		// the line below the last row are hidden, so the line starts and ends at the outer
		// entries. With three rows, row 0 hides its top line, row 2 hides its bottom line and row
		// 1 shows both. A single row hides both.
		scheduleAdapter = new HolderListAdapter<CrowdFinanceDetailModel.DataBean.ScheduleBean>(context, R.layout.adapter_crowd_project_progress_item, null) {
			@Override
			public void convert(ItemHolder ItemHolder, CrowdFinanceDetailModel.DataBean.ScheduleBean scheduleBean) {
				TextView dateTime = ItemHolder.getView(R.id.date_time);
				View lineTop = ItemHolder.getView(R.id.line_top);
				View lineDown = ItemHolder.getView(R.id.line_down);
				TextView progressText = ItemHolder.getView(R.id.progress_text);

				if (ItemHolder.getPosition() == 0) {
					lineTop.setVisibility(View.INVISIBLE);
				} else {
					lineTop.setVisibility(View.VISIBLE);
				}

				if (ItemHolder.getPosition() == getCount() - 1) {
					lineDown.setVisibility(View.INVISIBLE);
				} else {
					lineDown.setVisibility(View.VISIBLE);
				}

				dateTime.setText(scheduleBean.getDate_time());
				progressText.setText(scheduleBean.getSchedule_title());
			}
		};

		mExpandGridView.setAdapter(scheduleAdapter);
	}

	private void setupWebView() {
		WebSettings settings = mWebView.getSettings();
		// Wide viewport plus overview mode scale the introduction page to the screen width, and
		// single-column layout reflows its text to fit.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);

		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.setFocusable(false);

		//网页点击连接跳本页面
		mWebView.setWebViewClient(new WebViewClient() {
			// Loading the URL into the same view and returning true keeps tapped links inside this
			// page instead of handing them to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	protected void initData() {
		// Both callbacks hide this loading indicator before doing anything else.
		showDefaultLoading();

		CacheApiClient.getApiService().getCrowdFinanceDetailMessage(AppPreferences.getInstance().getToken(), crowdId).enqueue(new Callback<CrowdFinanceDetailModel>() {
			@Override
			public void onResponse(Call<CrowdFinanceDetailModel> call, Response<CrowdFinanceDetailModel> response) {
				hideLoading();
				if (response.isSuccess() && response.body() != null) {
					crowdDetail = response.body().getData();
					fillData();
				} else {
					// An unsuccessful response or an empty body leaves crowdDetail null, so the
					// subscribe button stays a no-op.
					checkNetwork();
				}
			}

			@Override
			public void onFailure(Call<CrowdFinanceDetailModel> call, Throwable t) {
				hideLoading();
				checkNetwork();
				// A transport failure closes the screen, since there is nothing to show.
				finish();
			}
		});
	}

	private void fillData() {
		// "#,###" groups thousands and shows no decimals, for example 1234567 becomes "1,234,567"
		// using the default locale's grouping separator.
		DecimalFormat df = new DecimalFormat("#,###");

		priceText.setText("" + df.format(crowdDetail.getCrowdfunding_amount()));
		yieldPercent.setText(crowdDetail.getCrowdfunding_gains());
		subscribeMoneyText.setText("" + crowdDetail.getApply_fee());
		minNumMoneyText.setText(getString(R.string.crowd_minmoney_string, "" + crowdDetail.getInitial_amount()));
		dayText.setText("" + getString(R.string.crowd_date_string, crowdDetail.getCrowdfunding_days()));
		// The shop fields are inserted into formatted string templates, one per row.
		CrowdFinanceDetailModel.DataBean.ShopBean shop = crowdDetail.getShop();
		shopName.setText(getString(R.string.shop_name_formatted, "" + shop.getShop_name()));
		shopArea.setText(getString(R.string.shop_area_formatted, "" + shop.getArea()));
		classRoomNumber.setText(getString(R.string.shop_classroom_formatted, "" + shop.getClassroom()));
		shopAddress.setText(getString(R.string.shop_address_formatted, "" + shop.getAddress()));
		shopNearStatueText.setText(getString(R.string.shop_near_statue_formatted, "" + shop.getIntroduction()));
		// The introduction goes through ListUtils.toHtml and is loaded as UTF-8 HTML with no base
		// URL.
		mWebView.loadDataWithBaseURL(null, ListUtils.toHtml(crowdDetail.getIntroduction()), "text/html", "utf-8", null);
		List<CrowdFinanceDetailModel.DataBean.ScheduleBean> scheduleList = crowdDetail.getSchedule();
		scheduleAdapter.setItems(scheduleList, true);

		// Status 1 is the only value that makes the button clickable with the orange selector
		// background. Status 2 and every other value disable it with the refuse colour.
		if (crowdDetail.getCrowdfunding_status() == 1) {
			mAddProduct.setText("");
			mAddProduct.setBackground(ContextCompat.getDrawable(context, R.drawable.titlecol2orange_seletor));
			mAddProduct.setClickable(true);
		} else if (crowdDetail.getCrowdfunding_status() == 2) {
			mAddProduct.setText("");
			mAddProduct.setBackgroundColor(ContextCompat.getColor(context, R.color.refuse_color));
			mAddProduct.setClickable(false);
		} else {
			mAddProduct.setText("");
			mAddProduct.setBackgroundColor(ContextCompat.getColor(context, R.color.refuse_color));
			mAddProduct.setClickable(false);
		}
	}

	/**
	 * The binder attaches this handler through a debouncing listener.
	 */
	@OnClick(R.id.mAddProduct)
	public void onViewClicked() {
		// Nothing happens before the detail has loaded or when it has no application fee.
		if (crowdDetail == null || ListUtils.isEmpty(crowdDetail.getApply_fee())) {
			return;
		}
		try {
			// The fee string is parsed as a double and truncated toward zero. For example, fee
			// "99.9" with amount 10000 gives a fee of 99 and passes 10000 - 99 = 9901 as the
			// remaining amount.
			int fee = (int) Double.valueOf(crowdDetail.getApply_fee()).doubleValue();
			CrowdSubscriptionActivity.launch(context, crowdDetail.getCrowdfunding_id(), crowdDetail.getInitial_amount(), crowdDetail.getCrowdfunding_amount() - fee);
		} catch (NumberFormatException nfe) {
			ToastUtils.showToast("");
		}
	}
}
