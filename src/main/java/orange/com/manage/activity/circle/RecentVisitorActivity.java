/*
 * Shows the users returned by the praise-list request for one broadcast, each with avatar,
 * nickname and time. initView reads the broadcast id from the launching intent and sets up the
 * list adapter. initData relies on that id: it fetches the list with the stored token and fills
 * the adapter in the callback. A missing id, an unsuccessful reply and a network failure each show
 * a not-found toast and close the screen.
 */
package orange.com.manage.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.BroacastPriaseListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 最近访客
 */
public class RecentVisitorActivity extends BaseActivity {

    private Context activityContext = this;

    private ListView listView;

    private SimpleDateFormat timeFormat;

    private Call<BroacastPriaseListModel> praiseCall;

    private HolderListAdapter<BroacastPriaseListModel.DataBean> visitorAdapter;

    private List<BroacastPriaseListModel.DataBean> praiseList;

    private String broadcastId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recentvisitor_layout;
    }

    /**
     * Stores the id under broadcast_id, the key that initView reads.
     */
    public static Intent createIntent(Context context, String broadcastId) {
        Intent intent = new Intent(context, RecentVisitorActivity.class);
        intent.putExtra("broadcast_id", broadcastId);
        return intent;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // A missing intent is treated as an empty one, so broadcastId ends up null and
        // initData closes the screen.
        broadcastId = (intent == null ? new Intent() : intent).getStringExtra("broadcast_id");
        // The pattern comes from a string resource and is formatted with the China locale.
        timeFormat = new SimpleDateFormat(activityContext.getResources().getString(R.string.time_format_mdhm), Locale.CHINA);
        listView = (ListView) findViewById(R.id.list_recent_visitors);
        // praiseList is still null here; the rows arrive later through setItems in the request
        // callback.
        visitorAdapter = new HolderListAdapter<BroacastPriaseListModel.DataBean>(activityContext, R.layout.adapter_recentcomment_layout, praiseList) {
            @Override
            public void convert(ItemHolder viewHolder, BroacastPriaseListModel.DataBean item) {
                RoundedImageView avatar = viewHolder.getView(R.id.visitor_picture);
                TextView time = viewHolder.getView(R.id.visitor_time);
                // The avatar loads only for a non-empty URL; otherwise the image view is left as
                // it is.
                if (!ListUtils.isEmpty(item.getAvatar())) {
                    ImageUtils.displayAvatar(item.getAvatar(), avatar);
                }
                viewHolder.setText(R.id.visitor_name, item.getNick_name());
                // add_time is parsed as seconds and multiplied by 1000 for Date, so "1000" becomes
                // 1,000,000 ms. A non-numeric value throws NumberFormatException while the row is
                // being bound.
                time.setText(timeFormat.format(new Date(Long.parseLong(item.getAdd_time())*1000)));
            }
        };
        listView.setAdapter(visitorAdapter);
    }

    @Override
    protected void initData() {
        if (broadcastId == null) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        } else {
            showDefaultLoading();
            praiseCall = ServiceGenerator.createService(RestApiService.class).getPriaiseList(
                    AppPreferences.getInstance().getToken(), broadcastId);
            praiseCall.enqueue(new Callback<BroacastPriaseListModel>() {
                @Override
                public void onResponse(Call<BroacastPriaseListModel> arg0, Response<BroacastPriaseListModel> response) {
                    // Hidden before either branch, so the indicator never stays up once a reply
                    // arrives.
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        // The list is also kept in praiseList so the field matches what the
                        // adapter shows.
                        praiseList = response.body().getData();
                        visitorAdapter.setItems(praiseList, true);
                    } else {
                        ToastUtils.showToastRes(R.string.bs_data_not_found);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<BroacastPriaseListModel> arg0, Throwable arg1) {
                    // A failed request gets the same toast and close as an unsuccessful reply.
                    hideLoading();
                    ToastUtils.showToastRes(R.string.bs_data_not_found);
                    finish();
                }
            });
        }
    }

}
