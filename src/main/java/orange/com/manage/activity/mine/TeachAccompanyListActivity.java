/*
 * Shows a paged list of one of six kinds of teaching data, chosen once in initView from the
 * extra_type intent extra. initView builds the one HolderListAdapter that matches the type and
 * installs it on the grid. initData shows a spinner and calls loadData(true), which sends to a
 * per-type loader that enqueues a Retrofit call with pageOffset and a page size of 10. Each
 * response goes to a per-type set*Data method that updates the adapter and switches the footer
 * between loading and no-more. Pull-down refresh resets pageOffset to 0, and reaching the bottom
 * sets it from the adapter count. Course buttons in the grouped lists book, cancel, sign up, pay
 * or evaluate, and a success reloads the first page and sets RESULT_OK for the caller.
 */
package orange.com.manage.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.TimeUtils;
import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.PromptDialogFragment;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ShopProductItem;
import orange.com.orangesports_library.model.TADrillModel;
import orange.com.orangesports_library.model.TeachAccompanyCertificateModel;
import orange.com.orangesports_library.model.TeachAccompanyRefresherModel;
import orange.com.orangesports_library.model.TeachAccompanyTrainingMoedl;
import orange.com.orangesports_library.model.TeachAccompanyVedioModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as both the grid's load-more listener and the pull view's header-refresh listener, so
 * onLoadMore and onHeaderRefresh are the only entry points for paging after the first load from
 * initData.
 */
public class TeachAccompanyListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * These four view fields are assigned by the matching ViewBinder's bind and cleared by its
     * unbind. They must be bound before initView touches them.
     */
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;

    /**
     * Footer added to the grid that holds both the loading-state and no-more-state views; it stays
     * invisible until the first load-more.
     */
    private View footerView;

    /**
     * Shown by onLoadMore while a further page is requested. It is hidden again when a load-more
     * result arrives, when any page comes back empty, or when a load-more request fails.
     */
    private View loadingStateView;
    /**
     * Made visible when a page comes back empty or a refresh fails, which also turns off bottom
     * load-more until the next refresh.
     */
    private View noMoreStateView;
    /**
     * Start offset sent with every list request. It is 0 on first load, on refresh and after a
     * successful action; otherwise onLoadMore sets it to the adapter's current count. For example,
     * with 10 rows shown the next request asks for offset "10" and size "10".
     */
    private int pageOffset = 0;
    /**
     * Created on first use by the loaders and action methods; the workshop and drill loaders get
     * their service through CacheApiClient.getApiService() instead.
     */
    private RestApiService apiService;
    /**
     * Read from the term_id extra and sent only by the training request; it is null when the
     * screen was opened through start().
     */
    private String termId = null;
    /**
     * Only the adapter for the current extraType is ever created and the others stay null, so any
     * code that touches an adapter has to sit inside the matching extraType branch.
     */
    private HolderListAdapter<TeachAccompanyVedioModel.DataBean> videoAdapter;
    private HolderListAdapter<TeachAccompanyCertificateModel.DataBean> certificateAdapter;
    private HolderListAdapter<TeachAccompanyRefresherModel.DataBean> refresherAdapter;
    private HolderListAdapter<TeachAccompanyTrainingMoedl.DataBean> trainingAdapter;
    private HolderListAdapter<TADrillModel.DataBean> workShopAdapter;
    private HolderListAdapter<TADrillModel.DataBean> drillAdapter;
    //数据类型：1 免费视频，2 教陪课程，3 免费进修课，4 证书，5 收费工作坊，6 内训课
    private int extraType;
    /**
     * Buffer reused by the certificate preview: it is cleared and refilled from the adapter's
     * items on every picture tap.
     */
    private ArrayList<String> certificateUrls = new ArrayList<>();
    /**
     * Holds the activity itself, so inner adapters and listeners can get resources and start
     * activities without qualified this.
     */
    private Context context = this;


    /**
     * The most recent call of each kind is kept here so onDestroy can cancel it. A newer request
     * of the same kind overwrites the field, so only the latest one is cancelled.
     */
    private Call<TeachAccompanyVedioModel> videoCall;
    private Call<TeachAccompanyCertificateModel> certificateCall;
    private Call<TeachAccompanyRefresherModel> refresherCall;
    private Call<TeachAccompanyTrainingMoedl> trainingCall;
    private Call<AppointmentResult> cancelAppointmentCall;
    private Call<AppointmentResult> appointmentCall;
    private Call<AppointmentResult> signTrainingCall;
    private Call<TADrillModel> workShopCall;
    private Call<TADrillModel> drillCall;

    /**
     * Opens the list for a given term and type and expects a result back. The caller gets
     * RESULT_OK if a booking, cancel, sign-up or evaluation succeeded here.
     */
    public static void startForResult(Activity activity, String id, int requestCode, int type) {
        Intent intent = new Intent(activity, TeachAccompanyListActivity.class);
        intent.putExtra("term_id", id);
        intent.putExtra("extra_type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the list without a term_id, so termId stays null and the training request sends null
     * for it.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, TeachAccompanyListActivity.class);
        intent.putExtra("extra_type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teach_accompany_list;
    }

    /**
     * Reads the launch extras, prepares the footer and empty text, wires both listeners, and then
     * builds the one adapter that matches extraType. initData runs the first load.
     */
    @Override
    protected void initView() {
        this.termId = getIntent().getStringExtra("term_id");
        // A missing extra_type falls back to 1, which selects the video list.
        this.extraType = getIntent().getIntExtra("extra_type", 1);
        setLogo(R.mipmap.teach_accompany_title);

        // Inflated with a null parent because the grid attaches it as a footer below.
        footerView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = footerView.findViewById(R.id.loading_state);
        noMoreStateView = footerView.findViewById(R.id.nomore_state);
        TextView nomoreStateText = (TextView) footerView.findViewById(R.id.nomore_state_text);
        TextView loadingText = (TextView) footerView.findViewById(R.id.loading_text);
        nomoreStateText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        loadingText.setTextColor(ContextCompat.getColor(context, R.color.black_80));

        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));


        // Picks the empty-state message by type. Any value other than 1 to 5, including 6, gets
        // the last message.
        emptyText.setText(extraType == 1 ? "暂无免费视频" :
                extraType == 2 ? "暂无教陪课程" :
                        extraType == 3 ? "暂无免费进修课" :
                                extraType == 4 ? "您还没有证书" :
                                        extraType == 5 ? "您还没有没有收费工作坊" : "您还没有内训课数据");

        // The footer starts invisible with both state views hidden, so nothing shows under the
        // list until onLoadMore first makes it visible.
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        footerView.setVisibility(View.INVISIBLE);
        nomoreStateText.setText("");

        // The footer is added here, before the init*List call below installs an adapter on the
        // grid.
        mHeaderGridView.addFooterView(footerView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // The pull view's own load-more is turned off, so paging comes only from the grid's
        // onLoadMore callback.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);

        // Builds the adapter for the chosen type. A type outside 1 to 6 builds none, and loadData
        // and onLoadMore then do nothing for it either.
        if (extraType == 1) {
            initVideoList();
        } else if (extraType == 4) {
            initCertificateList();
        } else if (extraType == 3) {
            initRefresherList();
        } else if (extraType == 2) {
            initTrainingList();
        } else if (extraType == 5) {
            initWorkShopList();
        } else if (extraType == 6) {
            initDrillList();
        }
    }


    /**
     * Builds a flat adapter with one row per video, showing the cover, length, date added, name
     * and description.
     */
    private void initVideoList() {
        videoAdapter = new HolderListAdapter<TeachAccompanyVedioModel.DataBean>(context, R.layout.adapter_teach_video, null) {
            @Override
            public void convert(ItemHolder holder, TeachAccompanyVedioModel.DataBean item) {
                RoundedImageView videoImage = holder.getView(R.id.video_pic);
                ImageUtils.displayProfileImage(item.getVideo_cover(), videoImage);
                // Duration arrives as a string of seconds and is turned into milliseconds for the
                // formatter; for example, "90" becomes 90000. A value that is not numeric throws
                // here.
                holder.setText(R.id.video_time, TimeUtils.formatDuration(Integer.parseInt(item.getDuration()) * 1000));
                // video_time is taken as epoch seconds and multiplied by 1000 before formatting
                // into the add_time string.
                holder.setText(R.id.video_add_time, String.format(getString(R.string.add_time), DateTimeUtil.formatDate(Long.parseLong(item.getVideo_time()) * 1000)));
                holder.setText(R.id.video_name, item.getVideo_name());
                holder.setText(R.id.video_instruction, item.getVideo_decoration());
                holder.getView(R.id.convert_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
        };
        mHeaderGridView.setAdapter(videoAdapter);
        // The empty listener swaps the empty container and the list whenever the adapter reports a
        // change in its empty state.
        videoAdapter.setListener(videoEmptyListener);
    }

    /**
     * Builds a flat adapter with one row per certificate. Tapping a certificate picture opens a
     * swipeable preview of all of them.
     */
    private void initCertificateList() {
        certificateAdapter = new HolderListAdapter<TeachAccompanyCertificateModel.DataBean>(context, R.layout.adapter_certificate, null) {
            @Override
            public void convert(ItemHolder holder, TeachAccompanyCertificateModel.DataBean item) {
                RoundedImageView certificatePic = holder.getView(R.id.certificate_pic);
                ImageUtils.displayProfileImage(item.getCertificate(), certificatePic);

                holder.setText(R.id.school_name, item.getSchool());
                holder.setText(R.id.certificate_name, getString(R.string.certificate_number_format, item.getCertificate_num()));
                // term_end is epoch seconds, so it is multiplied by 1000 before being formatted
                // into the finish-time string.
                holder.setText(R.id.finish_time, getString(R.string.certificate_finish_format, DateTimeUtil.formatDate(1000 * Long.parseLong(item.getTerm_end()))));
                // On tap, the URL list is rebuilt from every item currently in the adapter, and
                // the preview opens at the tapped row. For example, with three certificates and a
                // tap on the second, the preview gets three URLs and starts at index 1.
                certificatePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (certificateUrls != null) {
                            if (!ListUtils.isEmpty(certificateUrls)) {
                                certificateUrls.clear();
                            }
                            for (TeachAccompanyCertificateModel.DataBean dataBean : getItemList()) {
                                certificateUrls.add(dataBean.getCertificate());
                            }
                            // holder.getPosition() is read when the click happens, not when the
                            // row was bound.
                            BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class, BasePhotoSwapActivity.toPreviewModels(certificateUrls), holder.getPosition());

                        }
                    }
                });

            }
        };
        mHeaderGridView.setAdapter(certificateAdapter);
        certificateAdapter.setListener(certificateEmptyListener);
    }

    /**
     * Builds a grouped adapter. Each outer row shows a date heading and holds an ExpandGridView
     * with its own inner adapter for that group's courses.
     */
    private void initRefresherList() {
        refresherAdapter = new HolderListAdapter<TeachAccompanyRefresherModel.DataBean>(context, R.layout.header_teach_accompany_title, null) {
            @Override
            public void convert(ItemHolder holder, TeachAccompanyRefresherModel.DataBean item) {
                holder.setText(R.id.class_month, item.getDate_time());
                ExpandGridView gridView = holder.getView(R.id.mExpandListView);
                List<TeachAccompanyRefresherModel.DataBean.CourseBean> courseList = item.getCourse();
                // A new inner adapter is created on every convert call, so each time an outer row
                // is rebound its course grid is rebuilt from item.getCourse().
                HolderListAdapter<TeachAccompanyRefresherModel.DataBean.CourseBean> mAdapter = new HolderListAdapter<TeachAccompanyRefresherModel.DataBean.CourseBean>(context, R.layout.adapter_teach_accompany_class, null) {
                    @Override
                    public void convert(ItemHolder holder, TeachAccompanyRefresherModel.DataBean.CourseBean item) {
                        RoundedImageView proFile = holder.getView(R.id.teacher_profile);
                        ImageUtils.displayAvatar(item.getCoach_avatar(), proFile);
                        holder.setText(R.id.yogaName_coach_name, context.getString(R.string.yoga_name_format, item.getCourse_name(), item.getCoach_name()));
                        holder.setText(R.id.order_text, "" + item.getApply_quantity() + "" + item.getTotal_quantity() + "");
                        holder.setText(R.id.yoga_tag_buffer, item.getCourse_introduce());
                        holder.setText(R.id.class_time, item.getCourse_time());
                        holder.setText(R.id.class_shop, item.getCampus());
                        TextView actionText = holder.getView(R.id.action_course);
                        // This list hides the market price area, while the workshop and drill
                        // lists show it.
                        holder.getView(R.id.market_price_layout).setVisibility(View.GONE);

                        // Hides the divider under the last course in the group and shows it under
                        // the others. A single-course group has only a last row, so it gets no
                        // divider.
                        if (getCount() == 1) {
                            holder.getView(R.id.line).setVisibility(View.GONE);
                        } else if (holder.getPosition() == getCount() - 1) {
                            holder.getView(R.id.line).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.line).setVisibility(View.VISIBLE);
                        }

                        // Styles the action button from the string status. Statuses "1" and "5"
                        // make it disabled and unclickable; "2", "3" and "4" make it enabled. Any
                        // other value leaves the button's styling unchanged.
                        switch (item.getCourse_status()) {
                            case "1":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.white_30));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_sloid_rectangle_nomal));
                                actionText.setClickable(false);
                                actionText.setEnabled(false);
                                break;
                            case "2":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                                actionText.setClickable(true);
                                actionText.setEnabled(true);
                                break;
                            case "3":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                                actionText.setClickable(true);
                                actionText.setEnabled(true);
                                break;
                            case "4":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                                actionText.setClickable(true);
                                actionText.setEnabled(true);
                                break;
                            case "5":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                                actionText.setClickable(false);
                                actionText.setEnabled(false);
                                break;
                        }


                        // The listener captures the id and status from bind time. It acts only on
                        // "2" (book), "3" (cancel with confirmation) and "4" (evaluate).
                        actionText.setOnClickListener(new RefresherCourseClickListener(item.getCourse_id(), item.getCourse_status()));
                    }
                };
                gridView.setAdapter(mAdapter);
                // Passes true to setItems, so the inner grid always gets this group's full course
                // list.
                mAdapter.setItems(courseList, true);
            }
        };
        mHeaderGridView.setAdapter(refresherAdapter);
        refresherAdapter.setListener(refresherEmptyListener);

    }

    /**
     * Builds the grouped course list for type 2 with the same outer and inner adapter layout as
     * the refresher list. The statuses here are ints, and no campus or quota text is shown.
     */
    private void initTrainingList() {
        trainingAdapter = new HolderListAdapter<TeachAccompanyTrainingMoedl.DataBean>(context, R.layout.header_teach_accompany_title, null) {
            @Override
            public void convert(ItemHolder holder, TeachAccompanyTrainingMoedl.DataBean item) {
                holder.setText(R.id.class_month, item.getDate_time());
                ExpandGridView gridView = holder.getView(R.id.mExpandListView);
                List<TeachAccompanyTrainingMoedl.DataBean.CourseBean> courseList = item.getCourse();
                HolderListAdapter<TeachAccompanyTrainingMoedl.DataBean.CourseBean> mAdapter = new HolderListAdapter<TeachAccompanyTrainingMoedl.DataBean.CourseBean>(context, R.layout.adapter_teach_accompany_class, null) {
                    @Override
                    public void convert(ItemHolder holder, TeachAccompanyTrainingMoedl.DataBean.CourseBean item) {
                        RoundedImageView proFile = holder.getView(R.id.teacher_profile);
                        ImageUtils.displayAvatar(item.getCoach_avatar(), proFile);
                        holder.setText(R.id.yogaName_coach_name, context.getString(R.string.yoga_name_format, item.getCourse_name(), item.getCoach_name()));
                        holder.setText(R.id.yoga_tag_buffer, item.getCourse_introduce());
                        holder.setText(R.id.class_time, item.getCourse_time());
                        TextView actionText = holder.getView(R.id.action_course);
                        if (getCount() == 1) {
                            holder.getView(R.id.line).setVisibility(View.GONE);
                        } else if (holder.getPosition() == getCount() - 1) {
                            holder.getView(R.id.line).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.line).setVisibility(View.VISIBLE);
                        }

                        // Only statuses 2 and 4 leave the button enabled; 1, 3 and 5 disable it.
                        // These match the only two statuses TrainingCourseClickListener acts on.
                        switch (item.getCourse_status()) {
                            case 1:
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_sloid_rectangle_nomal));
                                actionText.setClickable(false);
                                actionText.setEnabled(false);
                                break;
                            case 2:
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                                actionText.setClickable(true);
                                actionText.setEnabled(true);
                                break;
                            case 3:
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                                actionText.setClickable(false);
                                actionText.setEnabled(false);
                                break;
                            case 4:
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                                actionText.setClickable(true);
                                actionText.setEnabled(true);
                                break;
                            case 5:
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                                actionText.setClickable(false);
                                actionText.setEnabled(false);
                                break;
                        }


                        // The whole course bean is passed to the listener, so its click reads the
                        // status and id as they were at bind time.
                        actionText.setOnClickListener(new TrainingCourseClickListener(item));
                    }
                };
                gridView.setAdapter(mAdapter);
                mAdapter.setItems(courseList, true);
            }
        };
        mHeaderGridView.setAdapter(trainingAdapter);
        trainingAdapter.setListener(trainingEmptyListener);
    }

    /**
     * Builds the grouped course list for type 5. It matches the refresher list but also shows the
     * market price, and its buttons use DrillCourseClickListener, which leads to payment or
     * evaluation.
     */
    private void initWorkShopList() {
        workShopAdapter = new HolderListAdapter<TADrillModel.DataBean>(context, R.layout.header_teach_accompany_title, null) {
            @Override
            public void convert(ItemHolder holder, TADrillModel.DataBean item) {
                holder.setText(R.id.class_month, item.getDate_time());
                ExpandGridView gridView = holder.getView(R.id.mExpandListView);
                List<TADrillModel.DataBean.CourseBean> courseList = item.getCourse();
                HolderListAdapter<TADrillModel.DataBean.CourseBean> mAdapter = new HolderListAdapter<TADrillModel.DataBean.CourseBean>(context, R.layout.adapter_teach_accompany_class, null) {
                    @Override
                    public void convert(ItemHolder holder, TADrillModel.DataBean.CourseBean item) {
                        RoundedImageView proFile = holder.getView(R.id.teacher_profile);
                        ImageUtils.displayAvatar(item.getCoach_avatar(), proFile);
                        // The price area is shown explicitly, because it is set to GONE by the
                        // refresher list's layout code.
                        holder.getView(R.id.market_price_layout).setVisibility(View.VISIBLE);
                        holder.setText(R.id.yogaName_coach_name, context.getString(R.string.yoga_name_format, item.getCourse_name(), item.getCoach_name()));
                        holder.setText(R.id.order_text, "" + item.getApply_quantity() + "" + item.getTotal_quantity() + "");
                        holder.setText(R.id.yoga_tag_buffer, item.getCourse_introduce());
                        holder.setText(R.id.class_time, item.getCourse_time());
                        holder.setText(R.id.class_shop, item.getCampus());
                        TextView actionText = holder.getView(R.id.action_course);
                        holder.getView(R.id.market_price_layout).setVisibility(View.VISIBLE);
                        holder.setText(R.id.market_price, item.getMarket_price());
                        // Hides the divider under the last course in each group, using the same
                        // rule as the refresher list.
                        if (getCount() == 1) {
                            holder.getView(R.id.line).setVisibility(View.GONE);
                        } else if (holder.getPosition() == getCount() - 1) {
                            holder.getView(R.id.line).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.line).setVisibility(View.VISIBLE);
                        }

                        // String statuses styled as in the refresher list: "1" and "5" disabled,
                        // "2", "3" and "4" enabled.
                        switch (item.getCourse_status()) {
                            case "1":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.white_30));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_sloid_rectangle_nomal));
                                actionText.setClickable(false);
                                actionText.setEnabled(false);
                                break;
                            case "2":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                                actionText.setClickable(true);
                                actionText.setEnabled(true);
                                break;
                            case "3":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                                actionText.setClickable(true);
                                actionText.setEnabled(true);
                                break;
                            case "4":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                                actionText.setClickable(true);
                                actionText.setEnabled(true);
                                break;
                            case "5":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                                actionText.setClickable(false);
                                actionText.setEnabled(false);
                                break;
                        }


                        // The click outcome depends on the course's status string: "2" goes to
                        // payment and "4" to evaluation.
                        actionText.setOnClickListener(new DrillCourseClickListener(item));
                    }
                };
                gridView.setAdapter(mAdapter);
                mAdapter.setItems(courseList, true);
            }
        };
        mHeaderGridView.setAdapter(workShopAdapter);
        workShopAdapter.setListener(workShopEmptyListener);
    }

    /**
     * Click handler for workshop course buttons. It holds the course bean captured when the row
     * was bound.
     */
    private class DrillCourseClickListener implements View.OnClickListener {
        private TADrillModel.DataBean.CourseBean course;

        public DrillCourseClickListener(TADrillModel.DataBean.CourseBean course) {
            this.course = course;
        }

        @Override
        public void onClick(View v) {
            // Status "2" turns the course into a ShopProductItem and opens ConfirmPayActivity with
            // type 10. The avatar, campus, id, name and price fill the product's image, shop, id,
            // name and discount.
            if ("2".equals(course.getCourse_status())) {
                //报名
                Intent intent = new Intent(context, ConfirmPayActivity.class);
                ShopProductItem item = new ShopProductItem();
                item.setImgUrl(course.getCoach_avatar());
                item.setShopName(course.getCampus());
                item.setProduct_id(course.getCourse_id());
                item.setProduct_name(course.getCourse_name());
                item.setDiscount(course.getCourse_price());
                intent.putExtra("type", 10);
                // The cast to Parcelable picks the Parcelable overload of putExtra for the
                // product.
                intent.putExtra("product_info", (Parcelable) item);
                // Started with startActivity, so finishing the payment does not reach
                // onActivityResult here.
                startActivity(intent);
            } else if ("4".equals(course.getCourse_status())) {
                //评价
                Intent mIntent = new Intent(context, TeachAccompanyEvaluateActivity.class);
                mIntent.putExtra("course_id", course.getCourse_id());
                startActivityForResult(mIntent, 5);
            }
        }
    }

    /**
     * Builds the grouped course list for type 6. It shows price, quota and campus with no divider
     * handling, and its buttons use RefresherCourseClickListener, so they can book, cancel or
     * evaluate.
     */
    private void initDrillList() {
        drillAdapter = new HolderListAdapter<TADrillModel.DataBean>(context, R.layout.header_teach_accompany_title, null) {
            @Override
            public void convert(ItemHolder holder, TADrillModel.DataBean item) {
                holder.setText(R.id.class_month, item.getDate_time());
                ExpandGridView gridView = holder.getView(R.id.mExpandListView);
                List<TADrillModel.DataBean.CourseBean> courseList = item.getCourse();
                HolderListAdapter<TADrillModel.DataBean.CourseBean> mAdapter = new HolderListAdapter<TADrillModel.DataBean.CourseBean>(context, R.layout.adapter_teach_accompany_class, null) {
                    @Override
                    public void convert(ItemHolder holder, TADrillModel.DataBean.CourseBean item) {
                        RoundedImageView proFile = holder.getView(R.id.teacher_profile);
                        ImageUtils.displayAvatar(item.getCoach_avatar(), proFile);
                        TextView chargeTag = holder.getView(R.id.charge_tag);
                        TextView classIntroduce = holder.getView(R.id.class_introduce);
                        holder.getView(R.id.market_price_layout).setVisibility(View.VISIBLE);
                        holder.setText(R.id.yogaName_coach_name, context.getString(R.string.yoga_name_format, item.getCourse_name(), item.getCoach_name()));
                        holder.setText(R.id.order_text, "" + item.getApply_quantity() + "" + item.getTotal_quantity() + "");
                        holder.setText(R.id.yoga_tag_buffer, item.getCourse_introduce());
                        holder.setText(R.id.class_time, item.getCourse_time());
                        holder.setText(R.id.class_shop, item.getCampus());
                        TextView actionText = holder.getView(R.id.action_course);
                        holder.getView(R.id.market_price_layout).setVisibility(View.VISIBLE);
                        holder.setText(R.id.market_price, item.getMarket_price());

                        // Styles the button from the string status: "1" and "5" disabled, "2", "3"
                        // and "4" enabled, the same as the refresher list apart from the text
                        // colours.
                        switch (item.getCourse_status()) {
                            case "1":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_sloid_rectangle_nomal));
                                actionText.setClickable(false);
                                actionText.setEnabled(false);
                                break;
                            case "2":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                                actionText.setClickable(true);
                                actionText.setEnabled(true);
                                break;
                            case "3":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                                actionText.setClickable(true);
                                actionText.setEnabled(true);
                                break;
                            case "4":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_sloid_rectangle_nomal));
                                actionText.setClickable(true);
                                actionText.setEnabled(true);
                                break;
                            case "5":
                                actionText.setText("");
                                actionText.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                                actionText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_city_select));
                                actionText.setClickable(false);
                                actionText.setEnabled(false);
                                break;
                        }


                        // Booking or cancelling from this list reloads through loadDrill, because
                        // applyAppointment and cancelAppointment check for extraType 6.
                        actionText.setOnClickListener(new RefresherCourseClickListener(item.getCourse_id(), item.getCourse_status()));
                    }
                };
                gridView.setAdapter(mAdapter);
                mAdapter.setItems(courseList, true);
            }
        };
        mHeaderGridView.setAdapter(drillAdapter);
        drillAdapter.setListener(drillEmptyListener);
    }


    /**
     * Runs the first load with the full-screen spinner. onActivityResult calls it again after
     * resetting pageOffset.
     */
    @Override
    protected void initData() {
        showDefaultLoading();
        loadData(true);
    }


    /**
     * Sends the request to the one loader for the current type. isRefresh tells the set*Data
     * method whether to treat the page as the first page.
     */
    public void loadData(boolean isRefresh) {
        if (extraType == 1) {
            loadVideo(isRefresh);
        } else if (extraType == 4) {
            loadCertificate(isRefresh);
        } else if (extraType == 3) {
            loadRefresher(isRefresh);
        } else if (extraType == 2) {
            loadTraining(isRefresh);
        } else if (extraType == 5) {
            loadWorkShop(isRefresh);
        } else if (extraType == 6) {
            loadDrill(isRefresh);
        }

    }


    /**
     * Requests a page of videos and passes the list to setVideoData. A response that is not
     * successful or has no body is handled as an empty page.
     */
    public void loadVideo(boolean isRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // Every list request sends the stored token, the offset as a string and a page size of
        // "10".
        videoCall = apiService.getTAVedio(AppPreferences.getInstance().getToken(), "" + pageOffset, "10");
        videoCall.enqueue(new Callback<TeachAccompanyVedioModel>() {
            @Override
            public void onResponse(Call<TeachAccompanyVedioModel> call, Response<TeachAccompanyVedioModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    List<TeachAccompanyVedioModel.DataBean> data = response.body().getData();
                    setVideoData(data, isRefresh);
                } else {
                    setVideoData(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<TeachAccompanyVedioModel> call, Throwable t) {
                hideLoading();
                // When a refresh fails, it is treated as an empty result. When a load-more fails,
                // only the spinner is hidden, so bottom load-more stays enabled and the next
                // scroll tries again.
                if (isRefresh) {
                    setVideoData(null, isRefresh);
                } else {
                    loadingStateView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same flow as loadVideo for certificates, except that a failure also shows the no-network
     * toast.
     */
    private void loadCertificate(boolean isRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        certificateCall = apiService.getTACertificate(AppPreferences.getInstance().getToken(), "" + pageOffset, "10");
        certificateCall.enqueue(new Callback<TeachAccompanyCertificateModel>() {
            @Override
            public void onResponse(Call<TeachAccompanyCertificateModel> call, Response<TeachAccompanyCertificateModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    List<TeachAccompanyCertificateModel.DataBean> data = response.body().getData();
                    setCertificateData(data, isRefresh);
                } else {
                    setCertificateData(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<TeachAccompanyCertificateModel> call, Throwable t) {
                hideLoading();
                if (isRefresh) {
                    setCertificateData(null, isRefresh);
                } else {
                    loadingStateView.setVisibility(View.GONE);
                }
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Requests refresher course groups with an extra fixed "0" argument. Data is used only when
     * the response succeeds, has a body and reports status 0; a non-zero status is handled as an
     * empty page.
     */
    private void loadRefresher(boolean isRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        refresherCall = apiService.getTARefresher(AppPreferences.getInstance().getToken(), "" + pageOffset, "10", "0");
        refresherCall.enqueue(new Callback<TeachAccompanyRefresherModel>() {
            @Override
            public void onResponse(Call<TeachAccompanyRefresherModel> call, Response<TeachAccompanyRefresherModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        setRefresherData(response.body().getData(), isRefresh);
                    } else {
                        setRefresherData(null, isRefresh);
                    }
                }
            }

            @Override
            public void onFailure(Call<TeachAccompanyRefresherModel> call, Throwable t) {
                hideLoading();
                if (isRefresh) {
                    setRefresherData(null, isRefresh);
                } else {
                    loadingStateView.setVisibility(View.GONE);
                }
                checkNetwork();
            }
        });
    }

    /**
     * Requests training course groups for termId. A response that fails, has no body or reports a
     * non-zero status is handled as an empty page.
     */
    private void loadTraining(boolean isRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        trainingCall = apiService.getTATraining(AppPreferences.getInstance().getToken(), termId, "" + pageOffset, "10", "0");
        trainingCall.enqueue(new Callback<TeachAccompanyTrainingMoedl>() {
            @Override
            public void onResponse(Call<TeachAccompanyTrainingMoedl> call, Response<TeachAccompanyTrainingMoedl> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        setTrainingData(response.body().getData(), isRefresh);
                    } else {
                        setTrainingData(null, isRefresh);
                    }
                } else {
                    setTrainingData(null, isRefresh);
                }
            }

            // On network failure only the full-screen spinner is hidden; the footer and load-more
            // state are left as they were.
            @Override
            public void onFailure(Call<TeachAccompanyTrainingMoedl> call, Throwable t) {
                hideLoading();
            }
        });
    }


    /**
     * Requests workshop course groups through the static service accessor. Here the fixed "0"
     * comes before the offset and size.
     */
    private void loadWorkShop(boolean isRefresh) {
        workShopCall = CacheApiClient.getApiService().getTAWorkShop(AppPreferences.getInstance().getToken(), "0", "" + pageOffset, "10");
        workShopCall.enqueue(new Callback<TADrillModel>() {
            @Override
            public void onResponse(Call<TADrillModel> call, Response<TADrillModel> response) {
                hideLoading();
                // A successful response with a body is passed on as is; the status field is not
                // checked on this path.
                if (response.isSuccess() && response.body() != null) {
                    setWorkShopData(response.body().getData(), isRefresh);
                }
            }

            @Override
            public void onFailure(Call<TADrillModel> call, Throwable t) {
                hideLoading();
                if (isRefresh) {
                    setWorkShopData(null, isRefresh);
                } else {
                    loadingStateView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Requests drill course groups in the same way as loadWorkShop, but from the drill endpoint.
     */
    private void loadDrill(boolean isRefresh) {
        drillCall = CacheApiClient.getApiService().getTADrill(AppPreferences.getInstance().getToken(), "0", "" + pageOffset, "10");
        drillCall.enqueue(new Callback<TADrillModel>() {
            @Override
            public void onResponse(Call<TADrillModel> call, Response<TADrillModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    setDrillData(response.body().getData(), isRefresh);
                }
            }

            @Override
            public void onFailure(Call<TADrillModel> call, Throwable t) {
                hideLoading();
                if (isRefresh) {
                    setDrillData(null, isRefresh);
                } else {
                    loadingStateView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Resets to the first page and ends the header animation right away, before the data arrives.
     * setDrill/set*Data calls onHeaderRefreshComplete again when the response comes.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageOffset = 0;
        mainPullRefreshView.onHeaderRefreshComplete();
        loadData(true);
    }

    /**
     * Shows the footer spinner and sets the next offset from the row count of the active adapter.
     * For the grouped lists that count is the number of group rows, not the number of courses.
     */
    @Override
    public void onLoadMore() {
        footerView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);

        if (extraType == 1) {
            pageOffset = videoAdapter.getCount();
        } else if (extraType == 4) {
            pageOffset = certificateAdapter.getCount();
        } else if (extraType == 3) {
            pageOffset = refresherAdapter.getCount();
        } else if (extraType == 2) {
            pageOffset = trainingAdapter.getCount();
        } else if (extraType == 5) {
            pageOffset = workShopAdapter.getCount();
        } else if (extraType == 6) {
            pageOffset = drillAdapter.getCount();
        }

        // The load runs 80 ms later on the UI thread through the grid's postDelayed, so the footer
        // change is already applied when the request starts.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        }, 80);
    }

    /**
     * Shared pattern for all six set*Data methods. A refresh finishes the header and re-enables
     * bottom load-more; a load-more hides the footer spinner. An empty or null list turns
     * load-more off and shows no-more; otherwise the list goes to setItems with the refresh flag.
     * For example, pages of 10 and then 4 rows fill the list, and an empty third page shows
     * no-more.
     */
    private void setVideoData(List<TeachAccompanyVedioModel.DataBean> data, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        // When a refresh returns an empty list, setItems is skipped, so the adapter keeps whatever
        // rows it already had.
        if (ListUtils.isEmpty(data)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            videoAdapter.setItems(data, isRefresh);
        }
        // The adapter is notified on both branches, so its empty-state listener can react even
        // when no items were set.
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a certificate page by the same rules as setVideoData; the tap preview always reads
     * the items as they are after this call.
     */
    private void setCertificateData(List<TeachAccompanyCertificateModel.DataBean> data, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(data)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            certificateAdapter.setItems(data, isRefresh);
        }
        certificateAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a page of refresher groups by the same rules. Each group's inner course grid is
     * rebuilt when its row is next bound.
     */
    private void setRefresherData(List<TeachAccompanyRefresherModel.DataBean> data, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(data)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            refresherAdapter.setItems(data, isRefresh);
        }
        refresherAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a page of training groups by the same rules. signTraining also arrives here after
     * its reload with isRefresh true.
     */
    private void setTrainingData(List<TeachAccompanyTrainingMoedl.DataBean> data, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(data)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            trainingAdapter.setItems(data, isRefresh);
        }
        trainingAdapter.notifyDataSetChanged();
    }


    /**
     * Applies a page of workshop groups by the same rules as setVideoData.
     */
    private void setWorkShopData(List<TADrillModel.DataBean> data, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(data)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            workShopAdapter.setItems(data, isRefresh);
        }
        workShopAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a page of drill groups by the same rules. Successful bookings and cancels from type
     * 6 also come through here with isRefresh true.
     */
    private void setDrillData(List<TADrillModel.DataBean> data, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(data)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            drillAdapter.setItems(data, isRefresh);
        }
        drillAdapter.notifyDataSetChanged();
    }

    /**
     * requestCode is not checked, so any OK result, such as from the evaluation screens opened
     * with codes 5 and 6, reloads the first page with the spinner. The OK result is then passed on
     * to this screen's own caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            pageOffset = 0;
            initData();
            setResult(RESULT_OK);
        }
    }

    /**
     * Swaps the empty message and the list. The container is visible only when the adapter reports
     * empty, and the pull view only otherwise.
     */
    private EmptyStateListener videoEmptyListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };


    /**
     * Same swap for the certificate adapter, so an owner with no certificates sees the empty
     * message instead of a blank grid.
     */
    private EmptyStateListener certificateEmptyListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    /**
     * Same swap for the refresher adapter; it reacts to group rows, not to the nested course
     * grids.
     */
    private EmptyStateListener refresherEmptyListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    /**
     * Same swap for the training adapter; it reacts to group rows only.
     */
    private EmptyStateListener trainingEmptyListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    /**
     * Same swap for the workshop adapter.
     */
    private EmptyStateListener workShopEmptyListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    /**
     * Same swap for the drill adapter.
     */
    private EmptyStateListener drillEmptyListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };


    /**
     * Click handler shared by the refresher and drill course buttons. It keeps the course id and
     * the status string from bind time.
     */
    private class RefresherCourseClickListener implements View.OnClickListener {
        private String courseId;
        private String courseStatus;

        public RefresherCourseClickListener(String courseId, String courseStatus) {
            this.courseId = courseId;
            this.courseStatus = courseStatus;
        }

        @Override
        public void onClick(View v) {
            // Status "2" books the course straight away with no confirmation.
            if ("2".equals(courseStatus)) {
                //预约
                applyAppointment(courseId);
            } else if ("3".equals(courseStatus)) {
                //取消预约
                PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                    @Override
                    public void onConfirm() {
                        cancelAppointment(courseId);
                    }
                }, "", "是否取消预约?");

            } else if ("4".equals(courseStatus)) {
                //点评
                Intent mIntent = new Intent(context, TeachAccompanyEvaluateActivity.class);
                mIntent.putExtra("course_id", courseId);
                // Status "4" opens the evaluation screen with request code 6; an OK result reloads
                // the list through onActivityResult.
                startActivityForResult(mIntent, 6);
            }
        }

    }

    /**
     * Click handler for training course buttons. It compares the int status from the bound course
     * bean.
     */
    private class TrainingCourseClickListener implements View.OnClickListener {
        private TeachAccompanyTrainingMoedl.DataBean.CourseBean course;

        public TrainingCourseClickListener(TeachAccompanyTrainingMoedl.DataBean.CourseBean course) {
            this.course = course;
        }

        @Override
        public void onClick(View v) {
            // Status 2 signs up for the course at once, and status 4 opens the evaluation screen
            // with request code 5.
            if (course.getCourse_status() == 2) {
                signTraining(course.getCourse_id());
            } else if (course.getCourse_status() == 4) {
                Intent mIntent = new Intent(context, TeachAccompanyEvaluateActivity.class);
                mIntent.putExtra("course_id", course.getCourse_id());
                startActivityForResult(mIntent, 5);
            }


        }
    }

    /**
     * Books a course with a spinner showing and shows the server's info message. When the status
     * is 0, it resets to the first page, reloads the refresher or drill list to match extraType,
     * and sets RESULT_OK so the opener knows something changed.
     */
    private void applyAppointment(String courseId) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        appointmentCall = apiService.postRefresherAppointment(AppPreferences.getInstance().getToken(), courseId);
        appointmentCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        pageOffset = 0;
                        // For any other type, such as workshops, no reload happens here, though
                        // RESULT_OK is still set.
                        if (extraType == 3) {
                            loadRefresher(true);
                        } else if (extraType == 6) {
                            loadDrill(true);
                        }
                        setResult(RESULT_OK);
                    }
                } else {
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Cancels a booking with the same flow as applyAppointment, using the cancel endpoint. On
     * status 0 it reloads the refresher or drill list to match extraType.
     */
    private void cancelAppointment(String courseId) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        cancelAppointmentCall = apiService.postRefresherAppointmentCancel(AppPreferences.getInstance().getToken(), courseId);
        cancelAppointmentCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        pageOffset = 0;
                        if (extraType == 3) {
                            loadRefresher(true);
                        } else if (extraType == 6) {
                            loadDrill(true);
                        }
                        setResult(RESULT_OK);
                    }

                } else {
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Signs up for a training course with the same flow. On status 0 it always reloads through
     * loadTraining, whatever the screen's type.
     */
    private void signTraining(String course_id) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        signTrainingCall = apiService.postTrainingSign(AppPreferences.getInstance().getToken(), course_id);
        signTrainingCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        pageOffset = 0;
                        loadTraining(true);
                        setResult(RESULT_OK);
                    }

                } else {
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Before handing off to the base class, cancels the stored call of each kind that has not been
     * cancelled yet, so the latest pending requests stop.
     */
    @Override
    protected void onDestroy() {
        if (videoCall != null && !videoCall.isCanceled()) {
            videoCall.cancel();
        }

        if (certificateCall != null && !certificateCall.isCanceled()) {
            certificateCall.cancel();
        }

        if (refresherCall != null && !refresherCall.isCanceled()) {
            refresherCall.cancel();
        }

        if (trainingCall != null && !trainingCall.isCanceled()) {
            trainingCall.cancel();
        }

        if (cancelAppointmentCall != null && !cancelAppointmentCall.isCanceled()) {
            cancelAppointmentCall.cancel();
        }

        if (signTrainingCall != null && !signTrainingCall.isCanceled()) {
            signTrainingCall.cancel();
        }

        if (appointmentCall != null && !appointmentCall.isCanceled()) {
            appointmentCall.cancel();
        }

        if (workShopCall != null && !workShopCall.isCanceled()) {
            workShopCall.cancel();
        }

        if (drillCall != null && drillCall.isExecuted()) {
            drillCall.cancel();
        }
        super.onDestroy();
    }
}
