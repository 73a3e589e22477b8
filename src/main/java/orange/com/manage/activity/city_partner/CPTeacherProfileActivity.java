/*
 * Shows one coach's profile to a manager and lets its fields, photos and linked shops be edited
 * through other screens. launch passes coach_id and coach_name; initView sets up the evaluation
 * tabs, the horizontal class strip and three adapters, and initData then starts three parallel
 * Retrofit requests for profile, one page of classes and evaluations, whose callbacks fill those
 * adapters. Edits go out through startInputActivity, showOptionPicker or a picker screen, come
 * back in onActivityResult and are posted one field at a time by updateCoachInfo; a successful
 * post, delete or final upload calls initData again to redraw everything. The API client is
 * created lazily by whichever request runs first, and onDestroy cancels the calls still held.
 */
package orange.com.manage.activity.city_partner;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.WheelSelectPopup;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.android.helper.text.CourseTypeHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.PhotoGroupActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.ManagerClassDetailActivity;
import orange.com.manage.activity.teacher.MTTestInputActivity;
import orange.com.manage.activity.teacher.TeacherBeConnectedShopActivity;
import orange.com.manage.activity.teacher.TeacherCourseSettingActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerClassList;
import orange.com.orangesports_library.model.ShopListModel;
import orange.com.orangesports_library.model.TeacherEvalated;
import orange.com.orangesports_library.model.TeacherModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.TabLayoutUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;
import orange.com.orangesports_library.utils.view.ExpandListView;
import orange.com.orangesports_library.utils.view.horizontalview.DZStickyNavLayouts;
import orange.com.orangesports_library.utils.view.horizontalview.EventScrollViewRecyclerView;
import orange.com.orangesports_library.utils.widget.RatingBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The XRecyclerView refresh and load-more callbacks are implemented empty; class paging is driven
 * instead by the pull listener on mMoreLayout set in initView.
 */
public class CPTeacherProfileActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    /**
     * Field initializers run in the constructor, so this is the activity itself and is usable
     * before initView; adapters, intents and dialogs below take it.
     */
    private Context context = CPTeacherProfileActivity.this;
    /**
     * Labels for the three wheel pickers, filled once by initOptions and shown in list order.
     */
    private List<String> typeOptions;
    private List<String> genderOptions;
    private List<String> privateOptions;
    private WheelSelectPopup selectPopup;
    /**
     * Replaced on every successful profile load and otherwise only passed to showTeacherInfo.
     */
    private TeacherModel.DataBean teacherData;
    private Call<TeacherModel> teacherInfoCall;
    /**
     * Both come from the launching intent; coachId goes with every request and is passed on to the
     * course settings screen.
     */
    private String coachId, coachName;
    @Bind(R.id.setting_name)
    TextView settingName;
    @Bind(R.id.nick_name)
    TextView settingNickName;
    @Bind(R.id.setting_sex)
    TextView settingSex;
    @Bind(R.id.setting_age)
    TextView settingAge;
    @Bind(R.id.setting_phone)
    TextView settingPhone;
    @Bind(R.id.setting_city)
    TextView setting_city;
    @Bind(R.id.text_home_address_hint)
    TextView textHomeAddressHint;
    @Bind(R.id.text_address)
    TextView textAddress;
    @Bind(R.id.setting_type)
    TextView settingType;
    @Bind(R.id.setting_private_level)
    TextView setting_private_level;
    @Bind(R.id.setting_from)
    TextView settingFrom;
    @Bind(R.id.setting_canprivate)
    TextView settingCanprivate;
    @Bind(R.id.setting_teachdate)
    TextView settingTeachdate;
    @Bind(R.id.setting_shop)
    TextView settingShop;
    @Bind(R.id.setting_shop_content)
    TextView settingShopContent;
    @Bind(R.id.setting_setting)
    TextView settingSetting;
    @Bind(R.id.setting_detail)
    TextView settingDetail;
    @Bind(R.id.setting_detail_content)
    TextView settingDetailContent;
    @Bind(R.id.setting_avatar)
    TextView settingAvatar;
    @Bind(R.id.mRecyclerView)
    ExpandGridView mRecyclerView;
    @Bind(R.id.total_group_num_text)
    TextView mTotalGroupNumText;
    @Bind(R.id.total_private_num_text)
    TextView mTotalPrivateNumText;
    @Bind(R.id.total_theme_text)
    TextView mTotalThemeText;
    @Bind(R.id.mMoreLayout)
    DZStickyNavLayouts mMoreLayout;
    @Bind(R.id.mClassRecyclerView)
    EventScrollViewRecyclerView mRecycleViewClass;
    private HolderListAdapter<TeacherModel.DataBean.CoachImageBean> imageAdapter;
    private RestApiService apiService;
    /**
     * uploadCall is overwritten by each image upload and postCall by each update or delete, so
     * onDestroy can cancel only the most recent of each.
     */
    private Call<AppointmentResult> uploadCall, postCall;
    private Call<ManagerClassList> classListCall;
    /**
     * Chooses how uploadCoachImage turns a path into a file: true after a camera shot, where the
     * path is parsed as a Uri, false for gallery picks, which are used as plain file paths.
     */
    private boolean useContentUri;
    /**
     * Rebuilt on every updateCoachInfo call, so it only ever holds the current request's
     * parameters.
     */
    private Map<String, String> postParams;
    private List<ShopListModel.DataBean> shopList;
    /**
     * Image URLs in the same order as imageAdapter's items, both built from getCoach_image, so a
     * grid position doubles as the preview start index; null until the first profile load.
     */
    private ArrayList<String> coachImageUrls;
    /**
     * Starts empty, is handed to the gallery picker as its current selection and is replaced by
     * the list the picker returns.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    @Bind(R.id.mEvaluateListView)
    ExpandListView mEvaluateListView;
    @Bind(R.id.empty_class_container)
    View empty_class_container;
    /**
     * True until the first class response; only then does an empty result swap the strip for the
     * empty placeholder, so a later empty page leaves the cards already shown.
     */
    private boolean isFirstLoad;
    private Call<TeacherEvalated> evaluateCall;
    private HolderListAdapter<TeacherEvalated.DataBean> evaluateAdapter;
    private CommonAdapter<ManagerClassList.DataBean> classAdapter;
    @Bind(R.id.mTabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;

    /**
     * Selected evaluation tab, 0 or 1. loadEvaluateList reads it to choose the endpoint and the
     * evaluation adapter reads it to choose the row layout, so it must be set before a reload
     * starts.
     */
    private int evaluateTabIndex;

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Stored first because both the request and the row binding below read it.
            evaluateTabIndex = tab.getPosition();

            // The empty-state text is switched to match the tab before the list is fetched again
            // from offset 0.
            emptyText.setText(evaluateTabIndex == 0 ? "暂无老师评价" : "暂无店长评价");
            showDefaultLoading();
            loadEvaluateList();
        }


        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }


        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    /**
     * Number of class cards classAdapter already holds, sent as the request offset with a page
     * size of 5; with 5 cards shown, the next pull asks for offset "5".
     */
    private int classOffset = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cpteacher_profile;
    }

    @Override
    protected void initView() {
        coachId = getIntent().getStringExtra("coach_id");
        coachName = getIntent().getStringExtra("coach_name");
        setTitle(coachName + "");

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager.offsetChildrenHorizontal(5);
        mRecycleViewClass.setLayoutManager(manager);

        // Two tabs, indices 0 and 1; the rest of the class works from the index, not the tab text.
        mTabLayout.addTab(mTabLayout.newTab().setText(""));
        mTabLayout.addTab(mTabLayout.newTab().setText(""));

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabLayoutUtils.setTabSpacing(context, mTabLayout, 8, 8);
        // Attached after the tabs exist: adding the first tab selects it, and with no listener set
        // yet that selection starts no fetch, leaving the first load of tab 0 to initData.
        mTabLayout.setOnTabSelectedListener(tabSelectedListener);
        // Matches tab 0, which is selected by default.
        emptyText.setText("暂无老师评价");

        isFirstLoad = true;
        // A pull on the sticky layout asks for the next page: the offset becomes the current card
        // count before loadClassList runs, so classAdapter must exist by the time the user can
        // pull.
        mMoreLayout.setOnStartActivity(new DZStickyNavLayouts.OnStartActivityListener() {
            @Override
            public void onStartActivity() {
                classOffset = classAdapter.getItemCount();
                loadClassList();
            }
        });

        // Adapters are built here rather than on response, because every load callback writes into
        // them and would fail if they were still null.
        initImageAdapter();
        initOptions();
        initClassAdapter();
        initEvaluateAdapter();
    }

    private void initImageAdapter() {
        // Starts with no items; showTeacherInfo fills it with the coach's images.
        imageAdapter = new HolderListAdapter<TeacherModel.DataBean.CoachImageBean>(context, R.layout.item_image, null) {
            @Override
            public void convert(final ItemHolder holder, final TeacherModel.DataBean.CoachImageBean teacherImage) {
                ImageView imageView = holder.getView(R.id.imageView);
                ImageUtils.displayYogaImage(teacherImage.getImage_url(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder position indexes coachImageUrls for the preview, and the
                        // gallery id identifies which photo to delete.
                        showPhotoPicker(holder.getPosition(), teacherImage.getGallery_id());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(imageAdapter);
    }

    private void initOptions() {
        // Each list offers two labels in a wheel picker; showOptionPicker maps the chosen label
        // back to the code the server expects.
        genderOptions = new ArrayList<>();
        genderOptions.add(getString(R.string.sex_man));
        genderOptions.add(getString(R.string.sex_women));

        typeOptions = new ArrayList<>();
        typeOptions.add("");
        typeOptions.add("");

        privateOptions = new ArrayList<>();
        privateOptions.add("");
        privateOptions.add("");
    }

    private void initClassAdapter() {
        classAdapter = new CommonAdapter<ManagerClassList.DataBean>(context, R.layout.adapter_mt_message_class_item, null) {
            @Override
            public void convert(ViewHolder holder, final ManagerClassList.DataBean item) {
                CourseTypeHelper.getInstance();
                // getTypeName is static; the instance returned by the getInstance call above is
                // not used.
                holder.setText(R.id.class_type, CourseTypeHelper.getTypeName(item.getCourse_type()));

                holder.setText(R.id.className, item.getCourse_name());
                holder.setText(R.id.coachName, item.getCoach_name());
                // The R.string.mcl_appointment format receives the total quantity first and the
                // applied quantity second.
                holder.setText(R.id.orderNumber, String.format(getResources().getString(R.string.mcl_appointment), item.getTotal_quantity(), item.getApply_quantity()));
                holder.setText(R.id.classTime, item.getStart_time() + "-" + item.getEnd_time());
                holder.setText(R.id.classDate, item.getDate_time());
                holder.setText(R.id.shop_name, item.getShop_name());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh bean carrying only the fields copied below is sent instead of
                        // the row item, so values such as the date and shop name are not carried
                        // over to the detail screen.
                        ManagerClassList.DataBean dataBean = new ManagerClassList.DataBean();
                        dataBean.setCourse_name(item.getCourse_name());
                        dataBean.setCoach_name(item.getCoach_name());
                        dataBean.setStart_time(item.getStart_time());
                        dataBean.setEnd_time(item.getEnd_time());
                        dataBean.setCourse_type(item.getCourse_type());
                        dataBean.setTotal_quantity(item.getTotal_quantity());
                        dataBean.setApply_quantity(item.getApply_quantity());
                        dataBean.setCoach_type(item.getCoach_type());
                        dataBean.setPay_status(item.getPay_status());
                        dataBean.setCoach_status(item.getCoach_status());
                        dataBean.setManager_status(item.getManager_status());
                        dataBean.setCoach_id(item.getCoach_id());
                        dataBean.setCourse_id(item.getCourse_id());
                        Intent intent = new Intent(context, ManagerClassDetailActivity.class);
                        intent.putExtra("data", dataBean);
                        // The detail screen is given today's date, formatted by DateTimeUtil, as
                        // its selected day.
                        intent.putExtra("selected_day", DateTimeUtil.formatDate(System.currentTimeMillis()));
                        startActivityForResult(intent, 1);
                    }
                });
            }
        };
        mRecycleViewClass.setAdapter(classAdapter);
    }

    private void initEvaluateAdapter() {
        evaluateAdapter = new HolderListAdapter<TeacherEvalated.DataBean>(context, R.layout.item_teacher_evalate, null) {
            @Override
            public void convert(final ItemHolder holder, final TeacherEvalated.DataBean evaluate) {
                RoundedImageView imageView = holder.getView(R.id.member_avatar);
                RatingBar ratingBar = holder.getView(R.id.evaluate_rating);
                ImageUtils.displayAvatar(evaluate.getAvatar(), imageView);
                // The class-type badge shows only for course type "6"; INVISIBLE rather than GONE
                // keeps the row layout the same either way.
                holder.getView(R.id.class_type).setVisibility("6".equals(evaluate.getCourse_type()) ? View.VISIBLE : View.INVISIBLE);
                // Tab 0 rows show a star rating and a member's review; tab 1 rows hide the rating
                // and show a manager's appraisal type and remark instead.
                if (evaluateTabIndex == 0) {
                    ratingBar.setVisibility(View.VISIBLE);
                    holder.getView(R.id.evaluate_type).setVisibility(View.GONE);
                    holder.getView(R.id.evaluate_remark).setVisibility(View.GONE);
                    // The member's nickname is left blank when is_hide is "1".
                    holder.setText(R.id.member_name, evaluate != null && !evaluate.getIs_hide().equals("1") ? evaluate.getNick_name() : "");
                    holder.setText(R.id.evaluate_content, evaluate.getContent());
                    // course_time arrives as a string of seconds; it is parsed and multiplied by
                    // 1000 to get milliseconds, so "1500" becomes 1500000 ms before formatting.
                    holder.setText(R.id.class_time, DateTimeUtil.formatDate(Long.valueOf(evaluate.getCourse_time()) * 1000));
                    // level is a numeric string parsed into the star value.
                    ratingBar.setStar(Float.valueOf(evaluate.getLevel()));
                    // Shop, course, formatted course time and coach name fill the shared summary
                    // string; + "" makes the last two Strings whatever their getters return.
                    holder.setText(R.id.shop_name_builder_text, getString(R.string.teacher_evaluate_shop_buffer, evaluate.getShop_name(), evaluate.getCourse_name(), evaluate.getCourse_time_format() + "", evaluate.getCoach_name() + ""));

                } else {
                    ratingBar.setVisibility(View.GONE);
                    holder.getView(R.id.evaluate_remark).setVisibility(View.VISIBLE);
                    holder.getView(R.id.evaluate_type).setVisibility(View.VISIBLE);
                    holder.setText(R.id.evaluate_type, evaluate.getAppraise_type());
                    holder.setText(R.id.member_name, evaluate.getManager_name());
                    holder.setText(R.id.evaluate_remark, evaluate.getAppraise_content());
                    holder.setText(R.id.evaluate_content, evaluate.getRemarks());
                    holder.setText(R.id.class_time, evaluate.getAdd_time());
                    // Same summary string, filled from the tab 1 fields: the raw course time and
                    // the manager's name.
                    holder.setText(R.id.shop_name_builder_text, getString(R.string.teacher_evaluate_shop_buffer, evaluate.getShop_name(), evaluate.getCourse_name(), evaluate.getCourse_time() + "", evaluate.getManager_name() + ""));
                }
            }
        };
        mEvaluateListView.setAdapter(evaluateAdapter);
        // Hands the adapter the listener that switches between the empty panel and the list.
        evaluateAdapter.setListener(emptyStateListener);
    }

    /**
     * Option 1 opens the full-screen preview of all coach images starting at this position; any
     * other option asks for confirmation and then deletes this photo by gallery id, but only once
     * the URL list has been built.
     */
    private void showPhotoPicker(final int position, final String galleryId) {
        String[] items = new String[]{"", ""};
        new ChoiceDialog(this, items, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 1) {
                    BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class,
                            BasePhotoSwapActivity.toPreviewModels(coachImageUrls), position);
                } else {
                    if (coachImageUrls != null) {
                        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                            @Override
                            public void onConfirm() {
                                deleteCoachPic(galleryId);
                            }
                        }, "", "");
                    }
                }
            }
        }, getResources().getString(R.string.title_select));
    }

    @Override
    protected void initData() {
        // One loading indicator covers three requests started together; the class and evaluation
        // callbacks and a failed profile load hide it, so it goes away at the first of those
        // answers. Also run after each successful edit, delete, final upload or course-settings
        // change to redraw the whole screen.
        showDefaultLoading();
        loadTeacherInfo();
        loadClassList();
        loadEvaluateList();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void loadTeacherInfo() {
        // Every request method creates the shared client lazily, since any of them can be the
        // first to run.
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // The stored token and coachId select the coach; the call is kept so onDestroy can cancel
        // it.
        teacherInfoCall = apiService.getTeacherInfo(AppPreferences.getInstance().getToken(), coachId);
        teacherInfoCall.enqueue(new Callback<TeacherModel>() {
            @Override
            public void onResponse(Call<TeacherModel> call, Response<TeacherModel> response) {
                // Only a successful response with a body updates the screen; otherwise
                // checkNetwork is called, and the loader is left for the other two requests to
                // hide.
                if (response.isSuccess() && response.body() != null) {
                    teacherData = response.body().getData();
                    showTeacherInfo(teacherData);
                } else {
                    checkNetwork();
                }

            }

            @Override
            public void onFailure(Call<TeacherModel> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("");
            }
        });
    }

    /**
     * Fetches one page of classes starting at classOffset; both callbacks hide the loader and pass
     * the result to showClassList.
     */
    private void loadClassList() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // Offset and page size are sent as strings; the page size is fixed at 5.
        classListCall = apiService.getTCPClassList(AppPreferences.getInstance().getToken(), coachId, classOffset + "", "5");
        classListCall.enqueue(new Callback<ManagerClassList>() {
            @Override
            public void onResponse(Call<ManagerClassList> call, Response<ManagerClassList> response) {
                hideLoading();
                // A missing body is passed on as null so showClassList applies its empty rules.
                showClassList(response.body() != null ? response.body().getData() : null);
            }

            @Override
            public void onFailure(Call<ManagerClassList> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
                // A failed request is handled like an empty page, after the no-network toast.
                showClassList(null);
            }
        });
    }

    private void loadEvaluateList() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // Tab 0 fetches the coach's evaluations without a token; tab 1 fetches manager evaluations
        // with one. Both ask for 5 items from offset 0, so only the first page is shown.
        if (evaluateTabIndex == 0) {
            evaluateCall = apiService.getTeacherEvalateList(coachId, null, 0, "5");
        } else {
            evaluateCall = apiService.getManagerEvaluateList(AppPreferences.getInstance().getToken(), coachId, 0, "5");
        }
        evaluateCall.enqueue(new Callback<TeacherEvalated>() {
            @Override
            public void onResponse(Call<TeacherEvalated> call, Response<TeacherEvalated> response) {
                hideLoading();
                // A missing body passes null, the same value the failure path below uses.
                evaluateAdapter.setItems(response.body() != null ? response.body().getData() : null, true);
            }

            @Override
            public void onFailure(Call<TeacherEvalated> call, Throwable t) {
                hideLoading();
                checkNetwork();
                evaluateAdapter.setItems(null, true);
            }
        });
    }

    /**
     * Called by evaluateAdapter; it keeps exactly one of the empty panel and the evaluation list
     * visible. As a field initializer it already exists when initEvaluateAdapter hands it over.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mEvaluateListView, !isEmpty);

        }
    };

    /**
     * Three cases: an empty page on the first load shows the placeholder, an empty page later
     * changes no visibility, and any non-empty page shows the strip. The data, null included, then
     * goes to classAdapter and the first-load flag is cleared.
     */
    private void showClassList(List<ManagerClassList.DataBean> data) {
        if (ListUtils.isEmpty(data)) {
            if (isFirstLoad) {
                empty_class_container.setVisibility(View.VISIBLE);
                mRecycleViewClass.setVisibility(View.GONE);
            }
        } else {
            empty_class_container.setVisibility(View.GONE);
            mRecycleViewClass.setVisibility(View.VISIBLE);
        }
        classAdapter.updateData(data, false);
        isFirstLoad = false;
    }

    private void showTeacherInfo(TeacherModel.DataBean teacherData) {
        // A null data block leaves every field as it was.
        if (teacherData != null) {
            settingName.setText(teacherData.getReal_name() + "");
            settingNickName.setText(teacherData.getNick_name());
            // Two-valued fields map a code of "1" to the first label and anything else to the
            // second; gender, coach type and the private-class flag all work this way.
            settingSex.setText("1".equals(teacherData.getGender()) ? "" : "");
            settingAge.setText(teacherData.getAge());
            settingPhone.setText(teacherData.getMobile() + "");
            setting_city.setText(teacherData.getSite_name() + "");
            setting_private_level.setText(teacherData.getLevel() + "");

            settingType.setText("1".equals(teacherData.getCoach_type()) ? "" : "");
            settingFrom.setText(teacherData.getBelong_shop());
            settingCanprivate.setText("1".equals(teacherData.getCoach_private()) ? "" : "");
            settingTeachdate.setText(teacherData.getCoach_life() + "");
            // The shop content line is always hidden here.
            settingShopContent.setVisibility(View.GONE);
            // The introduction line is shown only when the introduction is non-empty.
            settingDetailContent.setVisibility(TextUtils.isEmpty(teacherData.getIntroduction()) ? View.GONE : View.VISIBLE);
            settingDetailContent.setText(teacherData.getIntroduction());
            // Grid items and the URL list are rebuilt from the same list in the same order, which
            // keeps preview positions aligned with grid positions.
            imageAdapter.setItems(teacherData.getCoach_image(), true);
            coachImageUrls = new ArrayList<>();
            for (TeacherModel.DataBean.CoachImageBean coachImage : teacherData.getCoach_image()) {
                coachImageUrls.add(coachImage.getImage_url());
            }
            // + "" passes text to setText; if a getter returned an int, setText(int) would read it
            // as a resource id instead.
            mTotalGroupNumText.setText(teacherData.getGroup_course_amount() + "");
            mTotalPrivateNumText.setText(teacherData.getPrivate_course_amount() + "");
            mTotalThemeText.setText(teacherData.getFeature_course_amount() + "");
        }
    }

    /**
     * Entry point for other screens: the two extras set here are the only inputs initView reads.
     */
    public static void launch(Context context, String coachId, String coachName) {
        Intent intent = new Intent(context, CPTeacherProfileActivity.class);
        intent.putExtra("coach_id", coachId);
        intent.putExtra("coach_name", coachName);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Two result families are handled: RESULT_OK from the gallery (4), course settings (111)
        // and shop picker (110), and result code 1 from the text input screen; the two checks run
        // independently.
        if (resultCode == RESULT_OK && requestCode == 4) {
            uploadPickedImages(data.getExtras());
        } else if (resultCode == RESULT_OK && requestCode == 111) {
            initData();
        } else if (resultCode == RESULT_OK && requestCode == 110) {
            // The picked shops are joined into one comma-separated id list: with ids 3 and 7 the
            // builder holds "3,7," and dropping the last character gives "3,7". The empty check
            // keeps deleteCharAt away from an empty builder.
            shopList = data.getParcelableArrayListExtra("check_list");
            if (!ListUtils.isEmpty(shopList)) {
                StringBuilder builder = new StringBuilder();
                for (ShopListModel.DataBean shop : shopList) {
                    builder.append(shop.getShop_id());
                    builder.append(",");
                }
                builder.deleteCharAt(builder.length() - 1);
                updateCoachInfo("shop", builder.toString());
            }

        }
        // Result code 1 is the value startInputActivity passes as input_result_code. Each request
        // code names one field: the new text is shown at once, then posted, and a successful post
        // reloads the whole profile.
        if (resultCode == 1 && data != null) {
            switch (requestCode) {
                case 102:
                    settingNickName.setText(data.getStringExtra("input_content"));
                    updateCoachInfo("nick_name", data.getStringExtra("input_content"));
                    break;
                case 101:
                    settingName.setText(data.getStringExtra("input_content"));
                    updateCoachInfo("real_name", data.getStringExtra("input_content"));
                    break;
                case 104:
                    settingAge.setText(data.getStringExtra("input_content"));
                    updateCoachInfo("age", data.getStringExtra("input_content"));
                    break;
                case 105:
                    settingPhone.setText(data.getStringExtra("input_content"));
                    updateCoachInfo("mobile", data.getStringExtra("input_content"));
                    break;

                case 109:
                    settingTeachdate.setText(data.getStringExtra("input_content"));
                    updateCoachInfo("coach_life", data.getStringExtra("input_content"));
                    break;
                case 114:
                    textAddress.setText(data.getStringExtra("input_content"));
                    updateCoachInfo("address", data.getStringExtra("input_content"));
                    break;
                case 112:
                    settingDetailContent.setText(data.getStringExtra("input_content"));
                    updateCoachInfo("introduction", data.getStringExtra("input_content"));
                    break;
            }
        }
    }

    /**
     * Posts one changed field: the map holds token and coach_id plus one name/value pair, so each
     * edit is its own request. A response with status 0 reloads everything through initData and
     * shows a toast, a non-zero status only hides the loader, and an unsuccessful HTTP response
     * shows a toast.
     */
    private void updateCoachInfo(String name, String value) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        showDefaultLoading();
        // A new map per call, so a field from an earlier update is never sent again.
        postParams = new HashMap<String, String>();
        postParams.put("token", AppPreferences.getInstance().getToken());
        postParams.put("coach_id", coachId);
        postParams.put(name, value);
        postCall = apiService.postCoachInfo(postParams);
        postCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        initData();
                        ToastUtils.showToast("");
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
     * Removes one photo by gallery id with the same status handling as updateCoachInfo, and shares
     * postCall with it.
     */
    private void deleteCoachPic(String galleryId) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        showDefaultLoading();
        postCall = apiService.postCoachPicDel(AppPreferences.getInstance().getToken(), coachId, galleryId);
        postCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        initData();
                        ToastUtils.showToast("");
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
     * Opens the shared text input screen for one field, prefilled with the current value or null
     * when empty; requestCode tells onActivityResult which field the typed text belongs to.
     * inputType is 1 for age, phone and teaching years and 0 for name, nickname, address and
     * introduction.
     */
    private void startInputActivity(String inputTitle, int inputType, String inputContent, int requestCode) {
        Intent intent = new Intent(context, MTTestInputActivity.class);
        intent.putExtra("input_title", inputTitle);
        intent.putExtra("input_result_code", 1);
        intent.putExtra("input_type", inputType);
        intent.putExtra("input_content", inputContent);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens a wheel picker anchored on textView. On confirm the chosen label is copied into
     * textView and mapped to a server code: a match with the fixed label sends "1", any other
     * label "2" for gender and coach_type and "0" for coach_private; any other optionsName only
     * changes the text.
     */
    private void showOptionPicker(final TextView textView, String optionsTitle, List<String> options, final String optionsName) {
        selectPopup = new WheelSelectPopup(CPTeacherProfileActivity.this.context, textView, textView, optionsTitle,
                options, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText(selectPopup.getSelectedItem());
                if ("gender".equals(optionsName)) {
                    updateCoachInfo(optionsName, "".equals(selectPopup.getSelectedItem()) ? "1" : "2");
                } else if ("coach_type".equals(optionsName)) {
                    updateCoachInfo(optionsName, "".equals(selectPopup.getSelectedItem()) ? "1" : "2");
                } else if ("coach_private".equals(optionsName)) {
                    updateCoachInfo(optionsName, "".equals(selectPopup.getSelectedItem()) ? "1" : "0");
                }
                // Dismissed after the update is queued, so closing the popup does not stop the
                // request.
                selectPopup.dismiss();
            }
        });
        selectPopup.show();
    }

    @OnClick({R.id.setting_name, R.id.nick_name, R.id.setting_sex, R.id.setting_age, R.id.setting_phone,
            R.id.text_home_address_hint,
            R.id.setting_type, R.id.setting_from, R.id.setting_canprivate, R.id.setting_teachdate, R.id.setting_shop,
            R.id.setting_setting, R.id.setting_detail, R.id.setting_avatar})
    public void onViewClicked(View view) {
        // Text fields open the input screen prefilled with their current text, two-valued fields
        // open the wheel picker, and shops, course settings and avatar open their own flows.
        switch (view.getId()) {
            case R.id.nick_name:
                startInputActivity(getString(R.string.nick_name), 0,
                        TextUtils.isEmpty(settingNickName.getText()) ? null : settingNickName.getText().toString(),
                        102);
                break;
            case R.id.setting_name:
                startInputActivity(getString(R.string.user_profile_real_name), 0,
                        TextUtils.isEmpty(settingName.getText()) ? null : settingName.getText().toString(), 101);
                break;
            case R.id.setting_sex:
                showOptionPicker(settingSex, getString(R.string.sex), genderOptions, "gender");
                break;
            case R.id.setting_age:
                startInputActivity(getString(R.string.teacher_age), 1,
                        TextUtils.isEmpty(settingAge.getText()) ? null : settingAge.getText().toString(), 104);
                break;
            case R.id.setting_phone:
                startInputActivity("", 1, TextUtils.isEmpty(settingPhone.getText()) ? null : settingPhone.getText().toString(), 105);
                break;

            // The hint row edits the address, but the prefill comes from textAddress, the value
            // row under it.
            case R.id.text_home_address_hint:
                startInputActivity(getString(R.string.shop_home_address), 0,
                        TextUtils.isEmpty(textAddress.getText()) ? null : textAddress.getText().toString(), 114);
                break;
            case R.id.setting_type:
                showOptionPicker(settingType, getString(R.string.teacher_type), typeOptions, "coach_type");
                break;
            case R.id.setting_canprivate:
                showOptionPicker(settingCanprivate, "", privateOptions, "coach_private");
                break;

            case R.id.setting_teachdate:
                startInputActivity("", 1, TextUtils.isEmpty(settingTeachdate.getText()) ? null : settingTeachdate
                        .getText().toString(), 109);
                break;
            case R.id.setting_shop:
                // The shop picker returns its checked shops under check_list, which
                // onActivityResult reads for request code 110.
                TeacherBeConnectedShopActivity.start(this, 110);
                break;

            case R.id.setting_setting:
                // Course settings get the coach id; coming back with RESULT_OK and 111 reloads the
                // profile.
                Intent intent = new Intent(context, TeacherCourseSettingActivity.class);
                intent.putExtra("coach_id", coachId);
                startActivityForResult(intent, 111);
                break;
            case R.id.setting_detail:
                startInputActivity(getString(R.string.teacher_detail), 0,
                        TextUtils.isEmpty(settingDetailContent.getText()) ? null : settingDetailContent.getText()
                                .toString(), 112);
                break;
            case R.id.setting_avatar:
                choosePhotoSource();
                break;

        }
    }

    /**
     * Each label ends in a ::N suffix equal to a number the listener checks; only positions 1 and
     * 2 act, and any other position does nothing.
     */
    public void choosePhotoSource() {
        String[] items = new String[]{getResources().getString(R.string.from_camera) + "::1", getResources().getString(R.string.from_local_gallery)
                + "::2"};
        new ChoiceDialog(CPTeacherProfileActivity.this, items, new ChoiceDialog.OnChoiceListener() {

            @Override
            public void onItemSelected(int position) {
                if (position == 1) { // 从相机
                    takeCameraPhoto();
                } else if (position == 2) { // 从相册中取
                    pickImageFromGallery();
                }
            }
        }, null);
    }

    @Override
    protected void onCameraPhotoTaken(String photoPath) {
        if (photoPath != null) {
            useContentUri = true;
            uploadCoachImage(photoPath, true);
        }
    }


    @Override
    protected void pickImageFromGallery() {
        // Up to 9 images, with the previous selection preset; the result comes back as request
        // code 4 and goes to uploadPickedImages.
        Intent intent = PhotoGroupActivity.createIntent(this, imagePaths, 9);
        startActivityForResult(intent, 4);
    }

    /**
     * The list comes from either of two extra keys; if neither is present the earlier imagePaths
     * stays. Each path is sent as its own request and only the final index is flagged, so with 3
     * paths only i == 2 toasts and reloads.
     */
    public void uploadPickedImages(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("KEY_STORE_DATA")) {
                imagePaths = extras.getStringArrayList("KEY_STORE_DATA");
            } else if (extras.containsKey("common.def.unique.key")) {
                imagePaths = extras.getStringArrayList("common.def.unique.key");
            }
        }
        // A null or empty list becomes a new empty list, so the loop runs zero times.
        if (ListUtils.isEmpty(imagePaths)) {
            imagePaths = new ArrayList<String>();
        }
        // Gallery picks are plain file paths, so the Uri route is switched off before the loop.
        useContentUri = false;
        for (int i = 0; i < imagePaths.size(); i++) {
            uploadCoachImage(imagePaths.get(i), i == imagePaths.size() - 1);
        }
    }

    private void uploadCoachImage(String image_path, final boolean isLast) {
        // An empty path sends nothing; otherwise the file goes as a multipart/form-data body built
        // from the Uri-resolved file or straight from the path.
        if (!TextUtils.isEmpty(image_path)) {
            if (apiService == null) {
                apiService = CacheApiClient.getInstance().getApiServiceInstance();
            }
            RequestBody requestBody = useContentUri ? RequestBody.create(MediaType.parse("multipart/form-data"), getFileFromUri(Uri.parse(image_path)))
                    : RequestBody.create(MediaType.parse("multipart/form-data"), new File(image_path));
            uploadCall = apiService.uploadeCoachPic(AppPreferences.getInstance().getToken(), coachId, requestBody);
            uploadCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    // Every response hides the loader, but only the request flagged last shows the
                    // toast and reloads the profile.
                    if (isLast) {
                        ToastUtils.showToast("");
                        initData();
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Resolves a Uri to a File: for file: it decodes the path and looks for a matching MediaStore
     * image row to take that row's stored path, for content: it reads the DATA column from the
     * provider, and for any other scheme it only logs. Returns null whenever no path is found.
     */
    public File getFileFromUri(Uri uri) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(DATA=?)"; the path goes in as a bound argument, so it
                // needs no quoting.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                                "", MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // With no media provider the query gives no cursor, and the file path is kept.
                if (cur != null) {
                    // Walks every matching row; the values from the last row win.
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getInt(cur.getColumnIndex(""));
                        path = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    }
                    cur.close();
                }
                // A non-zero id only builds a content Uri that is printed; the returned file still
                // comes from path.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            // moveToFirst is false for an empty result, which leaves path null and makes the
            // method return null.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
            if (path != null) {
                return new File(path);
            }
        } else {
            Log.i("tag", "Uri Scheme:" + uri.getScheme());
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        // Cancels the calls this activity still holds before the superclass tears it down.
        if (postCall != null && postCall.isExecuted()) {
            postCall.cancel();
        }
        if (uploadCall != null && uploadCall.isExecuted()) {
            uploadCall.cancel();
        }
        if (teacherInfoCall != null && teacherInfoCall.isExecuted()) {
            teacherInfoCall.cancel();
        }
        if (classListCall != null && !classListCall.isCanceled()) {
            classListCall.cancel();
        }
        if (evaluateCall != null && !evaluateCall.isCanceled()) {
            evaluateCall.cancel();
        }
        super.onDestroy();
    }
}
