/*
 * Shows the member's own page: name, avatar, shop name, points, rank and a notification badge,
 * with entries that open other activities. When the view is created and the user is logged in,
 * loadUserData sends two independent requests with the saved token. The profile reply is saved to
 * AppPreferences and drawn by showUser, which also sets the push alias once. The points reply is
 * parsed by hand into scoreTv and rank. A refresh broadcast reruns the same loading, and
 * onDestroyView cancels pending calls, unbinds views and unregisters the receiver; view fields are
 * usable only between onCreateView and onDestroyView.
 */
package orange.com.manage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.util.Set;

import okhttp3.ResponseBody;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.circle.ScoreListActivity;
import orange.com.manage.activity.manager.ManagerCenterActivity;
import orange.com.manage.activity.mine.SumsRuleActivity;
import orange.com.manage.activity.mine.TradingRecordActivity;
import orange.com.manage.activity.mine.UserCommendAndPraiseActivity;
import orange.com.manage.activity.mine.UserMemberStatusActivity;
import orange.com.manage.activity.mine.UserOrderActivity;
import orange.com.manage.activity.mine.UserProfileActivity;
import orange.com.manage.activity.mine.UserSettingActivity;
import orange.com.manage.application.BaseApplication;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.UserBody;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrangeMineFragment extends BaseFragment {
    @Bind(R.id.userName)
    TextView userName;        //用户名称
    @Bind(R.id.userPic)
    RoundedImageView userPic;        //用户头像
    @Bind(R.id.shop_type)
    TextView shopType;    //商家名称
    @Bind(R.id.score_tv)
    TextView scoreTv;      //积分
    @Bind(R.id.rank)
    TextView rank;            //排名
    @Bind(R.id.circleBtn)
    BGABadgeRelativeLayout circleBtn;            //消息通知

    /**
     * Holds the latest profile request so onDestroyView can cancel it; each loadUserData call
     * replaces the reference.
     */
    private Call<UserBody> userInfoCall;

    /**
     * Holds the latest points request for the same cancellation in onDestroyView; it is replaced
     * on each load.
     */
    private Call<ResponseBody> scoreCall;

    /**
     * Holds the last profile received with non-null data; the same object is also saved to
     * preferences.
     */
    private UserModel user;  //用户信息

    private RefreshReceiver refreshReceiver;  // 通知刷新的广播接收器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the hosting activity while the view exists, so a broadcast
        // with action "refresh_me_fragment" triggers loadUserData only when views are bound.
        refreshReceiver = new RefreshReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_layout, null);
        // This line fills the @Bind fields and click listeners through the generated binder, so it
        // must come before any view field is touched.
        ButterKnife.bind(this, view);
        IntentFilter intentFilter = new IntentFilter();
        // Only this exact action string is matched, so a sender must use the same literal to
        // trigger a reload.
        intentFilter.addAction("refresh_me_fragment");
        getActivity().registerReceiver(refreshReceiver,intentFilter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AppPreferences.getInstance().isLoggedIn()) { // 只有处于登录状态才获取会员信息
            loadUserData();
        }
        // The badge is refreshed whether or not the user is logged in, because it depends only on
        // a stored flag.
        updateCircleBadge();
    }

    /**
     * 加载用户信息
     */
    private void loadUserData() {
        // The two requests are independent: a failure of one does not stop the other, and their
        // callbacks can arrive in either order.
        RestApiService service = ServiceGenerator.createService(RestApiService.class);
        userInfoCall = service.getUserInfo(AppPreferences.getInstance().getToken());
        userInfoCall.enqueue(new Callback<UserBody>() {
            @Override
            public void onResponse(Call<UserBody> call, Response<UserBody> response) {
                // A failed status, an empty body or null data is ignored, and the screen keeps its
                // previous values.
                if (response.isSuccess()) {
                    if (response.body() != null) {
                        user = response.body().getData();
                        if (user != null) {
                            AppPreferences.getInstance().saveUser(user);
                            showUser(user);  //显示用户信息
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserBody> call, Throwable t) {
                checkNetwork(); //检查网络
            }
        });

        // 获取积分
        Call<ResponseBody> call = service.getScore(AppPreferences.getInstance().getToken());
        scoreCall = call;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccess() && response.body() != null) {
                    try {
                        // The body is read once as a string. The data field is fetched with
                        // getString and parsed again, which works whether the server sends data as
                        // an object or as a JSON-encoded string.
                        String result = response.body().string();
                        String data = new JSONObject(result).getString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        scoreTv.setText(jsonObject.getInt("integration") + "");
                        // A rank of 0 is shown as 100+, and any other rank as its number. For
                        // example, 0 displays 100+ and 7 displays 7.
                        rank.setText(jsonObject.getInt("rank") == 0 ? "100+" : (jsonObject.getInt("rank") + ""));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A call cancelled in onDestroyView ends here and returns quietly, so no toast
                // appears after the view is gone.
                if (call.isCanceled()) {
                    return;
                }
                ToastUtils.showToast("积分获取失败");
            }
        });

    }


    private void showUser(UserModel user) {
        userName.setText(user.getNick_name() + "");
        ImageUtils.displayAvatar(user.getAvatar(), userPic);
        // 配置商家
        shopType.setText(ListUtils.isEmpty(user.getShop_name()) ? "" : user.getShop_name());
        shopType.setEnabled(!ListUtils.isEmpty(user.getShop_name()));   //有商家名称则显示商家状态，否则不显示
        shopType.setClickable(!ListUtils.isEmpty(user.getShop_name()));
        // This replaces the debounced listener the binder attached. From now on, taps on shopType
        // open the member status screen here instead of going through onClick.
        shopType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), UserMemberStatusActivity.class));
            }
        });

        //极光推送
        if (!AppPreferences.getInstance().isHasAlias()) {
            // Registers the member id as the push alias, with no tags.
            JPushInterface.setAliasAndTags(BaseApplication.getAppContext(), user.getMember_id(), null, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    switch (i) {
                        case 0:
                            Log.i("TAG", "别名设置成功");
                            AppPreferences.getInstance().setHasAlias(true);
                            break;
                        // For the code the log labels a timeout, the flag is left unchanged; like
                        // the default branch, this leaves the alias to be tried again on the next
                        // profile load.
                        case 6002:
                            Log.i("TAG", "设置别名超时");
                            ToastUtils.showToast("设置别名超时");
                            break;
                        default:
                            Log.i("TAG", "Failed with errorCode = " + i);
                            ToastUtils.showToast("别名设置失败");
                            AppPreferences.getInstance().setHasAlias(false);
                            break;
                    }

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here sends the points call to its onFailure, where the isCanceled check
        // suppresses the toast.
        if (userInfoCall != null) {
            userInfoCall.cancel();
        }
        if (scoreCall != null) {
            scoreCall.cancel();
        }
        // Sets the six bound view fields back to null through the binder's unbind.
        ButterKnife.unbind(this);
        // The receiver is registered in onCreateView and unregistered here, so this must run before
        // the activity is gone.
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    public void updateCircleBadge() {
        // Shows a text badge reading new while the stored notify flag is set, and hides it
        // otherwise. The method is public so other code can refresh it, but circleBtn must be
        // bound when it runs.
        if (AppPreferences.getInstance().isNotify()) {
            circleBtn.showTextBadge("new");
        } else {
            circleBtn.hiddenBadge();
        }
    }

    @OnClick({R.id.userPic, R.id.shop_type, R.id.score_btn, R.id.rule_layout, R.id.circleBtn, R.id.order_layout
            , R.id.trade_layout, R.id.setting_layout, R.id.open_door_layout, R.id.center_layout})
    public void onClick(View view) {
        // Every bound id has a case here. shop_type taps arrive only until showUser installs its
        // own listener on that view.
        switch (view.getId()) {
            case R.id.shop_type:  // 会员状态
                startActivity(new Intent(getActivity(), UserMemberStatusActivity.class));
                break;
            case R.id.order_layout: // 订单
                startActivity(new Intent(getActivity(), UserOrderActivity.class));
                break;
            case R.id.userPic: // 用户信息
                startActivity(new Intent(getActivity(), UserProfileActivity.class));
                break;
            case R.id.score_btn: // 积分规则
                startActivity(new Intent(getActivity(), SumsRuleActivity.class));
                break;
            case R.id.rule_layout: // 积分排名
                startActivity(new Intent(getActivity(), ScoreListActivity.class));
                break;
            case R.id.circleBtn: // 评论与点赞
                startActivity(new Intent(getActivity(), UserCommendAndPraiseActivity.class));
                break;
            case R.id.trade_layout:  // 交易记录
                startActivity(new Intent(getActivity(), TradingRecordActivity.class));
                break;
            case R.id.open_door_layout: // 开门记录
                // This entry only shows a toast and opens no screen.
                ToastUtils.showToast("该功能正在开发");
                break;
            case R.id.center_layout: // 管理者中心
                startActivity(new Intent(getActivity(), ManagerCenterActivity.class));
                break;
            case R.id.setting_layout: // 设置
                startActivity(new Intent(getActivity(), UserSettingActivity.class));
                break;
        }
    }


    /**
     * 接收刷新广播，重新加载用户信息
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs without the login check used in onViewCreated and replaces both stored call
            // references with new requests.
            loadUserData();
        }
    }
}
