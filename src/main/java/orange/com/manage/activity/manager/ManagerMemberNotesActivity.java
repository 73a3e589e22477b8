/*
 * Shows one of four paged member record lists, chosen by the integer extra "extra_type": 0
 * consumption, 1 membership card usage, 2 course appointments, 3 private course consumption.
 * initView reads the intent extras, builds the matching adapter and sets up the XRecyclerView.
 * initData, onRefresh and onLoadMore branch on the same type to one of four load methods. Each
 * load method enqueues a Retrofit request for ten rows and gives its callback a mode (0 first
 * load, 1 pull refresh, 2 load more), which picks the progress indicator to end and how rows reach
 * the adapter.
 */
package orange.com.manage.activity.manager;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.api.CacheApiClient;
import com.android.helper.text.CourseTypeHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.ManagerMemberAppointNotes;
import orange.com.orangesports_library.model.ManagerMemberCardNotes;
import orange.com.orangesports_library.model.PrivateProductCourseModel;
import orange.com.orangesports_library.model.UserConsumeModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements LoadingListener so the list can call onRefresh and onLoadMore here; initView
 * registers this activity as the listener.
 */
public class ManagerMemberNotesActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @Bind(R.id.mmn_xrecyclerview)
    XRecyclerView mmnXrecyclerview;
    @Bind(R.id.bg_layout)
    LinearLayout bg_layout;
    /**
     * memberId is sent by the consumption and appointment requests, cardId only by the card-usage
     * request, and productId only by the private-course request.
     */
    private String memberId;
    private String cardId;
    private String productId;
    /**
     * Read once in initView and never changed, so every later branch follows the same list kind.
     */
    private int type;
    /**
     * Created lazily by the first load call and reused by later pages and refreshes.
     */
    private RestApiService apiService;
    /**
     * Each request of a kind overwrites its field, so a field holds only the most recent call of
     * that kind.
     */
    private Call<UserConsumeModel> consumeCall;
    private Call<ManagerMemberCardNotes> cardNotesCall;
    private Call<ManagerMemberAppointNotes> appointNotesCall;
    private Call<PrivateProductCourseModel> productCourseCall;
    /**
     * Only the adapter for the current type is created; the other three stay null for the life of
     * the activity.
     */
    private CommonAdapter<UserConsumeModel.DataBean> consumeAdapter;
    private CommonAdapter<ManagerMemberCardNotes.DataBean> cardAdapter;
    private CommonAdapter<ManagerMemberAppointNotes.DataBean> appointAdapter;
    private CommonAdapter<PrivateProductCourseModel.DataBean> payAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_member_notes;
    }

    @Override
    protected void initView() {
        // A missing extra gives 0, the consumption list; a value outside 0 to 3 builds no adapter,
        // and no load method runs for it.
        type = getIntent().getIntExtra("extra_type", 0);
        memberId = getIntent().getStringExtra("member_id");
        productId = getIntent().getStringExtra("product_id");
        if (type == 0) {
            setTitle("会员消费记录");
            bg_layout.setBackgroundColor(ContextCompat.getColor(this,R.color.yoga_way_text_color));
            // Starts with null data; loadConsumeList supplies the rows when its response arrives.
            consumeAdapter = new CommonAdapter<UserConsumeModel.DataBean>(ManagerMemberNotesActivity.this, R.layout.adapter_member_consumption_record_layout, null) {
                @Override
                public void convert(ViewHolder holder, UserConsumeModel.DataBean dataBean) {
                    TextView payMoney = holder.getView(R.id.pay_money);
                    TextView payWay = holder.getView(R.id.pay_way);
                    TextView payTime = holder.getView(R.id.pay_time);
                    TextView payLocation = holder.getView(R.id.pay_location);

                    payMoney.setTextColor(getResources().getColor(R.color.user_records_item_record_money_color));

                    // Fills the shop-name format string with the record's name and coach.
                    payWay.setText(String.format(getString(R.string.user_records_consume_shop_name), dataBean.getName(),dataBean.getCoach()));
                    payMoney.setText(String.format(getString(R.string.user_record_money_format_string), dataBean.getTotal_fee()));
                    payTime.setText(dataBean.getTime());
                    // When ListUtils.isEmpty reports the shop as empty, the text falls back to
                    // "未知店铺" (unknown shop).
                    payLocation.setText(ListUtils.isEmpty(dataBean.getShop())?"未知店铺":dataBean.getShop());
                    // The type string is parsed only when it is non-empty: 4 shows "成功退款" (refund
                    // succeeded), and any other number shows "成功扣款" (charge succeeded).
                    if (!ListUtils.isEmpty(dataBean.getType()))
                    holder.setText(R.id.pay_result,Integer.parseInt(dataBean.getType())==4?"成功退款":"成功扣款");
                }
            };
            mmnXrecyclerview.setAdapter(consumeAdapter);
        } else if (type == 1) {
            setTitle("会员卡使用记录");
            bg_layout.setBackgroundColor(ContextCompat.getColor(this,R.color.yoga_way_text_color));
            // The card id is read only for this list type, because only loadCardNotes sends it.
            cardId = getIntent().getStringExtra("card_id");
            cardAdapter = new CommonAdapter<ManagerMemberCardNotes.DataBean>(this, R.layout.item_manager_member_usenotes, null) {
                @Override
                public void convert(ViewHolder holder, ManagerMemberCardNotes.DataBean dataBean) {
                    TextView tvName = holder.getView(R.id.item_mmu_tvname);
                    TextView tvDay = holder.getView(R.id.item_mmu_tvday);
                    TextView tvHour = holder.getView(R.id.item_mmu_tvhour);
                    TextView tvShop = holder.getView(R.id.item_mmu_tvshop);
                    TextView tvTeacher = holder.getView(R.id.item_mmu_tvteacher);
                    tvName.setText(dataBean.getCourse_name());
                    tvDay.setText(dataBean.getCourse_time());
                    tvShop.setText(dataBean.getShop_name());
                    tvTeacher.setText(dataBean.getCoach_name());

                    // Each time string is parsed as a long and multiplied by 1000 before
                    // formatting; an empty value becomes "0", so "1500000000" becomes
                    // 1500000000000 and "" becomes 0.
                    tvHour.setText(DateTimeUtil.formatTime(Long.valueOf(TextUtils.isEmpty(dataBean.getStart_time()) ? "0" : dataBean.getStart_time()) * 1000) + "-" + DateTimeUtil.formatTime(Long.valueOf(TextUtils.isEmpty(dataBean.getEnd_time()) ? "0" : dataBean.getEnd_time()) * 1000));
                }
            };
            mmnXrecyclerview.setAdapter(cardAdapter);
        } else if (type == 2) {
            setTitle("会员约课记录");
            // Unlike types 0 and 1, no background colour is set on bg_layout for this list.
            appointAdapter = new CommonAdapter<ManagerMemberAppointNotes.DataBean>(this, R.layout.item_manager_member_appointment, null) {
                @Override
                public void convert(ViewHolder holder, ManagerMemberAppointNotes.DataBean dataBean) {
                    View lineUp = holder.getView(R.id.item_mma_lineup);
                    View lineDown = holder.getView(R.id.item_mma_linedown);
                    TextView tvStarttime = holder.getView(R.id.item_mma_tv_starttime);
                    TextView tvEndtime = holder.getView(R.id.item_mma_tv_endtime);
                    TextView tvShop = holder.getView(R.id.item_mma_tvshop);
                    TextView tvClass = holder.getView(R.id.item_mma_tvclass);
                    TextView tvType = holder.getView(R.id.item_mma_tvtype);
                    TextView tvAppointment = holder.getView(R.id.item_mma_tvappointment);
                    // The connector line above the dot is hidden when the adapter position is 1,
                    // and the line below is hidden when the position equals getItemCount(). For
                    // example, with three rows, position 1 hides the upper line and position 3
                    // hides the lower one.
                    if (holder.getAdapterPosition() == 1) {//头
                        lineUp.setVisibility(View.INVISIBLE);
                    } else
                        lineUp.setVisibility(View.VISIBLE);
                    if (holder.getAdapterPosition() == getItemCount()) {//尾
                        lineDown.setVisibility(View.INVISIBLE);
                    } else
                        lineDown.setVisibility(View.VISIBLE);

                    tvClass.setText(dataBean.getCourse_name());
                    tvType.setText(CourseTypeHelper.getInstance().getTypeName(dataBean.getCourse_type()));
                    tvShop.setText(dataBean.getShop_name());
                    tvStarttime.setText(dataBean.getCourse_time());
                    // Start and end times are parsed directly and scaled by 1000, with no
                    // empty-string default like the one in the card-usage list.
                    tvEndtime.setText(DateTimeUtil.formatTime(Long.valueOf(dataBean.getStart_time()) * 1000) + "-" + DateTimeUtil.formatTime(Long.valueOf(dataBean.getEnd_time()) * 1000));
                    // Maps status codes to labels: 0 cancelled (refuse colour), 1 not signed in, 2
                    // signed in, 3 reviewed, 4 booked. Any other code leaves the label's text and
                    // colour unchanged.
                    if (dataBean.getStatus() == 0) {
                        tvAppointment.setText("已取消");
                        tvAppointment.setTextColor(getResources().getColor(R.color.refuse_color));
                    } else if (dataBean.getStatus() == 1) {
                        tvAppointment.setText("未签到");
                        tvAppointment.setTextColor(getResources().getColor(R.color.color_222222));
                    } else if (dataBean.getStatus() == 2) {
                        tvAppointment.setText("已签到");
                        tvAppointment.setTextColor(getResources().getColor(R.color.title_color));
                    } else if (dataBean.getStatus() == 3) {
                        tvAppointment.setText("已评价");
                        tvAppointment.setTextColor(getResources().getColor(R.color.title_color));
                    } else if (dataBean.getStatus()==4){
                        tvAppointment.setText("已预约");
                        tvAppointment.setTextColor(getResources().getColor(R.color.title_color));
                    }
                }
            };
            mmnXrecyclerview.setAdapter(appointAdapter);
        } else if (type == 3) {
            setTitle("消费记录");
            payAdapter = new CommonAdapter<PrivateProductCourseModel.DataBean>(this, R.layout.item_manager_member_pay, null) {
                @Override
                public void convert(ViewHolder holder, PrivateProductCourseModel.DataBean dataBean) {
                    View lineUp = holder.getView(R.id.item_mmp_lineup);
                    View lineDown = holder.getView(R.id.item_mmp_linedown);
                    TextView tvStarttime = holder.getView(R.id.item_mmp_tv_starttime);
                    TextView tvEndtime = holder.getView(R.id.item_mmp_tv_endtime);
                    TextView tvShop = holder.getView(R.id.item_mmp_tvcard);
                    TextView tvClass = holder.getView(R.id.item_mmp_tvclass);
                    TextView tvPay = holder.getView(R.id.item_mmp_pay);
                    TextView tvRest = holder.getView(R.id.item_mmp_rest);
                    // Uses the same first and last row connector-line rule as the appointment
                    // list.
                    if (holder.getAdapterPosition() == 1) {//头
                        lineUp.setVisibility(View.INVISIBLE);
                    } else
                        lineUp.setVisibility(View.VISIBLE);
                    if (holder.getAdapterPosition() == getItemCount()) {//尾
                        lineDown.setVisibility(View.INVISIBLE);
                    } else
                        lineDown.setVisibility(View.VISIBLE);
                    // The week goes in the start-time slot and course_time in the end-time slot;
                    // the card slot shows the record's name.
                    tvStarttime.setText(dataBean.getWeek());
                    tvEndtime.setText(dataBean.getCourse_time());
                    tvClass.setText(dataBean.getCourse_name());
                    tvShop.setText(dataBean.getName());
                    // Both extra labels are made visible on every bind, then filled with the
                    // formatted course time and the shop name.
                    tvPay.setVisibility(View.VISIBLE);
                    tvRest.setVisibility(View.VISIBLE);
                    tvPay.setText(dataBean.getCourse_time_format());
                    tvRest.setText(dataBean.getShop_name());
                }
            };
            mmnXrecyclerview.setAdapter(payAdapter);
        }
        // This setup runs for every type, so pull-to-refresh and load-more are enabled even when
        // no adapter was set.
        mmnXrecyclerview.setLoadingMoreEnabled(true);
        mmnXrecyclerview.setPullRefreshEnabled(true);
        mmnXrecyclerview.setLoadingListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mmnXrecyclerview.setLayoutManager(lm);
        mmnXrecyclerview.setRefreshProgressStyle(23);
        mmnXrecyclerview.setLaodingMoreProgressStyle(7);
        mmnXrecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
    }

    @Override
    protected void initData() {
        // Relies on type having been read in initView; each branch starts the first page with mode
        // 0, at offset 0 or lastId "0".
        if (type == 0) {
            loadConsumeList(0, 0);
        } else if (type == 1) {
            loadCardNotes("0", 0);
        } else if (type == 2) {
            loadAppointNotes("0", 0);
        } else if (type == 3) {
            loadProductCourses("0", 0);
        }
    }

    /**
     * 加载消费记录
     *
     * @param offset
     * @param mode
     */
    private void loadConsumeList(int offset, final int mode) {
        // The consumption list gets its service from CacheApiClient, while the other three loads
        // create theirs with ServiceGenerator. Because type is fixed, each activity instance uses
        // only one of these sources.
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // Only the first load shows the full loading dialog; refresh and load-more rely on the
        // list's own header and footer indicators.
        if (mode == 0) {
            showDefaultLoading();
        }
        // Sends the token, member id, a numeric offset and a page size of 10.
        consumeCall = apiService.getUserConsumeList(AppPreferences.getInstance().getToken(), memberId, offset, 10);
        consumeCall.enqueue(new Callback<UserConsumeModel>() {
            @Override
            public void onResponse(Call<UserConsumeModel> call, Response<UserConsumeModel> response) {
                // The indicator matching the mode is ended before the response is checked, so it
                // stops even when the body is missing or the request failed.
                if (mode == 0) {
                    hideLoading();
                } else if (mode == 1) {
                    mmnXrecyclerview.refreshComplete();
                } else if (mode == 2) {
                    mmnXrecyclerview.loadMoreComplete();
                }
                // An unsuccessful response or an empty body changes nothing in the list. The
                // adapter's flag is true for modes 0 and 1 and false for mode 2.
                if (response.isSuccess() && response.body() != null) {
                    consumeAdapter.updateData(response.body().getData(), mode < 2);
                }
            }

            @Override
            public void onFailure(Call<UserConsumeModel> call, Throwable t) {
                // Network failures show the no-network toast, then end the same indicator as in
                // onResponse.
                ToastUtils.showNoNetworkToast();
                if (mode == 0) {
                    hideLoading();
                } else if (mode == 1) {
                    mmnXrecyclerview.refreshComplete();
                } else if (mode == 2) {
                    mmnXrecyclerview.loadMoreComplete();
                }
            }
        });

    }

    /**
     * 请求会员卡使用记录
     *
     * @param lastId
     * @param mode
     */
    private void loadCardNotes(String lastId, final int mode) {
        if (apiService == null) {
            // Same lazy service setup as the other loads, here built by ServiceGenerator from
            // RestApiService.
            apiService = ServiceGenerator.getServiceInstance().createService(RestApiService.class);
        }
        if (mode == 0) {
            showDefaultLoading();
        }
        // Unlike the consumption list, the paging position travels as a string lastId, and the
        // page size is the string "10".
        cardNotesCall = apiService.getMemberCardNotes(cardId, AppPreferences.getInstance().getToken(), lastId, "10");
        cardNotesCall.enqueue(new Callback<ManagerMemberCardNotes>() {
            @Override
            public void onResponse(Call<ManagerMemberCardNotes> call, Response<ManagerMemberCardNotes> response) {
                if (mode == 0) {
                    hideLoading();
                } else if (mode == 1) {
                    mmnXrecyclerview.refreshComplete();
                } else if (mode == 2) {
                    mmnXrecyclerview.loadMoreComplete();
                }
                // Same update rule as the consumption list: rows are added only for a successful
                // response with a body, and the flag is true unless this was a load-more.
                if (response.isSuccess() && response.body() != null) {
                    cardAdapter.updateData(response.body().getData(), mode < 2);
                }
            }

            @Override
            public void onFailure(Call<ManagerMemberCardNotes> call, Throwable t) {
                ToastUtils.showNoNetworkToast();
                if (mode == 0) {
                    hideLoading();
                } else if (mode == 1) {
                    mmnXrecyclerview.refreshComplete();
                } else if (mode == 2) {
                    mmnXrecyclerview.loadMoreComplete();
                }
            }
        });
    }


    /**
     * 预约记录
     */
    private void loadAppointNotes(String lastId, final int mode) {
        if (apiService == null) {
            apiService = ServiceGenerator.getServiceInstance().createService(RestApiService.class);
        }
        if (mode == 0) {
            showDefaultLoading();
        }
        // Appointments are fetched by member id, not card id.
        appointNotesCall = apiService.getMemberAppointmentNotes(memberId, AppPreferences.getInstance().getToken(), lastId, "10");
        appointNotesCall.enqueue(new Callback<ManagerMemberAppointNotes>() {
            @Override
            public void onResponse(Call<ManagerMemberAppointNotes> call, Response<ManagerMemberAppointNotes> response) {
                if (mode == 0) {
                    hideLoading();
                } else if (mode == 1) {
                    mmnXrecyclerview.refreshComplete();
                } else if (mode == 2) {
                    mmnXrecyclerview.loadMoreComplete();
                }
                if (response.isSuccess() && response.body() != null) {
                    // Refresh and first load pass true and load-more passes false, matching the
                    // other three lists.
                    appointAdapter.updateData(response.body().getData(), mode < 2);
                }
            }

            @Override
            public void onFailure(Call<ManagerMemberAppointNotes> call, Throwable t) {
                ToastUtils.showNoNetworkToast();
                if (mode == 0) {
                    hideLoading();
                } else if (mode == 1) {
                    mmnXrecyclerview.refreshComplete();
                } else if (mode == 2) {
                    mmnXrecyclerview.loadMoreComplete();
                }
            }
        });
    }


    /**
     * 获取消费记录【私课】
     */
    private void loadProductCourses(String lastId, final int mode) {
        if (apiService == null) {
            apiService = ServiceGenerator.getServiceInstance().createService(RestApiService.class);
        }
        if (mode == 0) {
            showDefaultLoading();
        }
        // Private course records are fetched by product id, with the token first as in the
        // consumption request.
        productCourseCall = apiService.getProductCourseList(AppPreferences.getInstance().getToken(), productId, lastId, "10");
        productCourseCall.enqueue(new Callback<PrivateProductCourseModel>() {
            @Override
            public void onResponse(Call<PrivateProductCourseModel> call, Response<PrivateProductCourseModel> response) {
                if (mode == 0) {
                    hideLoading();
                } else if (mode == 1) {
                    mmnXrecyclerview.refreshComplete();
                } else if (mode == 2) {
                    mmnXrecyclerview.loadMoreComplete();
                }
                if (response.isSuccess() && response.body() != null) {
                    // As in the other loads, nothing reaches the adapter unless the response
                    // succeeded and has a body.
                    payAdapter.updateData(response.body().getData(), mode < 2);
                }
            }

            @Override
            public void onFailure(Call<PrivateProductCourseModel> call, Throwable t) {
                ToastUtils.showNoNetworkToast();
                if (mode == 0) {
                    hideLoading();
                } else if (mode == 1) {
                    mmnXrecyclerview.refreshComplete();
                } else if (mode == 2) {
                    mmnXrecyclerview.loadMoreComplete();
                }
            }
        });

    }

    /**
     * Refresh always restarts from offset 0 or lastId "0" with mode 1, so the callback ends the
     * pull-refresh header.
     */
    @Override
    public void onRefresh() {
        if (type == 0) {
            loadConsumeList(0, 1);
        } else if (type == 1) {
            loadCardNotes("0", 1);
        } else if (type == 2) {
            loadAppointNotes("0", 1);
        } else if (type == 3) {
            loadProductCourses("0", 1);
        }
    }

    /**
     * The next page starts at the adapter's current item count. For example, after one full page
     * of 10 rows, the consumption list requests offset 10 and the other lists send lastId "10".
     * All branches use mode 2.
     */
    @Override
    public void onLoadMore() {
        if (type == 0) {
            loadConsumeList(consumeAdapter.getItemCount(), 2);
        } else if (type == 1) {
            loadCardNotes(cardAdapter.getItemCount() + "", 2);
        } else if (type == 2) {
            loadAppointNotes(appointAdapter.getItemCount() + "", 2);
        } else if (type == 3) {
            loadProductCourses(payAdapter.getItemCount() + "", 2);
        }

    }
}
