/*
 * Collects a new member's name, phone, nickname, sex, birthday, source channel, card and note,
 * then posts them to the server as one form map. Text fields are edited in a separate input screen
 * and a card is bound in another, both started with the same request code, so onActivityResult
 * tells them apart by result code. It writes the values back into the labels or into memberParams.
 * Entering a phone triggers a server check that clears the number unless register_status is "0",
 * and opening the card picker first loads the shop's card list. Submitting copies the labels into
 * memberParams, which still holds any card fields bound earlier, and closes the screen when the
 * server reports status 0.
 */
package orange.com.manage.activity.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.DateSelectorPopup;
import com.android.helper.dialog.TitledListPopup;
import com.android.helper.dialog.WheelSelectPopup;
import com.android.helper.loading.ChoiceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.teacher.MTTestInputActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerCheckMemberPhone;
import orange.com.orangesports_library.model.ManagerMemberCardModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员管理 添加会员
 */
public class ManagerCreateMemberActivity extends BaseActivity {
    @Bind(R.id.mcm_tv_name)
    TextView mcmTvName;
    @Bind(R.id.mcm_tv_phone)
    TextView mcmTvPhone;
    @Bind(R.id.mcm_tv_nick)
    TextView mcmTvNick;
    @Bind(R.id.mcm_tv_sex)
    TextView mcmTvSex;
    @Bind(R.id.mcm_tv_birthday)
    TextView mcmTvBirthday;
    @Bind(R.id.mcm_tv_from)
    TextView mcmTvFrom;
    @Bind(R.id.mcm_tv_card)
    TextView mcmTvCard;   //会员卡
    @Bind(R.id.mcm_et_content)
    EditText mcmEtContent;
    @Bind(R.id.mcm_btn_add)
    Button mcmBtnAdd;

    /**
     * This is the activity itself, kept so anonymous listeners can build intents and popups with
     * it.
     */
    private Context context;
    /**
     * Shared by the three input branches; each click overwrites it before starting the input
     * screen.
     */
    private Intent intent;
    /**
     * Every screen this activity starts uses the same code, set to 100 in initView, so results are
     * told apart only by resultCode.
     */
    private int requestCode;
    /**
     * Stays 0 until a sex is chosen, then holds the index the choice dialog reports. It is sent as
     * "gender" in either case.
     */
    private int sex;       // 性别

    /**
     * Kept in a field because the confirm listener reads the selection back from the popup that
     * created it.
     */
    private WheelSelectPopup fromPopup;
    private ArrayList<String> fromOptions;

    private TitledListPopup cardPopup;
    private HolderListAdapter<ManagerMemberCardModel.DataBean> cardAdapter;

    /**
     * Held so that onDestroy can cancel a call that is still running.
     */
    private Call<ManagerMemberCardModel> memberCardCall;
    private Call<ManagerCheckMemberPhone> checkPhoneCall;
    private Call<AppointmentResult> addMemberCall;

    /**
     * 0 means no channel has been chosen; picking wheel index i stores i + 1.
     */
    private int fromWay;//来源渠道的ID
    /**
     * One map is reused for the life of the screen. Card fields added after a card is bound stay
     * in it across submits, while each submit overwrites the member fields.
     */
    private Map<String, String> memberParams;


    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_create_member;
    }

    @Override
    protected void initView() {
        setTitle("添加会员");
        context = this;
        requestCode = 100;
        fromWay = 0;
        memberParams = new HashMap<String, String>();
        // 来源渠道
        String[] fromKeys = getResources().getStringArray(R.array.member_from);
        // The array entries are copied in resource order, which ties wheel index i to channel id i
        // + 1.
        fromOptions = new ArrayList<>();
        for (String str : fromKeys) {
            fromOptions.add(str);
        }
        // The adapter starts with no items; loadMemberCards fills it each time the card popup is
        // opened.
        cardAdapter = new HolderListAdapter<ManagerMemberCardModel.DataBean>(context, R.layout.res_bind_card, null) {
            @Override
            public void convert(ItemHolder holder, final ManagerMemberCardModel.DataBean item) {
                TextView tvTitle = holder.getView(R.id.tv_title);
                TextView tvPrice = holder.getView(R.id.tv_price);
                tvTitle.setText(item.getProduct_name());
                tvPrice.setText(item.getProduct_price());
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cardPopup is assigned in the card branch before loadMemberCards runs, so
                        // it is already set by the time any row exists to be clicked.
                        if (cardPopup != null) cardPopup.dismiss();// 关闭popup

                        // 跳转绑定页面
                        Intent intent = new Intent(context, ManagerBindCardActivity.class);
                        // A product type of "2" gives extra_type 0, and every other type,
                        // including null, gives 1. The RESULT_OK branch of onActivityResult reads
                        // the binding's result.
                        intent.putExtra("extra_type", "2".equals(item.getProduct_type()) ? 0 : 1);
                        intent.putExtra("extra_data", item); //门店卡项参数
                        startActivityForResult(intent, requestCode);  // 回调处理
                    }
                });
            }
        };
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes each callback's onFailure see isCanceled and return early, so the
        // loading state is not touched after the screen is gone.
        if (memberCardCall != null) memberCardCall.cancel();
        if (checkPhoneCall != null) checkPhoneCall.cancel();
        if (addMemberCall != null) addMemberCall.cancel();
        super.onDestroy();
    }

    /**
     * Null and empty text both become "", so the form map and the input screens get "" rather than
     * null for these fields.
     */
    private String getTextOrEmpty(CharSequence text) {
        return TextUtils.isEmpty(text) ? "" : text.toString();
    }


    @OnClick({R.id.mcm_tv_name, R.id.mcm_tv_phone, R.id.mcm_tv_nick, R.id.mcm_tv_sex, R.id.mcm_tv_birthday,
            R.id.mcm_tv_from, R.id.mcm_tv_card, R.id.mcm_et_content, R.id.mcm_btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mcm_tv_name: // 姓名
                // input_result_code is 1, 2 or 3 for name, phone and nickname, and
                // onActivityResult switches on those same numbers. input_type 1 is used only for
                // the phone.
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "姓名");
                intent.putExtra("input_result_code", 1);
                intent.putExtra("input_type", 0);
                // The current label text is passed so the input screen starts from it.
                intent.putExtra("input_content", getTextOrEmpty(mcmTvName.getText()));
                startActivityForResult(intent, requestCode);
                break;
            case R.id.mcm_tv_phone: // 手机号码
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "手机号码");
                intent.putExtra("input_result_code", 2);
                intent.putExtra("input_type", 1);
                intent.putExtra("input_content", getTextOrEmpty(mcmTvPhone.getText()));
                startActivityForResult(intent, requestCode);
                break;
            case R.id.mcm_tv_nick: // 昵称
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "昵称");
                intent.putExtra("input_result_code", 3);
                intent.putExtra("input_type", 0);
                intent.putExtra("input_content", getTextOrEmpty(mcmTvNick.getText()));
                startActivityForResult(intent, requestCode);
                break;
            case R.id.mcm_tv_sex: // 性别
                showSexDialog();
                hideKeyboard();
                break;
            case R.id.mcm_tv_birthday: // 生日
                hideKeyboard();
                // The popup is given the birthday label, and that label's text is all the submit
                // branch reads for the birthday.
                new DateSelectorPopup(this, mcmTvBirthday).build().show();
                break;
            case R.id.mcm_tv_from: // 来源渠道
                // A new popup is made on each click, with the channel label passed twice along
                // with the channel names.
                fromPopup = new WheelSelectPopup(context,
                        mcmTvFrom,
                        mcmTvFrom,
                        "来源渠道",
                        fromOptions,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mcmTvFrom.setText(fromPopup.getSelectedItem());
                                // For example, picking the first wheel entry (index 0) sends
                                // from_way "1", which leaves 0 meaning unset.
                                fromWay = fromPopup.getSelectedIndex() + 1;
                                fromPopup.dismiss();
                            }
                        }
                );
                fromPopup.show();
                break;
            case R.id.mcm_tv_card: // 会员卡
                // The popup is built here but not shown. loadMemberCards shows it only after the
                // card list arrives, so a failed load leaves nothing on screen.
                cardPopup = new TitledListPopup(context, mcmTvCard,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The header action opens card creation for the user's shop,
                                // passing the shop id, the shop name and 1.
                                cardPopup.dismiss();
                                // 门店ID,门店名
                                ManagerAddCardTabActivity.start(ManagerCreateMemberActivity.this,
                                        AppPreferences.getInstance().getUser().getShop_id(),
                                        AppPreferences.getInstance().getUser().getShop_name(),
                                        1);
                            }
                        }, "新增门店会员卡", cardAdapter,
                        new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Undoes the 0.6 dimming applied when the card popup is shown.
                                setWindowAlpha(1.0f);
                            }
                        });
                loadMemberCards();
                break;
            case R.id.mcm_btn_add:   // 底部添加
                // Phone is the only required field. The label only ever gets a number that passed
                // isMobile, and a failed server check clears it, but a network failure during the
                // check leaves it in place.
                if (TextUtils.isEmpty(mcmTvPhone.getText())) {
                    ToastUtils.showToast("请输入会员手机号...");
                    return;
                }
                memberParams.put("token", AppPreferences.getInstance().getToken());
                memberParams.put("shop_id", AppPreferences.getInstance().getUser().getShop_id());
                memberParams.put("name", getTextOrEmpty(mcmTvName.getText()));
                memberParams.put("mobile", getTextOrEmpty(mcmTvPhone.getText()));
                memberParams.put("nick_name", getTextOrEmpty(mcmTvNick.getText()));
                // sex + "" turns the int into text; for example, it is "0" when no sex was chosen.
                memberParams.put("gender", sex + "");
                memberParams.put("birthday", getTextOrEmpty(mcmTvBirthday.getText()));
                memberParams.put("from_way", fromWay + "");//来源渠道的ID
                memberParams.put("need", getTextOrEmpty(mcmEtContent.getText()));
                // Card keys such as product_id are in the map only if a card was bound earlier on
                // this screen.
                addMember(memberParams);
                break;
        }
    }

    /**
     * Setting alpha below 1 dims the whole activity window. The value 0.6 is used behind the card
     * popup, and 1.0 restores the window.
     */
    public void setWindowAlpha(float a) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = a;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        if (requestCode == this.requestCode) {
            // The result code picks the field: 1 is name, 2 is phone, 3 is nickname, and
            // Activity.RESULT_OK (-1) is a bound card.
            switch (resultCode) {
                case 1: // 姓名
                    String name = data.getStringExtra("input_content");
                    mcmTvName.setText(name);
                    break;
                case 2: // 手机号码
                    String mobile = data.getStringExtra("input_content");
                    // An invalid number is reported and the old label text is kept. A valid number
                    // is shown at once and then checked on the server.
                    if (ListUtils.isMobile(mobile)) {
                        mcmTvPhone.setText(mobile);
                        checkMemberPhone(mobile);
                    } else {
                        ToastUtils.showToast("请输入正确的手机号...");
                    }
                    break;
                case 3: // 昵称
                    String nick = data.getStringExtra("input_content");
                    mcmTvNick.setText(nick);
                    break;
                // This is the only branch that writes to memberParams: the card name goes to the
                // label, and the binding details go into the map for the next submit.
                case Activity.RESULT_OK: // 会员卡
                    if (data != null) {

                        String product_name = data.getStringExtra("product_name");  //产品名
                        mcmTvCard.setText(product_name);//会员卡

                        String product_id = data.getStringExtra("product_id"); // 产品id
                        String pay_way = data.getStringExtra("pay_way");   // 支付方式
                        String create_time = data.getStringExtra("create_time"); //创建时间
                        String use_time = data.getStringExtra("use_time");  //使用时间
                        String useful_times = data.getStringExtra("useful_times"); //有效期内总次数
                        String extra_days = data.getStringExtra("extra_days"); // 延长天数
                        String remarks = data.getStringExtra("remarks");


                        memberParams.put("product_id", product_id);
                        memberParams.put("pay_way", pay_way);
                        memberParams.put("create_time", create_time);
                        memberParams.put("use_time", use_time);
                        memberParams.put("useful_times", useful_times);
                        memberParams.put("extra_days", extra_days);
                        memberParams.put("remarks", remarks);
                        // getStringExtra returns null for any extra the binding screen did not
                        // set, so such keys are stored with null values.
                        memberParams.put("sale_price",data.getStringExtra("sale_price") );

                    }
                    break;
            }
        }
    }

    /**
     * The loading indicator shown here is hidden in both callbacks, unless the call was cancelled.
     */
    private void checkMemberPhone(String mobile) {
        checkPhoneCall = CacheApiClient.getInstance().getApiServiceInstance()
                .getManagerCheckPhone(AppPreferences.getInstance().getToken(), mobile);
        showDefaultLoading();
        checkPhoneCall.enqueue(new Callback<ManagerCheckMemberPhone>() {
            @Override
            public void onResponse(Call<ManagerCheckMemberPhone> call, Response<ManagerCheckMemberPhone> response) {
                hideLoading();
                // The check passes only when the reply succeeded and its body's data has
                // register_status "0". Anything else, including a null body or null data, clears
                // the phone so it cannot be submitted.
                if (!response.isSuccess() || (response.body() == null) || (response.body().getData() == null) ||
                        !"0".equals(response.body().getData().getRegister_status())) {
                    ToastUtils.showToast("手机号验证不通过...");
                    mcmTvPhone.setText("");
                }
            }

            @Override
            public void onFailure(Call<ManagerCheckMemberPhone> call, Throwable t) {
                // A network failure hides the loading indicator but keeps the phone as entered,
                // without any message.
                if (call.isCanceled()) return;
                hideLoading();
            }
        });
    }

    // 门店卡项
    private void loadMemberCards() {
        // Requests the shop's cards with the fixed arguments "0" and "500" every time the popup is
        // opened.
        memberCardCall = CacheApiClient.getInstance().getApiServiceInstance().getManagerMemberCard(
                AppPreferences.getInstance().getToken(),
                AppPreferences.getInstance().getUser().getShop_id(), "0", "500");
        showDefaultLoading();
        memberCardCall.enqueue(new Callback<ManagerMemberCardModel>() {
            @Override
            public void onResponse(Call<ManagerMemberCardModel> call, Response<ManagerMemberCardModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // The fresh list goes into the shared adapter before the popup is built and
                    // shown. The window is dimmed here and brightened again by the popup's dismiss
                    // listener.
                    cardAdapter.setItems(response.body().getData(), true);
                    setWindowAlpha(0.6f);
                    cardPopup.build().show();
                } else
                    ToastUtils.showToast("暂无卡项数据...");
            }

            @Override
            public void onFailure(Call<ManagerMemberCardModel> call, Throwable t) {
                // When onDestroy has cancelled the call, returning here keeps hideLoading from
                // running on a finished activity.
                if (call.isCanceled()) return;
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    //添加会员
    private void addMember(Map<String, String> params) {
        // params is the activity's shared map, so whatever card fields it holds go out in the same
        // request.
        addMemberCall = CacheApiClient.getInstance().getApiServiceInstance().postAddMember(params);
        showDefaultLoading();
        addMemberCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 means the member was added and closes the screen. Any other status
                    // shows the server's info text and keeps the form open for another try.
                    if (response.body().getStatus() == 0) {
                        finish();
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                } else
                    ToastUtils.showToast("会员添加失败,请稍后再试...");
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                if (call.isCanceled()) return;
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Each option is a label followed by "::" and a number (1 for male, 2 for female), passed to
     * ChoiceDialog as is.
     */
    private void showSexDialog() {
        String maleOption = this.getResources().getString(R.string.sex_man) + "::1";
        String femaleOption = this.getResources().getString(R.string.sex_women) + "::2";
        String[] options = {maleOption, femaleOption};
        new ChoiceDialog(this, options,
                new ChoiceDialog.OnChoiceListener() {
                    @Override
                    public void onItemSelected(int selectIndex) {
                        // selectIndex is stored unchanged as the gender value. A value of 1 shows
                        // "男", and any other value shows "女".
                        sex = selectIndex;
                        mcmTvSex.setText(selectIndex == 1 ? "男" : "女");
                    }
                }, this.getResources().getString(R.string.title_select));
    }
}
