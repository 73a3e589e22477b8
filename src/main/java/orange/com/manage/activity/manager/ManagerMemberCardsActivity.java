/*
 * Lists one member's cards for shop staff and lets each row swipe the card against a picked class,
 * stop or reuse it, open its notes or open its edit screen. loadMemberCards fetches the cards for
 * the member_id extra and the logged-in user's shop. Stop, reuse and swipe each post to the server
 * and call loadMemberCards again when the reply status is 0, so the rows redraw from fresh data.
 * The intent_type extra decides whether the add button and the per-row swipe and stop buttons
 * show. Screens opened with request code 5 cause a reload when they return, and onDestroy cancels
 * pending list, class, swipe and reuse calls.
 */
package orange.com.manage.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.ClassSelectDialog;
import com.android.helper.dialog.StopCardDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ClassInfo;
import orange.com.orangesports_library.model.ManagerMemberCard;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerMemberCardsActivity extends BaseActivity {
    private CommonAdapter<ManagerMemberCard.DataBean> cardAdapter;
    /**
     * Created lazily by whichever request method runs first, through either CacheApiClient or
     * ServiceGenerator, and then reused by every later request.
     */
    private RestApiService apiService;
    /**
     * Taken from the member_id extra and sent with the card list, stop form, swipe and notes
     * requests.
     */
    private String memberId;
    /**
     * Kept as a field because the row click handler builds the dialog but StopCardClickListener
     * reads its result; it always points to the most recently opened dialog.
     */
    private StopCardDialog stopCardDialog;

    @Bind(R.id.mmc_xrecyclerview)
    XRecyclerView mmcXrecyclerview;
    /**
     * Call handles are kept so onDestroy can cancel requests still in flight; each new request
     * overwrites the previous handle of its kind.
     */
    private Call<ManagerMemberCard> memberCardsCall;
    private Call<ClassInfo> classListCall;
    private Call<AppointmentResult> swipeCardCall;
    private Call<AppointmentResult> reuseCardCall;
    private Call<AppointmentResult> stopCardCall;

    /**
     * Read from the intent_type extra, with 1 as the default; 0 shows the add button, and 1 hides
     * the swipe and stop buttons in every row.
     */
    private int intentType;
    @Bind(R.id.mbc_btn_add)
    Button mbcBtnAdd;
    /**
     * Passed on unchanged to the card-selling screen.
     */
    private String nick, phone;
    private List<String> placeholderList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_member_cards;
    }

    /**
     * Reads the extras before configuring views, because the add-button visibility and later row
     * binding both depend on intentType. Pull-to-refresh and load-more are off because one request
     * returns the whole list.
     */
    @Override
    protected void initView() {
        this.setTitle("");
        intentType = getIntent().getIntExtra("intent_type", 1);
        nick = getIntent().getStringExtra("nick");
        phone = getIntent().getStringExtra("phone");
        memberId = getIntent().getStringExtra("member_id");
        if(intentType==0){
            mbcBtnAdd.setVisibility(View.VISIBLE);
        }else{
            mbcBtnAdd.setVisibility(View.GONE);
        }
        mmcXrecyclerview.setLoadingMoreEnabled(false);
        mmcXrecyclerview.setPullRefreshEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mmcXrecyclerview.setLayoutManager(linearLayoutManager);
        mmcXrecyclerview.setRefreshProgressStyle(23, -1, R.color.white);
        mmcXrecyclerview.setLaodingMoreProgressStyle(7, -1, R.color.white);
        mmcXrecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);


        placeholderList = new ArrayList<>();
        placeholderList.add("暂无停卡记录...");

        // Starts with no items; rows appear only after loadMemberCards hands the fetched list to
        // updateData.
        cardAdapter = new CommonAdapter<ManagerMemberCard.DataBean>(this, R.layout.item_manager_membercard, null) {

            // Rows are recycled, so backgrounds, the status icon's visibility and the button
            // visibility are set on every bind; otherwise a reused row would keep another card's
            // look.
            @Override
            public void convert(ViewHolder holder, final ManagerMemberCard.DataBean bean) {
                RelativeLayout containerRl = holder.getView(R.id.rl_container);
                TextView cardNameTV = holder.getView(R.id.item_mmc_tvname);
                TextView priceTV = holder.getView(R.id.item_mmc_tvprice);
                TextView coachTV = holder.getView(R.id.item_mmc_tvcoach);
                TextView buyTV = holder.getView(R.id.item_mmc_tvbuy);
                TextView totalTV = holder.getView(R.id.item_mmc_tvtotalnum);
                TextView overTV = holder.getView(R.id.item_mmc_tvtime);
                TextView typeTV = holder.getView(R.id.item_mmc_tvtype);
                TextView notesTV = holder.getView(R.id.item_mmc_tv_notes);
                TextView usedTV = holder.getView(R.id.item_mmc_tvusednum);
                Button swpCardBtn = holder.getView(R.id.item_mmc_btn);
                Button stopCardBtn = holder.getView(R.id.item_mmc_btn_stop);
                ImageView timeoutIv = holder.getView(R.id.item_mmc_ivtimeout);

                ExpandListView expandListView = holder.getView(R.id.item_mmc_listview);

                priceTV.setText(bean.getProduct_price() + "");
                coachTV.setText(bean.getCoach_name() + "");

                // Inserts the purchase time into the member_product_buy_date format string.
                buyTV.setText(String.format(getString(R.string.member_product_buy_date), bean.getBuy_time()));
                // A new notes adapter is made on every bind for this row's expanding list; it is
                // filled with the card's stop-card records near the end of convert.
                HolderListAdapter<String> notesAdapter = new HolderListAdapter<String>(ManagerMemberCardsActivity.this, R.layout.item_stopnotes_layout, null) {
                    @Override
                    public void convert(ItemHolder holder, String s) {
                        TextView itemStopNotesTV = holder.getView(R.id.item_tv_stopnotes);
                        itemStopNotesTV.setText(s);
                    }
                };

                expandListView.setAdapter(notesAdapter);

                // An indate_status of 0 draws the card white, with an orange swipe button and a
                // blue stop button; any other value takes the else branch below.
                if (bean.getIndate_status() == 0) {
                    containerRl.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_rect5dp_ffffff));
                    timeoutIv.setVisibility(View.GONE);
                    swpCardBtn.setVisibility(View.VISIBLE);
                    stopCardBtn.setVisibility(View.VISIBLE);
                    swpCardBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                    stopCardBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_rectangle_nomal));
                    //是否可用 1可用
                    if (bean.getCard_status() == 1) {
                        // A card_status of 1 enables swipe; any other value disables the swipe
                        // button and greys it, while the stop button stays usable.
                        swpCardBtn.setClickable(true);
                        swpCardBtn.setEnabled(true);
                        swpCardBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                    } else {
                        swpCardBtn.setClickable(false);
                        swpCardBtn.setEnabled(false);
                        swpCardBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_rectangle_nomal));
                    }

                    if (bean.getStop_status() == 0) {

                        stopCardBtn.setText("");
                    } else {
                        stopCardBtn.setText("");
                        // A nonzero stop_status marks the card as stopped with the stop icon and a
                        // grey background; the stop button then offers reuse (see its click
                        // handler).
                        timeoutIv.setImageResource(R.mipmap.icon_stop_card);
                        timeoutIv.setVisibility(View.VISIBLE);
                        containerRl.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_rect5dp_f0f0f0));
                    }
                    //剩余次数
                    if("1".equals(bean.getProduct_type()) && "0".equals(bean.getSurpluse_times())){
                        // This check runs after the stop check and overrides it: a count card
                        // (product_type 1) with surpluse_times 0 gets the used-up icon and two
                        // grey buttons. Example: indate_status 0, stop_status 0, product_type 1
                        // and surpluse_times 0 end grey with icon_used_gone, not white.
                        containerRl.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_rect5dp_f0f0f0));
                        timeoutIv.setVisibility(View.VISIBLE);
                        timeoutIv.setImageResource(R.mipmap.icon_used_gone);
                        swpCardBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_rectangle_nomal));
                        stopCardBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_rectangle_nomal));
                    }
                } else {
                    // Any nonzero indate_status gets the grey card and the time-out icon, unless
                    // the used-up check below replaces the icon.
                    containerRl.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_rect5dp_f0f0f0));
                    timeoutIv.setVisibility(View.VISIBLE);
                    timeoutIv.setImageResource(R.mipmap.icon_use_time_out);
                    swpCardBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_rectangle_nomal));
                    stopCardBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_rectangle_nomal));
                    //剩余次数
                    if("1".equals(bean.getProduct_type()) && "0".equals(bean.getSurpluse_times())){
                        timeoutIv.setImageResource(R.mipmap.icon_used_gone);
                    }
                }
                // The adapter is filled after setAdapter, so the list view gets the records
                // through the adapter it already holds.
                notesAdapter.setItems(bean.getStop_card_list(), true);

                cardNameTV.setText(bean.getProduct_name());
                typeTV.setText("1".equals(bean.getProduct_type()) ? "" : "");
                //过期时间
                if ("1".equals(bean.getUse_status())) {
                    // The expiry date is shown only when use_status is 1.
                    overTV.setText(bean.getIndate() + "");
                } else {
                    overTV.setText("");
                }

                // Remaining uses are shown only for product_type 1 cards.
                totalTV.setText("1".equals(bean.getProduct_type()) ? bean.getSurpluse_times()+"" : "");
                //已用次数
                usedTV.setText(bean.getUseful_times()+"");

                notesTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the notes screen for this card with extra_type 1, passing both the
                        // member id and the card id.
                        Intent intent = new Intent(ManagerMemberCardsActivity.this, ManagerMemberNotesActivity.class);
                        intent.putExtra("extra_type", 1);
                        intent.putExtra("member_id", memberId);
                        intent.putExtra("card_id", bean.getMp_id());
                        startActivity(intent);
                    }
                });
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ManagerEditCardActivity.class);
                        // extra_type is 1 for product_type 1 cards and 0 otherwise; request code 5
                        // makes onActivityResult reload the list when the editor returns.
                        intent.putExtra("extra_type", "1".equals(bean.getProduct_type()) ? 1 : 0);
                        intent.putExtra("title", bean.getProduct_name());
                        intent.putExtra("", bean.getMp_id());
                        startActivityForResult(intent, 5);
                    }
                });
                swpCardBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Swiping first fetches the class list; the swipe request is sent only
                        // after a class is confirmed in the dialog.
                        showClassPicker(bean);
                    }
                });

                stopCardBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A stop_status of 0 opens a new StopCardDialog tied to this card's mp_id.
                        // Otherwise the card is already stopped, and a confirm prompt built from
                        // the stop date and the surplus days leads to reuseCard.
                        if (bean.getStop_status() == 0) {
                            stopCardDialog = new StopCardDialog(ManagerMemberCardsActivity.this, new StopCardClickListener(bean.getMp_id()));
                            stopCardDialog.show();
                        } else {
                            PromptDialogFragment.showConfirm(ManagerMemberCardsActivity.this.getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                                @Override
                                public void onConfirm() {
                                    reuseCard(bean);
                                }
                            }, "", getResources().getString(R.string.card_reuse, bean.getStop_date(), bean.getSurplus_day()));
                        }
                    }
                });

                //intentType 为 1 时隐藏刷卡和停卡按钮
                if(intentType==1){
                    // The check is for exactly 1, so a value such as 2 hides the add button
                    // (because it is not 0) and still shows the row buttons.
                    swpCardBtn.setVisibility(View.GONE);
                    stopCardBtn.setVisibility(View.GONE);
                }else{
                    swpCardBtn.setVisibility(View.VISIBLE);
                    stopCardBtn.setVisibility(View.VISIBLE);
                }

            }
        };
        mmcXrecyclerview.setAdapter(cardAdapter);

    }

    /**
     * Opens the card-selling screen with this member's nick and phone under request code 5, so a
     * completed sale triggers a reload.
     */
    @OnClick(R.id.mbc_btn_add)
    public void onViewClicked() {
        Intent intent = new Intent(this, ManagerSallCardActivity.class);
        intent.putExtra("nick", nick);
        intent.putExtra("phone", phone);
        startActivityForResult(intent, 5);
    }

    /**
     * Carries the card id of the row whose stop button opened the dialog, because the dialog
     * itself returns only the entered values.
     */
    private class StopCardClickListener implements View.OnClickListener {
        private String cardId;

        public StopCardClickListener(String cardId) {
            this.cardId = cardId;
        }

        @Override
        public void onClick(View view) {
            // getResult is read as type, start time, end time and remark, so it must hold at least
            // four entries.
            String[] strings = stopCardDialog.getResult();
            // Type 2 needs both times. For example, type 2 with an empty start shows a toast,
            // sends nothing and leaves the dialog open for correction. Other types are sent with
            // whatever times were entered.
            if ("2".equals(strings[0]) && (TextUtils.isEmpty(strings[1]) || TextUtils.isEmpty(strings[2])
                    || "".equals(strings[1]) || "".equals(strings[2]))) {
                ToastUtils.showToast("");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("token", AppPreferences.getInstance().getToken());
                map.put("member_id", memberId);
                map.put("", cardId);
                map.put("type", strings[0]);
                map.put("start_time", strings[1]);
                map.put("end_time", strings[2]);
                map.put("remark", strings[3]);
                stopCard(map);
            }
        }
    }

    /**
     * Posts the stop form. On status 0 it reloads the cards and hides the dialog; any other status
     * only toasts the server's info, so the dialog stays open.
     */
    private void stopCard(Map<String, String> map) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        stopCardCall = apiService.postStopCard(map);
        stopCardCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        loadMemberCards();
                        if (stopCardDialog != null) stopCardDialog.hide();
                    }
                } else {
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("");
            }
        });
    }

    /**
     * Fetches every card of memberId for the logged-in user's shop and hands the list to
     * updateData. A non-success HTTP reply leaves the current rows as they are without a message;
     * a transport failure shows the no-network toast.
     */
    private void loadMemberCards() {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        memberCardsCall = apiService.getMemberCards(memberId, AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getShop_id());
        memberCardsCall.enqueue(new Callback<ManagerMemberCard>() {
            @Override
            public void onResponse(Call<ManagerMemberCard> call, Response<ManagerMemberCard> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    List<ManagerMemberCard.DataBean> list = response.body().getData();
                    cardAdapter.updateData(list, true);
                }
            }

            @Override
            public void onFailure(Call<ManagerMemberCard> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });


    }

    /**
     * Loads the shop's class list, passing null for the two middle filters. The picker opens only
     * when the list is non-empty; confirming it dismisses the dialog and swipes cardBean against
     * the selected class.
     */
    private void showClassPicker(final ManagerMemberCard.DataBean cardBean) {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        classListCall = apiService.getManagerClassList(AppPreferences.getInstance().getToken(), null, null, AppPreferences.getInstance().getUser().getShop_id());
        classListCall.enqueue(new Callback<ClassInfo>() {
            @Override
            public void onResponse(Call<ClassInfo> call, Response<ClassInfo> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // A missing or empty class list shows a toast instead of an empty picker.
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        List<ClassInfo.DataBean> classList = response.body().getData();
                        final ClassSelectDialog classDialog = new ClassSelectDialog(ManagerMemberCardsActivity.this, classList);
                        classDialog.show();
                        classDialog.setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                classDialog.dismiss();
                                // The selection is still read after dismiss, and swipeCard uses
                                // its course id.
                                ClassInfo.DataBean classBean = classDialog.getSelectedClass();
                                //刷卡
                                swipeCard(classBean, cardBean);
                            }
                        });
                    } else {
                        ToastUtils.showToast("");
                    }

                } else {
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<ClassInfo> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("");

            }
        });
    }


    /**
     * Reactivates a stopped card by its mp_id. Any successful HTTP reply toasts the server's info,
     * and the list reloads only on status 0.
     */
    private void reuseCard(final ManagerMemberCard.DataBean cardBean) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        reuseCardCall = apiService.postReuseCard(AppPreferences.getInstance().getToken(), cardBean.getMp_id());
        reuseCardCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        loadMemberCards();
                    }
                } else {
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("");
            }
        });
    }

    /**
     * The first card load happens here; later loads come from status-0 replies and from returning
     * child screens.
     */
    @Override
    protected void initData() {
        loadMemberCards();
    }

    /**
     * Posts a swipe of cardBean for memberId at the user's shop against the class's course id.
     * Unlike stop and reuse, it toasts the server's info only for a nonzero status; status 0
     * reloads the list.
     */
    private void swipeCard(ClassInfo.DataBean bean, ManagerMemberCard.DataBean cardBean) {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        swipeCardCall = apiService.postSwipingCard(AppPreferences.getInstance().getToken(), memberId, AppPreferences.getInstance().getUser().getShop_id(), cardBean.getMp_id(), bean.getCourse_id());
        swipeCardCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        loadMemberCards();
                        ToastUtils.showToast("");
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                } else {
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("");
            }
        });
    }


    /**
     * Both screens started from here use request code 5; a result code of 5 or RESULT_OK reloads
     * the cards, and any other result does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5 && resultCode == 5) {
            loadMemberCards();
        }
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            //刷新会员卡列表
            loadMemberCards();
        }
    }

    /**
     * isExecuted is true once a call has been enqueued, so only requests that were started get
     * cancelled, before super.onDestroy runs.
     */
    @Override
    protected void onDestroy() {
        if (memberCardsCall != null && memberCardsCall.isExecuted()) {
            memberCardsCall.cancel();
        }
        if (classListCall != null && classListCall.isExecuted()) {
            classListCall.cancel();
        }
        if (swipeCardCall != null && swipeCardCall.isExecuted()) {
            swipeCardCall.cancel();
        }
        if (reuseCardCall != null && reuseCardCall.isExecuted()) {
            reuseCardCall.cancel();
        }
        super.onDestroy();
    }


}
