/*
 * Shows one coach's profile page, keyed by the id passed through start. initView reads the id and
 * wires the review list and package grid adapters. initData then fires three independent Retrofit
 * requests: the profile (title, introduction, gallery and up to two team and two private courses),
 * the first page of reviews, and the class packages, each callback filling its own views. Course
 * buttons book or queue through CourseBookingHandler, and package buy buttons go through a shop
 * popup to ConfirmPayActivity; both paths can open LoginActivity with request code 5, after which
 * onActivityResult reloads the profile. onDestroy cancels any request still pending.
 */
package orange.com.manage.activity.teacher;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.ShopSelectPopup;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.mine.LoginActivity;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import orange.com.manage.callback.ClassOrderHandler;
import orange.com.orangesports_library.model.ShopModel;
import orange.com.orangesports_library.model.ShopProductItem;
import orange.com.orangesports_library.model.TeacherClassPackageModel;
import orange.com.orangesports_library.model.TeacherEvalated;
import orange.com.orangesports_library.model.TeacherInstraction;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;
import orange.com.orangesports_library.utils.view.ExpandListView;
import orange.com.orangesports_library.utils.view.ImageCycleView;
import orange.com.orangesports_library.utils.widget.RatingBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherInstractionActivity extends BaseActivity {
    @Bind(R.id.teacher_cycImageView)
    ImageCycleView teacherCycImageView;

    @Bind(R.id.empty_photo)
    TextView empty_photo;

    @Bind(R.id.teacher_tv_title)
    TextView teacherTvTitle;

    @Bind(R.id.teacher_evalate_total)
    TextView teacherTvTotal;

    @Bind(R.id.teacher_tv_detail)
    TextView teacherTvDetail;

    @Bind(R.id.teacher_ll_team)
    LinearLayout teacherLlTeam;

    @Bind(R.id.teacher_empty_team)
    LinearLayout teacher_empty_team;

    @Bind(R.id.teacher_ll_private)
    LinearLayout teacherLlPrivate;

    @Bind(R.id.teacher_empty_private)
    LinearLayout teacher_empty_private;

    @Bind(R.id.teacher_ll_evaluate)
    LinearLayout teacher_ll_evaluate;

    @Bind(R.id.teacher_empty_valuate)
    LinearLayout teacher_empty_valuate;

    @Bind(R.id.teacher_ll_pclass)
    LinearLayout teacherLlPclass;

    @Bind(R.id.teacher_gv_pclass)
    ExpandGridView teacherGvPclass;

    @Bind(R.id.mEvaluateListView)
    ExpandListView mEvaluateListView;
    
    /**
     * Two fixed slots per course kind, looked up in initView. The profile response fills at most
     * the first two entries of each course list into them.
     */
    private View teamCourseView1;
    private View teamCourseView2;
    private View privateCourseView1;
    private View privateCourseView2;

    /**
     * Set only by a successful profile response and read later by galleryListener, so it stays
     * null until loadInstraction succeeds.
     */
    private TeacherInstraction.DataBean coachData;
    private String coachId;

    /**
     * Held so onDestroy can cancel any request still in flight.
     */
    private Call<TeacherInstraction> instractionCall;
    private Call<TeacherEvalated> evaluateCall;
    private Call<TeacherClassPackageModel> packageCall;

    private HolderListAdapter<TeacherClassPackageModel.DataBean> packageAdapter;
    private HolderListAdapter<TeacherEvalated.DataBean> evaluateAdapter;

    /**
     * The activity itself, kept for use inside anonymous and inner classes, where this would mean
     * the listener.
     */
    private Context context = this;
    private ShopProductItem selectedProduct;
    /**
     * Replaced on each package buy tap and read back by PackageBuyListener when the popup reports
     * a click. selectedProduct holds the product last sent to checkout.
     */
    private ShopSelectPopup purchaseHelper;

    /**
     * Entry point for other screens. The coach id goes under "map_coachid", the key initView reads
     * back.
     */
    public static void start(Context context, String coach_id) {
        Intent intent = new Intent(context, TeacherInstractionActivity.class);
        intent.putExtra("map_coachid", coach_id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_instration;
    }

    @Override
    protected void initView() {
        coachId = getIntent().getStringExtra("map_coachid");
        // With no id, nothing is set up: the course slots and adapters stay null, and initData
        // checks for that.
        if (ListUtils.isEmpty(coachId) || coachId == null) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            return;
        }

        // The course slots are not annotation-bound and contain the same child ids, which is why
        // the bind methods search inside the slot view and not the whole activity.
        teamCourseView1 = findViewById(R.id.teacher_team1);
        teamCourseView2 = findViewById(R.id.teacher_team2);
        privateCourseView1 = findViewById(R.id.teacher_private1);
        privateCourseView2 = findViewById(R.id.teacher_private2);

        initAdapters();
    }

    private void initAdapters() {
        // Both adapters start with no items and are filled by setItems when their responses
        // arrive.
        evaluateAdapter = new HolderListAdapter<TeacherEvalated.DataBean>(this, R.layout.item_teacher_evalate, null) {
            @Override
            public void convert(ItemHolder holder, TeacherEvalated.DataBean bean) {
                RoundedImageView memberAvatar = holder.getView(R.id.member_avatar);
                RatingBar ratingBar = holder.getView(R.id.evaluate_rating);
                ImageUtils.displayAvatar(bean.getAvatar(), memberAvatar);
                View classType = holder.getView(R.id.class_type);
                // Course type "6" shows the class-type marker, the same type requested in
                // initData.
                classType.setVisibility("6".equals(bean.getCourse_type()) ? View.VISIBLE : View.INVISIBLE);
                // The nick name is shown unless is_hide is "1", in which case the reviewer appears
                // as an anonymous user.
                holder.setText(R.id.member_name, bean != null && !bean.getIs_hide().equals("1") ? bean.getNick_name() : "匿名用户");
                holder.setText(R.id.evaluate_content, bean.getContent());
                // course_time is a numeric string multiplied by 1000 before formatting, e.g.
                // "1700000000" becomes 1700000000000. A non-numeric value throws
                // NumberFormatException, and so does a non-numeric level two lines below.
                holder.setText(R.id.class_time, DateTimeUtil.formatDate(Long.valueOf(bean.getCourse_time()) * 1000));
                holder.setText(R.id.class_name, bean.getCourse_name());
                holder.setText(R.id.class_shop, bean.getShop_name());
                ratingBar.setStar(Float.valueOf(bean.getLevel()));
            }
        };

        packageAdapter = new HolderListAdapter<TeacherClassPackageModel.DataBean>(this, R.layout.item_pclass_heal, null) {
            @Override
            public void convert(ItemHolder holder, final TeacherClassPackageModel.DataBean bean) {
                TextView packageLabel = holder.getView(R.id.item_pch_tv_label);
                TextView packageClass = holder.getView(R.id.item_pch_tv_class);
                TextView packagePrice = holder.getView(R.id.item_pch_tv_price);
                TextView packageUsefulTime = holder.getView(R.id.item_pch_tv_num);
                TextView packageBuy = holder.getView(R.id.item_pch_btn_buy);
                // A discount of "20" gives the save_money string formatted with "20". An empty or
                // "0" discount falls back to the special-offer text.
                packageLabel.setText(!TextUtils.isEmpty(bean.getDiscount()) && !"0".equals(bean.getDiscount()) ? String.format(TeacherInstractionActivity.this.getResources().getString(R.string.save_money), bean.getDiscount()) : "特惠");
                packageClass.setText(bean.getProduct_name());
                // Price gets a yuan-sign prefix and the use count a sessions suffix, e.g. price
                // "299" and 10 uses show ￥299 and 10节.
                packagePrice.setText("￥" + bean.getPrice());
                packageUsefulTime.setText(bean.getUseful_times() + "节");
                packageBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Buying needs both the logged-in flag and a non-empty token. Otherwise
                        // the login screen opens with request code 5, which makes onActivityResult
                        // reload the profile.
                        if (AppPreferences.getInstance().isLoggedIn() && !TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
                            // A new popup for each tap, anchored to the title view and given the
                            // package's shop data. Its PackageBuyListener reads purchaseHelper
                            // back when the user picks a shop.
                            purchaseHelper = new ShopSelectPopup(context, teacherTvTitle, new PackageBuyListener(bean), bean.getShop());
                            purchaseHelper.show();
                        } else {
                            Intent intent = new Intent(TeacherInstractionActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 5);
                        }
                    }
                });
            }
        };

        mEvaluateListView.setAdapter(evaluateAdapter);
        teacherGvPclass.setAdapter(packageAdapter);
    }

    @Override
    protected void initData() {
        // initView stops before the slots and adapters when there is no coach id: nothing to load.
        if (evaluateAdapter == null) return;
        // The three requests run concurrently, and each one shows and hides the loading indicator
        // on its own.
        loadInstraction(coachId);
        // Only page 0 of reviews for this course type is requested here.
        loadEvaluates(coachId, 0, "6");
        loadClassPackages();
    }

    private void loadClassPackages() {
        showDefaultLoading();
        packageCall = CacheApiClient.getApiService().getTeacherClassPackage(coachId);
        packageCall.enqueue(new Callback<TeacherClassPackageModel>() {
            @Override
            public void onResponse(Call<TeacherClassPackageModel> call, Response<TeacherClassPackageModel> response) {
                hideLoading();
                // An empty or missing package list leaves the grid as it was instead of clearing
                // it.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0)
                    packageAdapter.setItems(response.body().getData(), true);
            }

            @Override
            public void onFailure(Call<TeacherClassPackageModel> call, Throwable t) {
                // The only cancel in this class is in onDestroy, so a cancelled call leaves the
                // views alone.
                if (call.isCanceled()) return;
                hideLoading();
                checkNetwork();
            }
        });
    }

    private void loadInstraction(String coachId) {
        showDefaultLoading();

        instractionCall = CacheApiClient.getApiService().getTeacherInstraction(coachId, AppPreferences.getInstance().getToken());
        instractionCall.enqueue(new Callback<TeacherInstraction>() {
            @Override
            public void onResponse(Call<TeacherInstraction> call, Response<TeacherInstraction> response) {
                hideLoading();
                // A failure or empty body keeps the previous state; coachData is replaced only by
                // a body that has data.
                if (!response.isSuccess() || response.body() == null || response.body().getData() == null) return;
                coachData = response.body().getData();

                // nullToEmpty keeps a missing name, work life or introduction from turning into
                // the text "null" in the title or in the formatted teach_time string.
                setTitle(nullToEmpty(coachData.getCoach_name()));

                //基本信息
                teacherTvTitle.setText(String.format(getResources().getString(R.string.teach_time), nullToEmpty(coachData.getWork_life())));
                teacherTvDetail.setText(nullToEmpty(coachData.getIntroduction()));

                //轮播图
                if (coachData.getGallery() == null || coachData.getGallery().size() <= 0) {
                    empty_photo.setVisibility(View.VISIBLE);
                    teacherCycImageView.setVisibility(View.GONE);
                } else {
                    empty_photo.setVisibility(View.GONE);
                    teacherCycImageView.setVisibility(View.VISIBLE);
                    // The raw ArrayList cast assumes the parsed gallery list is an ArrayList.
                    // galleryListener opens the full-screen preview on tap.
                    teacherCycImageView.setImageResources((ArrayList) coachData.getGallery(), galleryListener, 0, false);
                }

                //小队课
                if (coachData.getPublic_course() == null || coachData.getPublic_course().size() < 1) {
                    teacher_empty_team.setVisibility(View.VISIBLE);
                    teamCourseView1.setVisibility(View.GONE);
                    teamCourseView2.setVisibility(View.GONE);
                } else {
                    teacher_empty_team.setVisibility(View.GONE);
                    teacherLlTeam.setVisibility(View.VISIBLE);
                    // Slot filling works like this: a list [A] shows A in slot one and hides slot
                    // two; [A, B, C] shows A and B and ignores C; a null first entry hides slot
                    // one while slot two can still show B.
                    if (coachData.getPublic_course().get(0) != null) {
                        teamCourseView1.setVisibility(View.VISIBLE);
                        bindPublicCourse(teamCourseView1, coachData.getPublic_course().get(0));
                    } else {
                        teamCourseView1.setVisibility(View.GONE);
                    }
                    // The size check keeps get(1) from throwing IndexOutOfBoundsException on a
                    // one-element list.
                    if (coachData.getPublic_course().size() > 1 && coachData.getPublic_course().get(1) != null) {
                        teamCourseView2.setVisibility(View.VISIBLE);
                        bindPublicCourse(teamCourseView2, coachData.getPublic_course().get(1));
                    } else {
                        teamCourseView2.setVisibility(View.GONE);
                    }
                }

                //私教课
                if (coachData.getPrivate_course() == null || coachData.getPrivate_course().size() < 1) {
                    teacher_empty_private.setVisibility(View.VISIBLE);
                    privateCourseView1.setVisibility(View.GONE);
                    privateCourseView2.setVisibility(View.GONE);
                } else {
                    teacher_empty_private.setVisibility(View.GONE);
                    teacherLlPrivate.setVisibility(View.VISIBLE);
                    // Private courses follow the same two-slot rules as team courses above.
                    if (coachData.getPrivate_course().get(0) != null) {
                        privateCourseView1.setVisibility(View.VISIBLE);
                        bindPrivateCourse(privateCourseView1, coachData.getPrivate_course().get(0));
                    } else {
                        privateCourseView1.setVisibility(View.GONE);
                    }
                    if (coachData.getPrivate_course().size() > 1 && coachData.getPrivate_course().get(1) != null) {
                        privateCourseView2.setVisibility(View.VISIBLE);
                        bindPrivateCourse(privateCourseView2, coachData.getPrivate_course().get(1));
                    } else {
                        privateCourseView2.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<TeacherInstraction> call, Throwable t) {
                hideLoading();
            }
        });
    }

    private void loadEvaluates(String coachId, int page, String course_type) {
        showDefaultLoading();

        evaluateCall = CacheApiClient.getApiService().getTeacherEvalateList(coachId, null, page, course_type);
        evaluateCall.enqueue(new Callback<TeacherEvalated>() {
            @Override
            public void onResponse(Call<TeacherEvalated> call, Response<TeacherEvalated> response) {
                hideLoading();
                if (!response.isSuccess() || response.body() == null) return;
                final List<TeacherEvalated.DataBean> models = response.body().getData();
                // getTotal() below 1 shows "0", and otherwise its value, e.g. 12 shows "12",
                // inside the evalate string.
                teacherTvTotal.setText(String.format(getResources().getString(R.string.evalate), (response.body().getTotal() < 1 ? "0" : "" + response.body().getTotal())));

                if (models != null && models.size() > 0) {
                    teacher_empty_valuate.setVisibility(View.GONE);
                    evaluateAdapter.setItems(models, true);
                } else {
                    // An empty list overwrites the total line with zero reviews, even if the body
                    // reported a total above zero.
                    teacherTvTotal.setText("评价(0)");
                    teacher_empty_valuate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TeacherEvalated> call, Throwable t) {
                teacherTvTotal.setText("评价(0)");
                hideLoading();
                teacher_ll_evaluate.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fills one team-course slot and sets its button from apply_status. Status 1 shows the booked
     * text and status 3 the queued text, both on a transparent, non-clickable button with no new
     * listener. Any other status gets a clickable orange button and a CourseBookingHandler.
     */
    private void bindPublicCourse(View convertView, TeacherInstraction.DataBean.PublicCourseBean publicCourseData) {
        TextView publicTvName = (TextView) convertView.findViewById(R.id.item_teacher_tv_name);
        TextView publicTvPrice = (TextView) convertView.findViewById(R.id.item_teacher_tv_price);
        TextView publicTvDay = (TextView) convertView.findViewById(R.id.item_teacher_tv_day);
        TextView publicTvWeek = (TextView) convertView.findViewById(R.id.item_teacher_tv_week);
        TextView publicTvHour = (TextView) convertView.findViewById(R.id.item_teacher_tv_hour);
        TextView publicTvAddress = (TextView) convertView.findViewById(R.id.item_teacher_tv_address);
        Button publicBtnQueue = (Button) convertView.findViewById(R.id.item_teacher_btn_appointment);
        publicTvName.setText(publicCourseData.getCourse_name());
        publicTvPrice.setText(publicCourseData.getCourse_cost());
        publicTvDay.setText(publicCourseData.getCourse_day());
        publicTvWeek.setText(publicCourseData.getCourse_week());
        publicTvHour.setText(publicCourseData.getCourse_time());
        publicTvAddress.setText(publicCourseData.getShop_name());
        if (publicCourseData.getApply_status() == 1) {
            publicBtnQueue.setClickable(false);
            publicBtnQueue.setText("已预约");
            publicBtnQueue.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (publicCourseData.getApply_status() == 3) {
            publicBtnQueue.setClickable(false);
            publicBtnQueue.setText("已排队");
            publicBtnQueue.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            // A course counts as full when total_quantity equals apply_quantity as strings. For
            // "20" and "20" the button offers to queue and the handler gets queue flag "1"; for
            // "20" and "18" it offers booking, with flag "0".
            if (publicCourseData.getTotal_quantity().equals(publicCourseData.getApply_quantity())) {
                publicBtnQueue.setClickable(true);
                publicBtnQueue.setText("排队");
                publicBtnQueue.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_coner_btn));
            } else {
                publicBtnQueue.setClickable(true);
                publicBtnQueue.setText("预约");
                publicBtnQueue.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_coner_btn));
            }
            // The handler keeps this button so a successful order can restyle it in place.
            publicBtnQueue.setOnClickListener(new CourseBookingHandler(context, getFragmentManager(), publicCourseData.getShop_id(), publicCourseData.getCourse_id(), publicBtnQueue, publicCourseData.getTotal_quantity().equals(publicCourseData.getApply_quantity()) ? "1" : "0"));
        }
    }

    /**
     * Same binding as bindPublicCourse, for a private-course slot. The two course beans are
     * separate types, so the code is repeated for each type.
     */
    private void bindPrivateCourse(View convertView, TeacherInstraction.DataBean.PrivateCourseBean privateCourseData) {
        TextView privateTvName = (TextView) convertView.findViewById(R.id.item_teacher_tv_name);
        TextView privateTvPrice = (TextView) convertView.findViewById(R.id.item_teacher_tv_price);
        TextView privayeTvDay = (TextView) convertView.findViewById(R.id.item_teacher_tv_day);
        TextView privateTvWeek = (TextView) convertView.findViewById(R.id.item_teacher_tv_week);
        TextView privateTvHour = (TextView) convertView.findViewById(R.id.item_teacher_tv_hour);
        TextView privateTvAddress = (TextView) convertView.findViewById(R.id.item_teacher_tv_address);
        Button privateBtnQueue = (Button) convertView.findViewById(R.id.item_teacher_btn_appointment);
        privateTvName.setText(privateCourseData.getCourse_name());
        privateTvPrice.setText(privateCourseData.getCourse_cost());
        privayeTvDay.setText(privateCourseData.getCourse_day());
        privateTvWeek.setText(privateCourseData.getCourse_week());
        privateTvHour.setText(privateCourseData.getCourse_time());
        privateTvAddress.setText(privateCourseData.getShop_name());
        if (privateCourseData.getApply_status() == 1) {
            privateBtnQueue.setClickable(false);
            privateBtnQueue.setText("已预约");
            privateBtnQueue.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (privateCourseData.getApply_status() == 3) {
            privateBtnQueue.setClickable(false);
            privateBtnQueue.setText("已排队");
            privateBtnQueue.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            if (privateCourseData.getTotal_quantity().equals(privateCourseData.getApply_quantity())) {
                privateBtnQueue.setClickable(true);
                privateBtnQueue.setText("排队");
                privateBtnQueue.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_coner_btn));
            } else {
                privateBtnQueue.setClickable(true);
                privateBtnQueue.setText("预约");
                privateBtnQueue.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_coner_btn));
            }
            privateBtnQueue.setOnClickListener(new CourseBookingHandler(context, getFragmentManager(), privateCourseData.getShop_id(), privateCourseData.getCourse_id(), privateBtnQueue, privateCourseData.getTotal_quantity().equals(privateCourseData.getApply_quantity()) ? "1" : "0"));
        }

    }

    /**
     * Used for values that go into setTitle and String.format.
     */
    private String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Each section container opens the same list screen, told apart by intent_type (team 0,
     * private 1, reviews 2) and given the coach id.
     */
    @OnClick({R.id.teacher_ll_team, R.id.teacher_ll_private, R.id.teacher_ll_evaluate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.teacher_ll_team:
                Intent intentTeam = new Intent(this, TeacherTeamEvalateActivity.class);
                intentTeam.putExtra("intent_type", 0);
                intentTeam.putExtra("coach_id", coachId);
                startActivity(intentTeam);
                break;
            case R.id.teacher_ll_private:
                Intent intentPrivate = new Intent(this, TeacherTeamEvalateActivity.class);
                intentPrivate.putExtra("intent_type", 1);
                intentPrivate.putExtra("coach_id", coachId);
                startActivity(intentPrivate);
                break;
            case R.id.teacher_ll_evaluate:
                Intent evalate = new Intent(this, TeacherTeamEvalateActivity.class);
                evalate.putExtra("intent_type", 2);
                evalate.putExtra("coach_id", coachId);
                startActivity(evalate);
                break;
        }
    }

    /**
     * Attached only when a gallery is shown, so coachData is set by the time it runs. position is
     * passed to the preview as the starting image.
     */
    private ImageCycleView.ImageClickListener galleryListener = new ImageCycleView.ImageClickListener() {
        @Override
        public void onItemClick(int position, View imageView) {
            if (!ListUtils.isEmpty(coachData.getGallery()) && coachData.getGallery() != null) {
                BasePhotoSwapActivity.startPreview(TeacherInstractionActivity.this, SaveLocalPhotoSwapActivity.class,
                        BasePhotoSwapActivity.toPreviewModels((ArrayList) coachData.getGallery()), position);
            } else {
                // Message shown when the gallery is empty.
                ToastUtils.showToast("图片地址不正确");
            }
        }
    };


    /**
     * Request code 5 comes from the package buy button and from onLoginRequired. The profile is
     * fetched again whatever the result code, with the token stored after login; reviews and
     * packages are not reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5) {
            loadInstraction(coachId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapts ClassOrderHandler's callbacks to this screen. Loading goes to the activity's
     * indicator, a login requirement opens the login screen with request code 5, and success
     * restyles the tapped button.
     */
    private class CourseBookingHandler extends ClassOrderHandler {
        private Button bookButton;

        public CourseBookingHandler(Context context, FragmentManager manager, String shopId, String courseId, Button button, String queueFlag) {
            // queueFlag is the "1" or "0" full-course value computed in the bind methods.
            super(context, manager, shopId, courseId, queueFlag);
            bookButton = button;
        }

        @Override
        public void showLoading() {
            TeacherInstractionActivity.this.showDefaultLoading();
        }

        @Override
        public void hideLoading() {
            TeacherInstractionActivity.this.hideLoading();
        }

        @Override
        public void onLoginRequired() {
            Intent intent = new Intent(TeacherInstractionActivity.this, LoginActivity.class);
            TeacherInstractionActivity.this.startActivityForResult(intent, 5);
        }

        /**
         * Matches the look set for apply_status 1 in the bind methods. The button keeps this look
         * until a profile reload rebinds the slot.
         */
        @Override
        public void onOrderSuccess() {
            bookButton.setText("已预约");
            bookButton.setClickable(false);
            bookButton.setBackgroundColor(TeacherInstractionActivity.this.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Click listener given to ShopSelectPopup. It turns the chosen shop and this package into a
     * ShopProductItem and opens ConfirmPayActivity.
     */
    private class PackageBuyListener implements View.OnClickListener {
        private TeacherClassPackageModel.DataBean packageData;

        public PackageBuyListener(TeacherClassPackageModel.DataBean data) {
            packageData = data;
        }

        @Override
        public void onClick(View v) {
            // Guards a click that arrives while no popup is stored in the activity field.
            if (purchaseHelper == null) {
                ToastUtils.showToast("暂时不能购买...");
                return;
            }
            purchaseHelper.dismiss();
            ShopModel shop = purchaseHelper.getSelectedShop();
            selectedProduct = new ShopProductItem();
            selectedProduct.setShopName(shop.getShop_name());
            selectedProduct.setShopId(shop.getShop_id());
            selectedProduct.setProduct_id(packageData.getProduct_id());
            // The product name joins name, use count and the private-session suffix, e.g. "Yoga"
            // and 10 give "Yoga10次私教". The package price goes into the discount field.
            selectedProduct.setProduct_name(packageData.getProduct_name() + packageData.getUseful_times() + "次私教");
            selectedProduct.setDiscount(packageData.getPrice());
            selectedProduct.setImgUrl(packageData.getAvatar());
            Intent intent = new Intent(context, ConfirmPayActivity.class);
            // The cast picks the Parcelable overload of putExtra, so ShopProductItem must
            // implement Parcelable.
            intent.putExtra("product_info", (Parcelable) selectedProduct);
            intent.putExtra("type", 0);
            intent.putExtra("useful_time", packageData.getIndate());
            context.startActivity(intent);
        }
    }

    /**
     * Cancelling pending calls keeps their callbacks from updating views of a destroyed activity;
     * the package callback checks isCanceled for this reason.
     */
    @Override
    protected void onDestroy() {
        if (instractionCall != null && !instractionCall.isCanceled()) instractionCall.cancel();
        if (evaluateCall != null && !evaluateCall.isCanceled()) evaluateCall.cancel();
        if (packageCall != null && !packageCall.isCanceled()) packageCall.cancel();
        super.onDestroy();
    }
}
