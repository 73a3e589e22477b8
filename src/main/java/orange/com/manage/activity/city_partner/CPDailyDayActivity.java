/*
 * Lists each person's daily report for one shop and date, showing whether it has been submitted,
 * and opens the matching report screen when a submitted entry is tapped. Callers use start, which
 * puts the shop id, date and shop name into the intent. initView reads them back and builds the
 * list with a divider decoration and an empty adapter, and initData fetches the rows once and
 * hands them to that adapter. Submitted reports of type 1 open CPDailyDetailActivity and the
 * others open TDAddDailyActivity. onDestroy cancels the request, and the failure callback ignores
 * a cancelled call.
 */
package orange.com.manage.activity.city_partner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.api.CacheApiClient;

import java.text.ParseException;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.teacher.TDAddDailyActivity;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.CPDailyDayModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CPDailyDayActivity extends BaseActivity {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private Context context;
    private RestApiService apiService;
    private Call<CPDailyDayModel> call;
    private String dateTime, shopId, shopName;
    private CommonAdapter<CPDailyDayModel.DataBean> adapter;

    /**
     * The extra keys here must match those read in initView; the date string is later both sent to
     * the server and parsed for the coach report screen.
     */
    public static void start(Context context, String shopId, String dateTime, String shopName) {
        Intent intent = new Intent(context, CPDailyDayActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("date_time", dateTime);
        intent.putExtra("shop_name", shopName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cpdaily_day;
    }

    @Override
    protected void initView() {
        context = this;
        dateTime = getIntent().getStringExtra("date_time");
        shopId = getIntent().getStringExtra("shop_id");
        shopName = getIntent().getStringExtra("shop_name");
        setTitle(shopName + "日报");
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new ListDividerDecoration(context));
        // The adapter starts empty; rows arrive through updateData in initData.
        adapter = new CommonAdapter<CPDailyDayModel.DataBean>(context, R.layout.item_cpdaily_shop, null) {
            @Override
            public void convert(ViewHolder holder, final CPDailyDayModel.DataBean item) {
                TextView name = holder.getView(R.id.item_tv_name);
                TextView value = holder.getView(R.id.item_tv_value);
                View divider = holder.getView(R.id.divider);
                // Every row hides its own divider view, because the separators between rows are
                // drawn by ListDividerDecoration.
                divider.setVisibility(View.GONE);
                // Statement type 1 shows the manager's name and any other type shows the coach's
                // name; the same test picks the screen opened on click.
                name.setText(item.getStatement_type() == 1 ? item.getManager_name() : item.getCoach_name());
                // Only statuses 0 and 1 set the label; any other status leaves the text and colour
                // the row view already had.
                if (item.getStatement_status() == 0) {
                    value.setText("未提交");
                    value.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                } else if (item.getStatement_status() == 1) {
                    value.setText("已提交");
                    value.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
                }
                // The listener reads the item's status at click time. An unsubmitted report only
                // shows a toast, and for any status other than 0 or 1 the click does nothing.
                value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getStatement_status() == 0) {
                            ToastUtils.showToast("日报暂未提交，请稍后重试...");
                        } else if (item.getStatement_status() == 1) {
                            if (item.getStatement_type() == 1) {
                                Intent intent = new Intent(context, CPDailyDetailActivity.class);
                                intent.putExtra("date_time", dateTime);
                                intent.putExtra("shop_id", shopId);
                                // The numeric statement id is put into the extra as its decimal
                                // string.
                                intent.putExtra("statement_id", item.getStatement_id() + "");
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, TDAddDailyActivity.class);
                                intent.putExtra("intent_type", 1);
                                // If dateTime cannot be parsed, the date extra is left out and the
                                // screen still opens.
                                try {
                                    intent.putExtra("date_time", DateTimeUtil.parseDate(dateTime));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                intent.putExtra("coach_id", item.getCoach_id());
                                intent.putExtra("statement_id", item.getStatement_id() + "");
                                intent.putExtra("interactAble", true);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        };
        recyclerview.setAdapter(adapter);
    }

    /**
     * Reserves dividerHeight pixels below every item and paints a strip of that height in the gap
     * under each visible child except the last, spanning the list's left to right padding.
     */
    private static class ListDividerDecoration extends RecyclerView.ItemDecoration {
        private Paint dividerPaint;
        private int dividerHeight;

        public ListDividerDecoration(Context context) {
            dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.devider_height);
            dividerPaint = new Paint();
            dividerPaint.setColor(ContextCompat.getColor(context, R.color.color_E8E8E8));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The offset applies to every item, the last one included, so an unpainted gap remains
            // after the final row.
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int childCount = parent.getChildCount();
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            // no divider is drawn below the last item
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                // Example: a child whose bottom is at 120 px, with a divider height of 2 px, gets
                // a strip from y 120 to 122, which is exactly the gap that getItemOffsets
                // reserved.
                c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, dividerPaint);
            }
        }
    }

    @Override
    protected void initData() {
        apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();
        // One request, carrying the stored token, the shop id and the date string, loads the whole
        // list with no paging.
        call = apiService.getCPDailyDay(AppPreferences.getInstance().getToken(), shopId, dateTime);
        call.enqueue(new Callback<CPDailyDayModel>() {
            @Override
            public void onResponse(Call<CPDailyDayModel> call, Response<CPDailyDayModel> response) {
                hideLoading();
                // An unsuccessful response or a null body only hides the loading indicator and
                // leaves the list as it was, without a toast.
                if (response.isSuccess() && response.body() != null) {
                    adapter.updateData(response.body().getData(), true);
                }
            }

            @Override
            public void onFailure(Call<CPDailyDayModel> call, Throwable t) {
                // A call cancelled in onDestroy also lands here, and returning early skips the
                // loading change and the toast on a screen that is being destroyed.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the request whether or not it has finished; a pending call that is cancelled is
        // delivered to onFailure, which returns early.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
