/*
 * Shows one of two lists for the date passed in the launching intent: private-class orders (type
 * 0) or the day's trial-class members (type 1). initView reads the extras, sets the title and
 * empty-state text, and installs the adapter for that type; initData then sends the Retrofit
 * request for the same type. The request's callback fills that adapter, or passes it null items on
 * any error. Both adapters share one listener that shows either the list or the empty container.
 * onDestroy cancels each call that has been enqueued.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.ManagerMemberInfoActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.ManagerRevisiteMemberModel;
import orange.com.orangesports_library.model.TDPrivateClassModel;
import orange.com.orangesports_library.model.TeacherExperienceList;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TDPrivateClassActivity extends BaseActivity {

    /**
     * Puts the list type, the origin filter and a millisecond timestamp under the same keys
     * initView reads back; a mismatched key makes initView use its default for that value.
     */
    public static void start(Context context, int type,int fromType, long time) {
        Intent intent = new Intent(context, TDPrivateClassActivity.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("from_TYPE", fromType);
        intent.putExtra("date_time", time);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_td_privateclass;
    }

    /**
     * Set by the generated ViewBinder from the layout returned by getLayoutId, and null again
     * after unbind.
     */
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    private Context context;
    // 0--私教成单  1--今日体验
    private int intentType;
    /**
     * Milliseconds of the day to list; DateTimeUtil.formatDate turns it into the date argument of
     * both requests.
     */
    private long dateTime;
    //来自哪里，门店或者个人
    private int fromType;

    @Override
    protected void initView() {
        context = this;
        intentType = getIntent().getIntExtra("intent_type", 0);
        // An intent without this extra gets 3, so the trial list is filtered by the current user's
        // coach id.
        fromType = getIntent().getIntExtra("from_TYPE", 3);
        // Without a date extra, the list is for the date at the moment the screen opens.
        dateTime = getIntent().getLongExtra("date_time", System.currentTimeMillis());
        // Only types 0 and 1 build an adapter. initData branches on the same values, so the
        // two checks must stay in step or a request will call a null adapter.
        if (intentType == 0) {
            setTitle("私教成单");
            emptyText.setText("暂无私教成单");
            initPrivateClassAdapter();
        } else if (intentType == 1) {
            setTitle("今日体验");
            emptyText.setText("暂无体验课");
            initExperienceAdapter();
        }
    }

    /**
     * Created only when intentType is 0; for any other type it stays null.
     */
    private HolderListAdapter<TDPrivateClassModel.DataBean> privateClassAdapter;

    private void initPrivateClassAdapter() {
        // Starts with null items; rows appear only once a request callback calls setItems.
        privateClassAdapter = new HolderListAdapter<TDPrivateClassModel.DataBean>(context,
                R.layout.item_td_privateclass, null) {
            @Override
            public void convert(ItemHolder holder, TDPrivateClassModel.DataBean item) {
                TextView shopName = holder.getView(R.id.item_tdp_shopname);
                TextView num = holder.getView(R.id.item_tdp_num);
                TextView className = holder.getView(R.id.item_tdp_classname);
                TextView price = holder.getView(R.id.item_tdp_price);

                shopName.setText(item.getShop_name());
                // Remaining sessions get a suffix: a value of 8 shows as 8节.
                num.setText(item.getUseful_times() + "节");
                className.setText(item.getCourse_name());
                price.setText(String.format(TDPrivateClassActivity.this.getString(R.string.money), item.getProduct_price()));
            }
        };
        privateClassAdapter.setListener(loadingListener);
        listview.setAdapter(privateClassAdapter);
    }

    /**
     * Created only when intentType is 1.
     */
    private HolderListAdapter<TeacherExperienceList.DataBean> experienceAdapter;

    private void initExperienceAdapter() {
        experienceAdapter = new HolderListAdapter<TeacherExperienceList.DataBean>(context,
                R.layout.item_member_experence, null) {
            @Override
            public void convert(ItemHolder holder, final TeacherExperienceList.DataBean item) {
                RoundedImageView icon = holder.getView(R.id.item_me_owner);
                TextView nick = holder.getView(R.id.item_me_tvname);
                TextView phone = holder.getView(R.id.item_me_tvphone);
                TextView level = holder.getView(R.id.item_me_style);
                TextView code = holder.getView(R.id.item_me_code);
                TextView from = holder.getView(R.id.item_me_from);
                TextView shop = holder.getView(R.id.item_me_shop);
                TextView teacher = holder.getView(R.id.item_me_teacher);
                TextView time = holder.getView(R.id.item_me_time);
                // Only the exact string "1" counts as a registered member; any other value, null
                // included, is shown as a paid member.
                if ("1".equals(item.getMember_level())) {
                    level.setText("注册会员");
                } else {
                    level.setText("付费会员");
                }
                ImageUtils.displayAvatar(item.getAvatar(), icon);
                nick.setText(item.getNick_name());//昵称
                phone.setText(item.getMobile());//手机
                code.setText("体验课团购码:" + item.getCode());
                from.setText(String.format(TDPrivateClassActivity.this.getString(R.string.experence_from), item.getFrom_way()));
                shop.setText(String.format(TDPrivateClassActivity.this.getString(R.string.experence_shop), item.getShop_name()));
                teacher.setText(String.format(TDPrivateClassActivity.this.getString(R.string.experence_teacher), item.getCoach_name()));
                time.setText(String.format(TDPrivateClassActivity.this.getString(R.string.experence_time), item.getDate_time()));
                // Set again on every convert call, so a click opens the member of the item bound
                // last to this row.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看会员详情
                        Intent intent = new Intent(context, ManagerMemberInfoActivity.class);
                        // The member-info screen gets intent_type 1 and the member's nick, phone,
                        // avatar and id; item is final so this listener can capture it.
                        intent.putExtra("intent_type", 1);
                        intent.putExtra("nick", item.getNick_name());
                        intent.putExtra("phone", item.getMobile());
                        intent.putExtra("avatar", item.getAvatar());
                        intent.putExtra("member_id", item.getMember_id());
                        TDPrivateClassActivity.this.startActivity(intent);
                    }
                });
            }
        };
        experienceAdapter.setListener(loadingListener);
        listview.setAdapter(experienceAdapter);
    }

    @Override
    protected void initData() {
        if (intentType == 0) {
            requestPrivateClassList();
        } else if (intentType == 1) {
            requestExperienceList();
        }
    }

    private Call<TDPrivateClassModel> privateClassCall;
    private RestApiService apiService;

    private void requestPrivateClassList() {
        // Fetched on first use and shared with requestExperienceList.
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // Every callback path below calls hideLoading; the experience request skips it only for a
        // cancelled call.
        showDefaultLoading();
        // Kept in a field so onDestroy can cancel it.
        privateClassCall = apiService.getTDPrivateClass(AppPreferences.getInstance().getToken(), DateTimeUtil.formatDate(dateTime));
        privateClassCall.enqueue(new Callback<TDPrivateClassModel>() {
            @Override
            public void onResponse(Call<TDPrivateClassModel> call, Response<TDPrivateClassModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // An unsuccessful status or a missing body ends in setItems(null, true), the
                    // same as a network failure.
                    privateClassAdapter.setItems(response.body().getData(), true);
                } else {
                    privateClassAdapter.setItems(null, true);
                }
                // Redraws the list after each setItems call.
                privateClassAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<TDPrivateClassModel> call, Throwable t) {
                // Runs for every failure, cancelled calls included, and then empties the list.
                checkNetwork();
                hideLoading();
                privateClassAdapter.setItems(null, true);
                privateClassAdapter.notifyDataSetChanged();
            }
        });
    }

    private Call<TeacherExperienceList> experienceCall;

    private void requestExperienceList() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        // 3: filter by the coach, 2: filter by the shop
        experienceCall = apiService.getTeacherExperienceList(AppPreferences.getInstance().getToken(),
                fromType == 3 ? AppPreferences.getInstance().getUser().getCoach_id() : "",
                fromType == 2 ? AppPreferences.getInstance().getUser().getShop_id() : "",
                "0", "50", DateTimeUtil.formatDate(dateTime)
                , null);
        // Kept in experienceCall so onDestroy can cancel it.
        experienceCall.enqueue(new Callback<TeacherExperienceList>() {
            @Override
            public void onResponse(Call<TeacherExperienceList> call, Response<TeacherExperienceList> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // An unsuccessful status or a missing body falls to setItems(null, true), as
                    // in the private-class request.
                    experienceAdapter.setItems(response.body().getData(), true);
                } else {
                    experienceAdapter.setItems(null, true);
                }
                experienceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<TeacherExperienceList> call, Throwable t) {
                // A call cancelled in onDestroy stops here, so the destroyed screen gets no toast
                // or list update.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                // Any failure that was not a cancel is shown to the user as a no-network toast.
                ToastUtils.showNoNetworkToast();
                experienceAdapter.setItems(null, true);
                experienceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Created with the instance, before initView runs, so both adapters get a non-null listener.
     * The container and the list are always opposite: isEmpty true shows the container and hides
     * the list.
     */
    private EmptyStateListener loadingListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(listview, !isEmpty);
        }
    };

    @Override
    protected void onDestroy() {
        // isExecuted is true once enqueue has run; a call that was never created stays null and is
        // skipped.
        if (privateClassCall != null && privateClassCall.isExecuted()) {
            privateClassCall.cancel();
        }
        if (revisitCall != null && revisitCall.isExecuted()) {
            revisitCall.cancel();
        }
        if (experienceCall != null && experienceCall.isExecuted()) {
            experienceCall.cancel();
        }
        // Called after the pending calls are cancelled, so their callbacks see isCanceled where
        // they check it.
        super.onDestroy();
    }

    private Call<ManagerRevisiteMemberModel> revisitCall;
}
