/*
 * Shows monthly amounts for one shop in a chosen year. initData fetches the list of years, picks
 * one and calls loadMonths. loadMonths fetches that year's months through an RxJava observable and
 * hands them to showMonths. payType comes from the intent and picks the title; when it is 3, it
 * also picks the actual-income endpoints for both years and months. Tapping the year in the menu
 * text opens a chooser that reloads the months, and tapping a month opens that month's detail with
 * the same payType. Both requests are kept in fields so onDestroy can cancel them.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.helper.api.ApiClient;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;

import java.util.Calendar;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.ManagerMonthListBean;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 月度统计：选定年份里每个月的金额（payType 1 流水、2 支出、3 实收），点某月打开该月账单明细
 */
public class ManagerInComeByMonthActivity extends BaseActivity {

    private Context context = this;
    private String shopId;
    /**
     * Read with a default of 1, so a missing extra behaves as type 1. Any value other than 1 or 2
     * gets the third title, but only 3 switches the endpoints.
     */
    private int payType;
    /**
     * Stays null until the first loadMonths call; until then showMonths leaves the total title
     * empty.
     */
    private String year;
    /**
     * Years as returned by the server; chooser indexes map straight into this list.
     */
    private List<String> years;
    private TextView yearText;
    private TextView totalTitle, totalMoney;
    private HolderListAdapter<ManagerMonthListBean.DataBean> adapter;
    private NetworkCallback<List<String>> yearRequest;
    private NetworkCallback<ManagerMonthListBean> monthRequest;

    public static void start(Context context, String shopId, int payType) {
        Intent intent = new Intent(context, ManagerInComeByMonthActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("type", payType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_volume_list_layout;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getStringExtra("shop_id");
        payType = getIntent().getIntExtra("type", 1);
        setTitle(payType == 1 ? "月度流水" : payType == 2 ? "月度支出" : "月度实收");
        yearText = getMenuText();
        yearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseYear();
            }
        });

        HeaderFooterGridView gridView = (HeaderFooterGridView) findViewById(R.id.mHeaderGirdView);
        View header = LayoutInflater.from(context).inflate(R.layout.adater_pined_head_header, null);
        totalTitle = (TextView) header.findViewById(R.id.item_header_title);
        totalMoney = (TextView) header.findViewById(R.id.item_header_money);
        gridView.addHeaderView(header);
        gridView.setEnableBottomLoadMore(false);
        // Rows reuse the header's layout, so each month looks like the year-total header above it.
        adapter = new HolderListAdapter<ManagerMonthListBean.DataBean>(context, R.layout.adater_pined_head_header, null) {
            @Override
            public void convert(ItemHolder holder, ManagerMonthListBean.DataBean item) {
                ((TextView) holder.getView(R.id.item_header_title)).setText(item.getDate_format());
                ((TextView) holder.getView(R.id.item_header_money)).setText(getString(R.string.partner_in_come_format, String.valueOf(item.getMonth_amount())));
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Only month rows open the detail; an item of any other type at that position, or
                // null, is ignored.
                if (item instanceof ManagerMonthListBean.DataBean) {
                    ManagerAccountMonthActivity.start(context, ((ManagerMonthListBean.DataBean) item).getDate_time(), payType);
                }
            }
        });
    }

    @Override
    protected void initData() {
        ResponseListener<List<String>> listener = new ResponseListener<List<String>>() {
            @Override
            public void onSuccess(List<String> response) {
                years = response;
                // With no years, the list is cleared with no title or total. The chooser also
                // stays closed, since chooseYear needs years.
                if (ListUtils.isEmpty(years)) {
                    showMonths(null);
                    return;
                }
                String current = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                // The current calendar year is shown when the server lists it; otherwise the first
                // year in the list is shown.
                loadMonths(years.contains(current) ? current : years.get(0));
            }

            @Override
            public void onError(String error) {
                checkNetwork();
            }
        };
        yearRequest = new NetworkCallback<>(listener, context, true);
        if (payType == 3) {
            ApiClient.getInstance().getActualYearList(yearRequest, AppPreferences.getInstance().getToken(), shopId);
        } else {
            ApiClient.getInstance().getYearList(yearRequest, AppPreferences.getInstance().getToken(), shopId);
        }
    }

    private void chooseYear() {
        // Tapping the year text does nothing before the years arrive, or when there are none.
        if (ListUtils.isEmpty(years)) {
            return;
        }
        String[] items = new String[years.size()];
        for (int i = 0; i < years.size(); i++) {
            // The chooser's index is the position in years, so the selected entry reloads
            // years.get(index).
            items[i] = ChoiceDialog.toKey(years.get(i) + "年", i);
        }
        new ChoiceDialog(context, items, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int index) {
                loadMonths(years.get(index));
            }
        }, null);
    }

    private void loadMonths(String selectedYear) {
        year = selectedYear;
        // The menu text updates before the request, so it shows the newly chosen year even while
        // loading or after an error.
        yearText.setText(year + "年");
        ResponseListener<ManagerMonthListBean> listener = new ResponseListener<ManagerMonthListBean>() {
            @Override
            public void onSuccess(ManagerMonthListBean response) {
                showMonths(response);
            }

            @Override
            public void onError(String error) {
                // An error empties the rows and the total money, while the title still names the
                // chosen year.
                showMonths(null);
                checkNetwork();
            }
        };
        // Only the newest month request stays in monthRequest; the older one gets onCancel before
        // it is replaced.
        if (monthRequest != null) {
            monthRequest.onCancel();
        }
        monthRequest = new NetworkCallback<>(listener, context, true);
        RestApiService service = ApiClient.getInstance().getRetrofit().create(RestApiService.class);
        Observable<ManagerMonthListBean> observable = payType == 3
                ? service.getManagerAccountMonthActualList(AppPreferences.getInstance().getToken(), shopId, year)
                : service.getManagerAccountMonthList(AppPreferences.getInstance().getToken(), shopId, year);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where showMonths updates views.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(monthRequest);
    }

    private void showMonths(ManagerMonthListBean model) {
        totalTitle.setText(year == null ? null : year + "年合计");
        // The total comes from the model's year amount and uses the same format string as each
        // month's amount.
        totalMoney.setText(model == null ? null : getString(R.string.partner_in_come_format, String.valueOf(model.getYear_amount())));
        adapter.setItems(model == null ? null : model.getData(), true);
    }

    @Override
    protected void onDestroy() {
        if (yearRequest != null) {
            yearRequest.onCancel();
        }
        if (monthRequest != null) {
            monthRequest.onCancel();
        }
        super.onDestroy();
    }
}
