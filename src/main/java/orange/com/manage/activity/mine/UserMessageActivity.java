/*
 * Personal-center screen built on MVP: it shows the user's avatar, nickname, coupon amount, rank,
 * balance and card count, and opens other screens when views are tapped. refreshData asks
 * MinePresenter for user info using the stored token; the presenter answers through showUserInfo,
 * which caches the model, saves it to AppPreferences and fills the views, or through
 * onRequestFailed. A broadcast receiver registered in onPostCreate and unregistered in onDestroy
 * either reloads that data or updates the circle badge. Screens started for a result cause a
 * reload when they return RESULT_OK. Taps that need userModel do nothing until the first
 * showUserInfo has arrived.
 */
package orange.com.manage.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;
import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;
import orange.com.manage.activity.circle.ScoreListActivity;
import orange.com.manage.activity.manager.ManagerCenterActivity;
import orange.com.manage.activity.manager.ManagerIsNotActivity;
import orange.com.manage.activity.mvp.a.MinePresenter;
import orange.com.manage.activity.mvp.a.MvpPresenter;
import orange.com.manage.activity.mvp.b.MineView;
import orange.com.manage.activity.mvp.base.BaseMvpActivity;
import orange.com.manage.activity.teacher.TeacherTeamEvalateActivity;
import orange.com.orangesports_library.model.TeachAccompanyInfoModel;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ToastUtils;

/**
 * <p>
 * 个人中心
 */
public class UserMessageActivity extends BaseMvpActivity implements MineView {


    @Bind(R.id.userName)
    TextView userName;
    @Bind(R.id.userPic)
    RoundedImageView userPic;
    @Bind(R.id.shop_type)
    TextView shopType;
    @Bind(R.id.shop_introduce)
    TextView shopIntroduce;
    @Bind(R.id.score_tv)
    TextView scoreTv;
    @Bind(R.id.rank)
    TextView rank;
    @Bind(R.id.circleBtn)
    BGABadgeRelativeLayout circleBtn;
    @Bind(R.id.order_layout)
    BGABadgeLinearLayout order_layout;
    @Bind(R.id.money_tv)
    TextView moneyTv;
    @Bind(R.id.yoga_card)
    TextView yogaCard;
    @Bind(R.id.certification_btn)
    TextView certification_btn;

    /**
     * Captured at construction and used as the Context both for intents and for presenter calls.
     */
    private Context context = this;

    /**
     * This stays null until showUserInfo runs. The certification, balance and company-bounds taps
     * check it and ignore the tap while it is null.
     */
    private UserModel userModel;

    /**
     * Kept as a field so that onDestroy can unregister the same instance that onPostCreate
     * registered.
     */
    private RefreshReceiver receiver;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The filter matches only the "comment_notification" action. The receiver then uses an int
        // extra to decide whether to reload the data or just update the badge.
        IntentFilter filter = new IntentFilter();
        filter.addAction("comment_notification");
        receiver = new RefreshReceiver();
        registerReceiver(receiver, filter);
        // The receiver is registered before super.onPostCreate runs, so it is already listening by
        // the time the base class's post-create work happens.
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_layout;
    }


    /**
     * A new MinePresenter is built with this activity as its MineView. refreshData and the
     * teach-accompany tap cast the presenter field back to MinePresenter, so that cast depends on
     * this method being the source of it.
     */
    public MinePresenter newPresenter() {
        return new MinePresenter(this);
    }


    /**
     * Only the badge is set here, from the stored notify flag. User fields are filled later, when
     * refreshData's request returns.
     */
    @Override
    protected void initData() {
        updateCircleBadge();
    }

    @Override
    protected void refreshData() {
        ((MinePresenter) presenter).getUserInfo(context, true, AppPreferences.getInstance().getToken());
    }

    /**
     * The model is written to the field and to AppPreferences before the views are bound. That way
     * a tap made right after the views change already sees the same data.
     */
    @Override
    public void showUserInfo(UserModel userModel) {
        this.userModel = userModel;
        AppPreferences.getInstance().saveUser(this.userModel);
        bindUser(userModel);
    }

    @Override
    public void onRequestFailed(String code) {
        checkNetwork();
    }

    /**
     * A term_id of "0" means there is no accompany term, so ManagerIsNotActivity opens instead.
     * Otherwise the label joins term, term_type and "学员"; for example, term "12" with term_type
     * "X" gives "12X学员". That label is passed with the term id and name.
     */
    @Override
    public void showTeachAccompanyInfo(TeachAccompanyInfoModel model) {
        if (model != null && !"0".equals(model.getData().getTerm_id())) {
            TeachAccompanyInfoModel.DataBean bean = model.getData();
            String term = bean.getTerm() + bean.getTerm_type() + "学员";
            TeachAccompanyActivity.start(context, term, bean.getTerm_id(), bean.getName());
        } else {
            ManagerIsNotActivity.launch(context, 4);
        }
    }

    @Override
    public void onTeachAccompanyFailed() {
        checkNetwork();
    }

    /**
     * userName always shows the fixed header "个人中心", and the nickname goes into shopType. A rank
     * of 0 is shown as "100+", while rank 7 is shown as "7". A null balance shows "0.0" and a null
     * card count shows "0". The introduction is joined with "" so a null value still sets text.
     * The certification button is hidden when relational_shop is "0". An appraise amount of 3
     * shows a badge reading "3", and an amount of 0 or less hides the badge.
     */
    private void bindUser(UserModel user) {
        userName.setText("个人中心");
        ImageUtils.displayAvatar(user.getAvatar(), userPic);
        shopType.setText(user.getNick_name());
        scoreTv.setText(user.getCoupon_amount());
        rank.setText(user.getRank() == 0 ? "100+" : user.getRank() + "");
        moneyTv.setText(user.getBalance() == null ? "0.0" : user.getBalance());
        yogaCard.setText(user.getCard_count() == null ? "0" : user.getCard_count());
        shopIntroduce.setText(user.getIntroduction() + "");
        certification_btn.setVisibility("0".equals(user.getRelational_shop()) ? View.GONE : View.VISIBLE);
        if (user.getAppraise_amount() > 0) {
            order_layout.showTextBadge(user.getAppraise_amount() + "");
        } else {
            order_layout.hiddenBadge();
        }
        setPushAlias(user);
    }


    /**
     * The annotation lists the same seventeen ids that the generated binder wires. An id added to
     * the layout needs to be added in both places to reach this switch.
     */
    @OnClick({R.id.mBackButton, R.id.order_layout, R.id.userPic, R.id.score_btn, R.id.pay_btn, R.id.certification_btn, R.id.money_btn, R.id.yoga_card_btn, R.id.rule_layout
            , R.id.sort_layout, R.id.teach_accompany_layout, R.id.circleBtn, R.id.trade_layout, R.id.company_bounds_layout, R.id.open_door_layout, R.id.center_layout, R.id.setting_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackButton:
                finish();
                break;
            case R.id.order_layout:
                // Request codes 108 and 109 are not checked in onActivityResult. Any child screen
                // that returns RESULT_OK triggers a reload, whatever its request code.
                startActivityForResult(UserOrderActivity.newIntent(context), 108);
                break;
            case R.id.userPic://修改个人信息
                Intent accountIntent = new Intent(context, UserProfileActivity.class);
                startActivityForResult(accountIntent, 109);
                break;
            case R.id.score_btn://我的优惠券
                UserVolumeListActivity.start(context);
                break;
            case R.id.pay_btn://我的充值
                startActivity(new Intent(context, RechargeActivity.class));
                break;
            case R.id.certification_btn://我的认证
                // Without loaded user data there is no relational_shop value to pass, so the tap
                // is ignored.
                if (userModel == null) break;
                UserCertificationPhotoActivity.start(context, userModel.getRelational_shop());
                break;
            case R.id.money_btn://我的余额
                if (userModel == null) break;
                UserBalanceActivity.start(context, userModel.getRecharge_balance(), userModel.getShop_balance(), userModel.getShop_balance_indate());
                break;
            case R.id.yoga_card_btn://我的瑜伽卡
                Intent evaluateIntent = new Intent(this, TeacherTeamEvalateActivity.class);
                evaluateIntent.putExtra("intent_type", 3);
                startActivity(evaluateIntent);
                break;
            case R.id.rule_layout://积分规则
                startActivity(new Intent(context, ScoreListActivity.class));
                break;
            case R.id.circleBtn://点赞和评论
                startActivity(new Intent(context, UserCommendAndPraiseActivity.class));
                break;
            case R.id.sort_layout://我的排队
                startActivity(new Intent(context, UserQueueActivity.class));
                break;
            case R.id.company_bounds_layout:
                if (userModel == null) break;
                UserCompanyBoundsActivity.start(context, userModel.getCorporate_id(), userModel.getCorporate_balance());
                break;
            case R.id.trade_layout://交易记录
                startActivity(new Intent(context, TradingRecordActivity.class));
                break;
            // This tap only shows a toast; no screen is opened.
            case R.id.open_door_layout:
                ToastUtils.showToast("该功能正在开发");
                break;
            // The result does not come back here. The presenter reports to showTeachAccompanyInfo,
            // or to onTeachAccompanyFailed, which checks the network.
            case R.id.teach_accompany_layout://老师陪练
                ((MinePresenter) presenter).getTeachAccompanyInfo(AppPreferences.getInstance().getToken());
                break;
            case R.id.center_layout://管理中心
                ManagerCenterActivity.start(context);
                break;
            case R.id.setting_layout://设置
                UserSettingActivity.start(context);
                break;
            default:
                break;
        }
    }

    //更新角标
    public void updateCircleBadge() {
        // Shows "new" on circleBtn when the stored notify flag is set, and hides the badge
        // otherwise. This method is called from initData and from the receiver.
        if (AppPreferences.getInstance().isNotify()) {
            circleBtn.showTextBadge("new");
        } else {
            circleBtn.hiddenBadge();
        }
    }

    @Override
    public void showLoading() {
        showDefaultLoading();
    }

    @Override
    public void hideLoading() {
        hideDefaultLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a destroy that happens before onPostCreate has created and registered
        // the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * As an inner class, the receiver calls the activity's refreshData and updateCircleBadge
     * directly.
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // An extra "refresh_mine_data" equal to 1 reloads the user info. A missing extra
                // defaults to 0, so that case and any other value only update the badge.
                if (intent.getIntExtra("refresh_mine_data", 0) == 1) {
                    refreshData();
                } else {
                    updateCircleBadge();
                }
            }
        }
    }
}
