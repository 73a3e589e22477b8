/*
 * Runs a home-screen fragment: a pull-to-refresh page with an auto-sliding advert banner, a
 * body-test card, a private-lesson card, an asanas photo grid, a seven-day strip that picks a date
 * for the shop's courses, and the member's booked classes. initViews finds the views, builds the
 * adapters and the seven dates, then calls loadData, which asks the MainTeacherPresenter for each
 * section. The presenter answers through the MainTeacherView callbacks, and each callback swaps
 * either a filled card or a placeholder into its section container. The AppPreferences login state
 * decides which requests are sent and which callback closes the refresh header. A background
 * thread posts page indexes to a Handler that moves the banner, and the volatile scrollAllowed and
 * running flags pause or end it; touch, lifecycle and refresh code set those flags.
 */
package orange.com.manage.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.helper.ViewUtils;
import com.android.helper.dialog2.OrderDialog;
import com.android.helper.dialog2.ShareDialogHelper;
import com.roundedimage.ResizaSquareRoundedImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.ygway.ActionAsanasAdapter;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.login.PassWorldLoginActivity;
import orange.com.manage.activity.mine.UserOrderActivity;
import orange.com.manage.activity.mvp.base.BaseMvpFragment;
import orange.com.manage.activity.mvp.presenter.BasePresenter;
import orange.com.manage.activity.teacher.MTTestMemberTestActivity;
import orange.com.manage.activity.ygway.AdvertPackageActivity;
import orange.com.manage.activity.ygway.AllYogaAsanasActivity;
import orange.com.manage.activity.ygway.EverydayShareListActivity;
import orange.com.manage.activity.ygway.SearchShopListActivity;
import orange.com.manage.activity.ygway.YogaPrivateListActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.callback.ClassOrderHandler;
import orange.com.manage.main.presenter.MainTeacherPresenter;
import orange.com.manage.main.view.MainTeacherView;
import orange.com.orangesports_library.model.ActionAsanasDateModel;
import orange.com.orangesports_library.model.AllShopClass;
import orange.com.orangesports_library.model.AsanasPicModel;
import orange.com.orangesports_library.model.BodyTestInfoModel;
import orange.com.orangesports_library.model.ClassTime;
import orange.com.orangesports_library.model.MemberYogaModel;
import orange.com.orangesports_library.model.OrderTestInfoModel;
import orange.com.orangesports_library.model.YogaPrivateModel;
import orange.com.orangesports_library.model.YogaWayAdvertModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.screen.ScreenUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import orange.com.orangesports_library.utils.view.ExpandGridView;
import orange.com.orangesports_library.utils.view.ExpandListView;
import orange.com.orangesports_library.utils.view.ExtendedViewPager;

/**
 * The fragment is its own click listener for every button and day cell, its own presenter view and
 * its own refresh listener. The host context must implement ClassBookListener, or the cast in
 * onAttach throws ClassCastException.
 */
public class MainYogaWayFragment extends BaseMvpFragment implements View.OnClickListener, MainTeacherView, PullToRefreshView.OnHeaderRefreshListener {

    //顶部控件
    private PullToRefreshView pullRefreshView;
    //分享布局
    private LinearLayout backgroundContainer;
    private TextView studentName;// 学生姓名
    /**
     * Shows one page per advert from BannerAdapter. BannerPageListener reports page changes back
     * into currentPage and the indicator dots.
     */
    private ExtendedViewPager bannerPager;
    private ShareDialogHelper shareDialog;//分享的功能


    /**
     * Each bind or placeholder method clears this container before it adds one view, so it holds
     * either the body-test card or a placeholder, never both.
     */
    private LinearLayout bodyTestContainer;
    private LinearLayout myPrivateContainer;
    private TextView sortNumber; //体式
    /**
     * Grid of asana photos backed by asanasAdapter; setAdapter is called once, in initAdapters.
     */
    private ExpandGridView photoGridView;

    private TextView todayClass;
    private TextView changeShopButton;
    /**
     * Holds either one ExpandListView over courseAdapter or a single placeholder; bindTodayClass
     * and the placeholder methods clear it first.
     */
    private LinearLayout classListContainer;
    /**
     * Holds the booked-class list followed by a footer text, or a single placeholder when there is
     * nothing booked.
     */
    private LinearLayout classOrderContainer;//订单课程相关

    /**
     * Rewritten on every advert load with today's weekday and month/day, so it follows the device
     * date at refresh time.
     */
    private TextView monthWeekText;
    /**
     * Hidden by showLoggedOutViews and shown again whenever a shop-class result or its placeholder
     * is bound.
     */
    private LinearLayout topTimeLayout;
    /**
     * The seven day cells. Cell N (one..seven) maps to weekDays index N-1, and onClick sets
     * selectedIndex to that index.
     */
    private LinearLayout oneLayout, twoLayout, threeLayout, fourLayout, fiveLayout, sixLayout, sevenLayout;
    private TextView oneDayText, oneWeekText, twoDayText, twoWeekText, threeDayText, threeWeekText,
            fourDayText, fourWeekText, fiveDayText, fiveWeekText, sixDayText, sixWeekText, sevenDayText, sevenWeekText;
    /**
     * Index into weekDays, 0 to 6, where 0 is the first built day. refreshData and a shop change
     * reset it to 0, and loadData and onDaySelected read the date at this index.
     */
    private int selectedIndex = 0;//今日选中

    /**
     * Filled by buildWeek, which appends seven entries per call. bindWeekLabels reads indexes 0 to
     * 6, and the day requests read selectedIndex.
     */
    private List<ClassTime.DataBean> weekDays;
    /**
     * Captured from getActivity() in onAttach; the banner dots and the shop picker intent use it
     * as their context.
     */
    private Context activity;
    /**
     * Set in initViews. Every placeholder builder inflates through it, so those builders can only
     * run after initViews.
     */
    private LayoutInflater inflater;

    //广告
    private ImageView[] indicators = null;
    /**
     * Shared by the slide thread, which advances it, and by BannerPageListener on the UI side,
     * which overwrites it after a swipe, hence the atomic type. With three adverts the thread
     * sends 0, 1, 2, 0, 1 and so on.
     */
    private AtomicInteger currentPage = new AtomicInteger(0);
    /**
     * Written on the UI thread by touch, lifecycle and refresh code and read by the slide thread;
     * volatile makes the writes visible there. While false, no page messages are sent.
     */
    private volatile boolean scrollAllowed = true;
    /**
     * Last advert list from onAdvertPicsLoaded; the share button uses only its first entry.
     */
    private List<YogaWayAdvertModel.DataBean> adverts;

    /**
     * Cleared by onDestroyView to end the slide thread's while loop; setupBanner sets it true
     * again before starting a new thread.
     */
    private volatile boolean running = true;
    /**
     * Pause between banner steps in milliseconds; advanceBanner sleeps for this long after each
     * page message.
     */
    private int scrollIntervalMillis = 3000;
    // 根据Handler原理刷新轮播图
    private final Handler pageHandler = new Handler(Looper.myLooper()) {

        // msg.what carries the page index to show, not a message kind. The handler runs on the
        // looper of the thread that built the fragment, so the pager is moved there and not on the
        // slide thread.
        @Override
        public void handleMessage(android.os.Message msg) {
            bannerPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    /**
     * Null means no slide thread exists. setupBanner starts one only while this is null, and
     * onDestroyView interrupts it and sets it back to null.
     */
    private Thread slideThread;  // 初始化轮播线程
    private ActionAsanasAdapter asanasAdapter;
    /**
     * Binds the selected day's shop courses; every list that bindTodayClass creates shares this
     * instance.
     */
    private HolderListAdapter<AllShopClass.DataBean.CourseBean> courseAdapter;
    /**
     * Binds the member's booked classes; bindOrderClass creates a new list view for it on each
     * load.
     */
    private HolderListAdapter<MemberYogaModel.DataBean.ApplyBean> applyAdapter;
    /**
     * Static, so every instance of the fragment shares it. onCreate sets it to now, and each
     * addDays call replaces it with a calendar set to the date it computed.
     */
    private static Calendar calendar;

    /**
     * The host activity as cast in onAttach; the placeholder "book a class" buttons hand off to
     * its onClassBook.
     */
    private ClassBookListener listener;
    /**
     * Created anew each time showBodyTestPlaceholder runs. onOrderTestInfoLoaded, the apply-test
     * callbacks and the shop-picker result act on the most recent instance.
     */
    private OrderDialog bodyTestHelper;

    /**
     * Returns a MainTeacherPresenter. Every cast of presenter to MainTeacherPresenter in this
     * class depends on the presenter being of that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Takes no arguments and sets no Bundle; all state is loaded over the network after the view
     * is built.
     */
    public static MainYogaWayFragment newInstance() {
        return new MainYogaWayFragment();
    }

    /**
     * Stores the activity before calling super. The cast of context to ClassBookListener throws if
     * the host does not implement it.
     */
    @Override
    public void onAttach(Context context) {
        activity = getActivity();
        super.onAttach(context);
        listener = (ClassBookListener) context;
    }

    /**
     * Prepares an empty day list and a calendar at the current time before super runs; initViews
     * later uses that calendar's time as the first day of the strip.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        weekDays = new ArrayList<>();
        calendar = Calendar.getInstance();
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads every section with the loading dialog, starting again from the first day. Day cell
     * backgrounds are left as they were.
     */
    public void refreshData() {
        selectedIndex = 0;
        loadData(true);
    }

    public MainTeacherPresenter newPresenter() {
        return new MainTeacherPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yoga_way_layout;
    }

    /**
     * The order of steps matters: initAdapters needs photoGridView, and buildWeek must run before
     * bindWeekLabels and loadData because both read weekDays by index.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        inflater = LayoutInflater.from(getActivity());
        pullRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        // Sets the banner area height to half the screen width using integer math: a 1080 px wide
        // screen gives 1080 / 16 = 67, then 67 * 8 = 536 px.
        view.findViewById(R.id.rl_shareShow_background).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenSize(getActivity()).x / 16 * 8));
        bannerPager = (ExtendedViewPager) view.findViewById(R.id.pager_background);
        backgroundContainer = (LinearLayout) view.findViewById(R.id.ll_background);
        studentName = (TextView) view.findViewById(R.id.student_name);
        ImageView shareListButton = (ImageView) view.findViewById(R.id.btn_share_list);
        monthWeekText = (TextView) view.findViewById(R.id.month_week_text);
        ImageView shareButton = (ImageView) view.findViewById(R.id.share_btn);
        //各功能模块部分
        bodyTestContainer = (LinearLayout) view.findViewById(R.id.body_test_container);
        myPrivateContainer = (LinearLayout) view.findViewById(R.id.ll_myPrivateContainer);
        sortNumber = (TextView) view.findViewById(R.id.sort_number);
        photoGridView = (ExpandGridView) view.findViewById(R.id.photo_gridView);
        todayClass = (TextView) view.findViewById(R.id.today_class);
        TextView allPrivateButton = (TextView) view.findViewById(R.id.all_private_btn);
        TextView allBodyButton = (TextView) view.findViewById(R.id.all_body_btn);
        TextView allFormButton = (TextView) view.findViewById(R.id.all_form_btn);
        changeShopButton = (TextView) view.findViewById(R.id.change_shop_btn);
        classListContainer = (LinearLayout) view.findViewById(R.id.class_list_container);
        classOrderContainer = (LinearLayout) view.findViewById(R.id.class_order_container);
        TextView allOrderButton = (TextView) view.findViewById(R.id.all_order_btn);
        // 日期切换
        topTimeLayout = (LinearLayout) view.findViewById(R.id.top_time_layout);
        oneLayout = (LinearLayout) view.findViewById(R.id.one_layout);
        oneDayText = (TextView) view.findViewById(R.id.oneDay_text);
        oneWeekText = (TextView) view.findViewById(R.id.oneWeek_text);
        twoLayout = (LinearLayout) view.findViewById(R.id.two_layout);
        twoDayText = (TextView) view.findViewById(R.id.twoDay_text);
        twoWeekText = (TextView) view.findViewById(R.id.twoWeek_text);
        threeLayout = (LinearLayout) view.findViewById(R.id.three_layout);
        threeDayText = (TextView) view.findViewById(R.id.threeDay_text);
        threeWeekText = (TextView) view.findViewById(R.id.threeWeek_text);
        fourLayout = (LinearLayout) view.findViewById(R.id.four_layout);
        fourDayText = (TextView) view.findViewById(R.id.fourDay_text);
        fourWeekText = (TextView) view.findViewById(R.id.fourWeek_text);
        fiveLayout = (LinearLayout) view.findViewById(R.id.five_layout);
        fiveDayText = (TextView) view.findViewById(R.id.fiveDay_text);
        fiveWeekText = (TextView) view.findViewById(R.id.fiveWeek_text);
        sixLayout = (LinearLayout) view.findViewById(R.id.six_layout);
        sixDayText = (TextView) view.findViewById(R.id.sixDay_text);
        sixWeekText = (TextView) view.findViewById(R.id.sixWeek_text);
        sevenLayout = (LinearLayout) view.findViewById(R.id.seven_layout);
        sevenDayText = (TextView) view.findViewById(R.id.sevenDay_text);
        sevenWeekText = (TextView) view.findViewById(R.id.sevenWeek_text);
        //需要下拉刷新
        pullRefreshView.setEnablePullTorefresh(true);
        pullRefreshView.setEnablePullLoadMoreDataStatus(false);

        pullRefreshView.setOnHeaderRefreshListener(this);
        oneLayout.setOnClickListener(this);
        twoLayout.setOnClickListener(this);
        threeLayout.setOnClickListener(this);
        fourLayout.setOnClickListener(this);
        fiveLayout.setOnClickListener(this);
        sixLayout.setOnClickListener(this);
        sevenLayout.setOnClickListener(this);
        //各种点击事件
        allPrivateButton.setOnClickListener(this);
        allOrderButton.setOnClickListener(this);
        shareListButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        allBodyButton.setOnClickListener(this);
        allFormButton.setOnClickListener(this);
        changeShopButton.setOnClickListener(this);
        //配置控件
        shareDialog = new ShareDialogHelper(getActivity());
        initAdapters();
        // Builds seven days starting from the calendar set in onCreate, which is today at the time
        // the fragment was created.
        buildWeek(calendar.getTime());
        bindWeekLabels();
        loadData(true);
    }

    /**
     * showDialog is true for the first load and for refreshData, and false for pull-to-refresh,
     * which shows its own header. Logged in, six requests go out, and the course request uses the
     * date at selectedIndex. Logged out, only the adverts and the asanas are requested, the latter
     * with a null token.
     */
    private void loadData(boolean showDialog) {
        //加载首页广告模块
        ((MainTeacherPresenter) presenter).loadAdvertPics("" + MainActivity.siteId, showDialog);
        // Logged in, the pull-to-refresh header is closed by onMemberYogaLoaded or onMemberYogaError.
        // Logged out, it is closed by onAdvertPicsLoaded or onAdvertPicsError.
        if (AppPreferences.getInstance().isLoggedIn()) {
            //加载体测
            ((MainTeacherPresenter) presenter).loadBodyTestInfo(AppPreferences.getInstance().getToken(), showDialog);
            //加载我的私教
            ((MainTeacherPresenter) presenter).loadYogaPrivateInfo(AppPreferences.getInstance().getToken(), showDialog);
            //加载体式
            ((MainTeacherPresenter) presenter).loadAsanasInfo(AppPreferences.getInstance().getToken(), showDialog);
            //今日授课
            ((MainTeacherPresenter) presenter).loadShopClass(AppPreferences.getInstance().getToken(), DateTimeUtil.formatDate(weekDays.get(selectedIndex).getTimestamp()), showDialog);
            //课程预约模块
            ((MainTeacherPresenter) presenter).loadMemberYoga(AppPreferences.getInstance().getToken(), showDialog);

        } else {
            ((MainTeacherPresenter) presenter).loadAsanasInfo(null, showDialog);
        }
    }

    private void initAdapters() {
        // Any tap on an asana cell, once logged in, opens the full asanas screen with request code
        // 103; a RESULT_OK return reloads the grid in onActivityResult.
        asanasAdapter = new ActionAsanasAdapter(getActivity(), new ActionAsanasAdapter.ActionAsanasListener() {
            @Override
            public void onActionClick(int position, ActionAsanasDateModel model) {
                if (checkLogin()) {
                    Intent intent = new Intent(getActivity(), AllYogaAsanasActivity.class);
                    startActivityForResult(intent, 103);
                }
            }
        });

        // One adapter is shared by every list that bindTodayClass creates. setItems replaces its
        // items.
        courseAdapter = new HolderListAdapter<AllShopClass.DataBean.CourseBean>(getActivity(),
                R.layout.adapter_today_class_item_layout, null) {
            // Binds one course row. The count is hidden for ended courses (status 0). The button's
            // text, colours and enabled state follow the status codes listed below. A status
            // outside 0 to 3 leaves the button as the recycled view had it.
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void convert(final ItemHolder holder, final AllShopClass.DataBean.CourseBean item) {
                RoundedImageView coachPicView = holder.getView(R.id.coach_pic);
                TextView actionButton = holder.getView(R.id.action_course);
                ImageUtils.displayAvatar(item.getCoach_avatar(), coachPicView);

                holder.setText(R.id.course_name, item.getCourse_name());
                holder.setText(R.id.course_tag, item.getIntroduction());
                // Start and end times are joined as the server sends them, with no formatting.
                holder.setText(R.id.course_time, item.getStart_time() + "-" + item.getEnd_time());
                holder.setText(R.id.course_price, getString(R.string.partner_in_come_format, item.getCourse_cost()));
                TextView courseNumView = holder.getView(R.id.order_num);
                // Shows applied over total, for example 12/20. The same two values decide the
                // queue-or-book choice below.
                courseNumView.setText(item.getApply_quantity() + "/" + item.getTotal_quantity());
                //人数可见性
                ViewUtils.setVisible(courseNumView, item.getCourse_status() != 0);

                // 0 已结束，1 可预约或排队，2 已预约，3 已排队
                if (item.getCourse_status() == 0) {
                    actionButton.setText("已结束");
                    actionButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.refuse_color));
                    actionButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.today_class_button_end_bg));
                    actionButton.setClickable(false);
                    actionButton.setEnabled(false);
                } else if (item.getCourse_status() == 2) {
                    actionButton.setText("已预约");
                    actionButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_80));
                    actionButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_city_select));
                    actionButton.setClickable(false);
                    actionButton.setEnabled(false);
                } else if (item.getCourse_status() == 3) {
                    actionButton.setText("已排队");
                    actionButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_80));
                    actionButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_city_select));
                    actionButton.setClickable(false);
                    actionButton.setEnabled(false);
                } else if (item.getCourse_status() == 1) {
                    // The course is full when the two quantities are equal by equals(). For
                    // example "20" and "20" show the queue button, and "12" and "20" show the book
                    // button.
                    if (item.getTotal_quantity().equals(item.getApply_quantity())) {
                        actionButton.setText("排队");
                        actionButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_347bd3));
                        actionButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.blue_sloid_coner));
                        actionButton.setClickable(true);
                        actionButton.setEnabled(true);
                    } else {
                        actionButton.setText("预约");
                        actionButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.title_color));
                        actionButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.today_class_button_enable_bg));
                        actionButton.setClickable(true);
                        actionButton.setEnabled(true);
                    }
                }
                // A new handler is attached on every bind. It passes "1" as the full flag when the
                // course is full, "0" otherwise. Buttons disabled above for statuses 0, 2 and 3
                // receive no clicks.
                actionButton.setOnClickListener(new BodyTestActionHandler(context, getActivity().getFragmentManager(),
                        item.getShop_id(), item.getCourse_id(), item.getTotal_quantity().equals(item.getApply_quantity()) ? "1" : "0"));
            }
        };

        // Binds one booked class on a timeline; the top and bottom connector lines are shown or
        // hidden by row position.
        applyAdapter = new HolderListAdapter<MemberYogaModel.DataBean.ApplyBean>(getActivity(),
                R.layout.adapter_order_class_item, null) {
            @Override
            public void convert(ItemHolder holder, MemberYogaModel.DataBean.ApplyBean item) {
                String start = item.getStart_time();
                String end = item.getEnd_time();
                // Start and end arrive as strings of seconds and are turned into milliseconds. For
                // example "1500000000" becomes 1500000000000. Long.parseLong throws
                // NumberFormatException on a non-numeric string.
                String startTime = DateTimeUtil.formatTime(Long.parseLong(start) *
                        1000);
                String endTime = DateTimeUtil.formatTime(Long.parseLong(end) *
                        1000);
                View lineTop = holder.getView(R.id.line_top);
                View lineBottom = holder.getView(R.id.line_bottom);
                // The first row hides its top connector so the timeline starts at that row.
                if (holder.getPosition() == 0) {
                    lineTop.setVisibility(View.INVISIBLE);
                } else {
                    lineTop.setVisibility(View.VISIBLE);
                }
                // The last row hides its bottom connector only when there is more than one item.
                // With three items, row 2 hides it and rows 0 and 1 show it. With one item, the
                // bottom line keeps the layout's default visibility.
                if (getItems().size() > 1) {
                    if (holder.getPosition() == getItems().size() - 1) {
                        lineBottom.setVisibility(View.INVISIBLE);
                    } else {
                        lineBottom.setVisibility(View.VISIBLE);
                    }
                }
                holder.setText(R.id.class_time, startTime + "-" + endTime);
                holder.setText(R.id.class_name, item.getCourse_name());
                holder.setText(R.id.coach_name, item.getCoach_name());
                holder.setText(R.id.shop_name, item.getShop_name());
            }
        };

        // Attaches the asanas grid adapter once; onAsanasInfoLoaded later fills it through
        // setItems.
        photoGridView.setAdapter(asanasAdapter);
    }

    /**
     * 初始化轮播图
     */
    private void setupBanner() {
        // Does nothing when ListUtils reports adverts as empty, so an empty result leaves the
        // previous banner and dots on screen.
        if (!ListUtils.isEmpty(adverts)) {
            // One dot per advert, 10 dp square, with the first dot focused to match page 0. The
            // array is replaced on each call, and the slide thread and page listener read
            // whichever array is current.
            indicators = new ImageView[adverts.size()];
            backgroundContainer.removeAllViews();
            int dimensionPixelSize = BitmapUtil.dipToPx(getActivity(), 10);
            for (int i = 0; i < adverts.size(); ++i) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(layoutParams);
                imageView.setPadding(0, 0, 0, 0);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                indicators[i] = imageView;
                if (i == 0) {
                    indicators[i].setImageResource(R.mipmap.icon_focus);
                } else {
                    indicators[i].setImageResource(R.mipmap.icon_unfocus);
                }
                backgroundContainer.addView(indicators[i]);
            }
            this.backgroundContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            // A new adapter is built for each call. Its getItemPosition returning POSITION_NONE
            // makes the pager rebuild all pages for the new list.
            BannerAdapter adapter = new BannerAdapter(adverts);
            bannerPager.setAdapter(adapter);
            // Keeps every advert page alive off screen, so a wrap from the last page back to 0
            // does not rebuild pages.
            bannerPager.setOffscreenPageLimit(adverts.size());
            bannerPager.addOnPageChangeListener(new BannerPageListener());
            // Down and move pause the auto-slide. Up and any other action, such as cancel, resume
            // it. Returning false lets the pager still handle the swipe itself.
            bannerPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                        case MotionEvent.ACTION_DOWN:
                            //用户按下屏幕
                            scrollAllowed = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            //用户抬起屏幕
                            scrollAllowed = true;
                            break;
                        default:
                            scrollAllowed = true;
                            break;
                    }
                    return false;
                }
            });

            // Only one slide thread runs at a time. Later calls to setupBanner replace the
            // adapter and the indicators, and the running thread keeps posting into whatever
            // adapter is current.
            if (null == slideThread) {
                running = true;
                // Loops until running is cleared or the thread is interrupted. Each pass sends the
                // current index to the handler, then advances it and sleeps in advanceBanner.
                slideThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (running && !Thread.currentThread().isInterrupted()) {
                            if (scrollAllowed) {
                                pageHandler.sendEmptyMessage(currentPage.get());
                                advanceBanner();
                            }
                        }
                    }
                });
                //启动轮播图线程
                slideThread.start();
            }
        }
    }

    /**
     * This runs on the slide thread. It advances the page index and then sleeps. An interruption
     * cuts the sleep short and ends the slide loop.
     */
    private void advanceBanner() {
        // Wraps by the current indicator count. With three dots, index 2 becomes 3, which is
        // greater than 2, so it resets to 0. The new value is shown on the next pass, after the
        // sleep.
        currentPage.incrementAndGet();
        if (currentPage.get() > (indicators.length - 1)) {
            currentPage.set(0);
        }
        try {
            Thread.sleep(scrollIntervalMillis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the caught exception cleared, so the while
            // condition in the slide loop sees it and exits.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onAdvertPicsLoaded(YogaWayAdvertModel model, boolean showDialog) {
        //恢复位置让广告一直轮播
        scrollAllowed = true;
        // Replaced even when the new list is empty, in which case setupBanner leaves the old
        // banner in place while sharing sees no adverts.
        adverts = model.getData();
        monthWeekText.setText(DateTimeUtil.getChineseWeekday(new Date()) + " " + DateTimeUtil.formatMonthDay(new Date().getTime()));
        if (AppPreferences.getInstance().isLoggedIn()) {
            studentName.setText(getString(R.string.yoga_welcome_title, AppPreferences.getInstance().getUser().getNick_name(), DateTimeUtil.getDayPeriod()));
        } else {
            // 填充各个模块的空画面
            showLoggedOutViews();
            pullRefreshView.onHeaderRefreshComplete();
        }
        setupBanner();
    }

    @Override
    public void onAdvertPicsError() {
        // 添加错误显示
        showErrorView();
        scrollAllowed = true;
        if (!AppPreferences.getInstance().isLoggedIn()) {
            pullRefreshView.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onBodyTestInfoLoaded(BodyTestInfoModel.DataBean model, boolean showDialog) {
        if (model == null) {
            showBodyTestPlaceholder();
        } else {
            bindBodyTestCard(model);
        }
    }

    @Override
    public void onBodyTestInfoError() {
        showBodyTestPlaceholder();
    }

    @Override
    public void onYogaPrivateInfoLoaded(YogaPrivateModel.DataBean model, boolean showDialog) {
        if (model != null) {
            bindPrivateCard(model);
        } else {
            showPrivatePlaceholder();
        }
    }

    @Override
    public void onYogaPrivateInfoError() {
        showPrivatePlaceholder();
    }

    @Override
    public void onAsanasInfoLoaded(AsanasPicModel model) {
        sortNumber.setText(getString(R.string.record_asanas, model.getTotal(), model.getAsana_total()));
        ArrayList<ActionAsanasDateModel> actionList = ActionAsanasDateModel.getActionDataFromData(model.getData(), 4, true);
        asanasAdapter.setItems(actionList);
    }

    @Override
    public void onAsanasInfoError() {
    }

    @Override
    public void onShopClassLoaded(AllShopClass.DataBean model) {
        bindTodayClass(model);
    }

    @Override
    public void onShopClassError() {
        showTodayClassPlaceholder(null);
    }

    @Override
    public void onMemberYogaLoaded(MemberYogaModel.DataBean model) {
        bindOrderClass(model);
        pullRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onMemberYogaError() {
        showOrderClassPlaceholder();
        showErrorView();
        pullRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onOrderTestInfoLoaded(OrderTestInfoModel model) {
        if (model.getStatus() == 0) {
            //有体测可预约
            if (model.getMember_test() == 0) {
                //未预约可以预约
                bodyTestHelper.show();
            } else {
                ToastUtils.showToastRes(R.string.apply_body_test_ed);
            }
        } else {
            ToastUtils.showToastRes(R.string.get_body_test_fail);
        }
    }

    @Override
    public void onOrderTestInfoError() {
        ToastUtils.showToastRes(R.string.get_body_test_fail);
    }

    @Override
    public void onApplyTestSuccess() {
        bodyTestHelper.dismiss();
        ToastUtils.showToastRes(R.string.apply_body_test_success);
    }

    @Override
    public void onApplyTestError() {
        bodyTestHelper.dismiss();
        ToastUtils.showToastRes(R.string.apply_body_test_fail);
    }

    /**
     * Inflates a new card on each call. The member name comes from the stored user, not from the
     * model, and the model's text fields fill the labelled format strings.
     */
    private void bindBodyTestCard(BodyTestInfoModel.DataBean model) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_body_test, null);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.gravity = Gravity.CENTER;
        BodyTestViewHolder viewHolder = new BodyTestViewHolder(view);
        view.setLayoutParams(layout);
        bodyTestContainer.removeAllViews();
        bodyTestContainer.addView(view);

        viewHolder.memberName.setText(AppPreferences.getInstance().getUser().getName());
        viewHolder.testDate.setText(model.getAdd_time());
        viewHolder.teacherName.setText(getString(R.string.user_teacher_name, model.getCoach_name()));
        viewHolder.projectName.setText(getString(R.string.user_project_name, model.getItem_cat()));
        viewHolder.teacherAdvice.setText(getString(R.string.teacher_advise, model.getCoach_advise()));
        viewHolder.classAdvise.setText(getString(R.string.class_advise, model.getCourse_advise()));
    }

    /**
     * 显示没有体测的界面
     */
    private void showBodyTestPlaceholder() {
        // Every placeholder in this class uses a full-width, 90 dp high box centred in its
        // container.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                BitmapUtil.dipToPx(getActivity(), 90));
        layout.gravity = Gravity.CENTER;
        LinearLayout emptyView = (LinearLayout) inflater.inflate(R.layout.layout_empty_body_test, null);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.image_info);
        TextView emptyAction = (TextView) emptyView.findViewById(R.id.action_button);
        emptyAction.setText("去预约");
        emptyImage.setImageResource(R.mipmap.image_empty_test_no_login);
        emptyView.setLayoutParams(layout);

        bodyTestHelper = new OrderDialog(getActivity(), new OrderDialog.OrderListener() {
            @Override
            public void onSubmit(Map<String, String> params) {
                ((MainTeacherPresenter) presenter).applyTest(params);
            }

            @Override
            public void onSelectShop() {
                startActivityForResult(SearchShopListActivity.createIntent(activity, 1), 105);
            }

            @Override
            public void onClose() {
                bodyTestHelper.dismiss();
                resetView();
            }
        }, false);

        // Tapping this only requests availability. The dialog opens later, in onOrderTestInfoLoaded.
        emptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainTeacherPresenter) presenter).loadOrderTestInfo(AppPreferences.getInstance().getToken());
            }
        });

        bodyTestContainer.removeAllViews();
        bodyTestContainer.addView(emptyView);
    }

    /**
     * 显示我的私教界面
     */
    private void bindPrivateCard(YogaPrivateModel.DataBean model) {
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.gravity = Gravity.CENTER;

        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.yoga_way_my_private_layout, null);
        view.setLayoutParams(layout);

        TextView tvBuyClassName = (TextView) view.findViewById(R.id.tvBuyClassName);
        TextView tvBuyNum = (TextView) view.findViewById(R.id.tvBuyNum);
        TextView tvClassName = (TextView) view.findViewById(R.id.tvClassName);
        TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
        ExpandGridView mAsaListView = (ExpandGridView) view.findViewById(R.id.mAsaListView);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);

        tvBuyClassName.setText(getString(R.string.private_buy_product_format, model.getProduct_name()));
        tvBuyNum.setText(getString(R.string.private_buy_product_number_format, model.getUseful_times()));
        // Date and weekday are joined with three spaces, as sent by the server.
        tvDate.setText(model.getAdd_time() + "   " + model.getWeek());
        tvClassName.setText(getString(R.string.private_class_name_format, model.getLesson(), model.getCourse_name()));
        tvContent.setText(model.getContent());

        // Final so the click closures can pass the whole gallery to the preview. The cast to
        // ArrayList requires the model to return that list type.
        final List<String> gallery = model.getGallery();
        HolderListAdapter<String> adapter = new HolderListAdapter<String>(getActivity(), R.layout.adapter_asanas_action_item, null) {
            @Override
            public void convert(final ItemHolder holder, final String item) {
                ResizaSquareRoundedImageView imageView = holder.getView(R.id.list_item_iv);
                holder.getView(R.id.list_item_action).setVisibility(View.GONE);
                holder.getView(R.id.asanas_tag).setVisibility(View.GONE);

                ImageUtils.displayYogaImage(item, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class,
                                BasePhotoSwapActivity.toPreviewModels((ArrayList<String>) gallery), holder.getPosition());
                    }
                });
            }
        };
        mAsaListView.setAdapter(adapter);
        adapter.setItems(gallery, true);

        myPrivateContainer.removeAllViews();
        myPrivateContainer.addView(view);
    }

    /**
     * Same 90 dp box as the other placeholders, with the action button hidden, so this section
     * offers no action.
     */
    private void showPrivatePlaceholder() {
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                BitmapUtil.dipToPx(getActivity(), 90));
        layout.gravity = Gravity.CENTER;
        LinearLayout emptyView = (LinearLayout) inflater.inflate(R.layout.layout_empty_body_test, null);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.image_info);
        TextView emptyAction = (TextView) emptyView.findViewById(R.id.action_button);
        emptyImage.setImageResource(R.mipmap.image_empty_private_no_login);
        emptyView.setLayoutParams(layout);
        emptyAction.setVisibility(View.GONE);
        myPrivateContainer.removeAllViews();
        myPrivateContainer.addView(emptyView);
    }

    /**
     * Used both for an error (null model) and for a day with no courses. The title falls back to
     * the default shop name when the model is null or its shop name is empty. The day strip stays
     * visible so another date can be picked. The action button is set to GONE.
     */
    private void showTodayClassPlaceholder(AllShopClass.DataBean model) {
        todayClass.setText(getString(R.string.today_class_title, model == null || ListUtils.isEmpty(model.getShop_name()) ? "青柠" : model.getShop_name()));
        topTimeLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                BitmapUtil.dipToPx(getActivity(), 90));
        layout.gravity = Gravity.CENTER;
        LinearLayout emptyView = (LinearLayout) inflater.inflate(R.layout.layout_empty_body_test, null);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.image_info);
        TextView emptyAction = (TextView) emptyView.findViewById(R.id.action_button);
        emptyAction.setVisibility(View.GONE);
        emptyImage.setImageResource(R.mipmap.image_empty_class_today);
        emptyAction.setText("去约课");
        emptyView.setLayoutParams(layout);

        classListContainer.removeAllViews();
        classListContainer.addView(emptyView);

        emptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClassBook();
            }
        });
    }

    /**
     * The action button hands booking off to the host through ClassBookListener; the listener null
     * check covers the case where none was stored.
     */
    private void showOrderClassPlaceholder() {
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                BitmapUtil.dipToPx(getActivity(), 90));
        layout.gravity = Gravity.CENTER;
        LinearLayout emptyView = (LinearLayout) inflater.inflate(R.layout.layout_empty_body_test, null);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.image_info);
        TextView emptyAction = (TextView) emptyView.findViewById(R.id.action_button);
        emptyImage.setImageResource(R.mipmap.image_empty_order_class_no_login);
        emptyAction.setText("去约课");
        emptyView.setLayoutParams(layout);

        classOrderContainer.removeAllViews();
        classOrderContainer.addView(emptyView);
        emptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClassBook();
            }
        });
    }

    /**
     * Fills all four sections with login placeholders, each action opening the login screen, and
     * hides the day strip. One LayoutParams object is shared by the four placeholder views.
     */
    private void showLoggedOutViews() {
        studentName.setText(getString(R.string.yoga_welcome_title, "青柠", DateTimeUtil.getDayPeriod()));
        todayClass.setText(getString(R.string.today_class_title, "青柠"));
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                BitmapUtil.dipToPx(getActivity(), 90));
        layout.gravity = Gravity.CENTER;
        LinearLayout testEmptyView = (LinearLayout) inflater.inflate(R.layout.layout_empty_body_test, null);
        ImageView testEmptyImage = (ImageView) testEmptyView.findViewById(R.id.image_info);
        testEmptyImage.setImageResource(R.mipmap.image_empty_test_no_login);
        testEmptyView.setLayoutParams(layout);

        LinearLayout privateEmptyView = (LinearLayout) inflater.inflate(R.layout.layout_empty_body_test, null);
        ImageView privateEmptyImage = (ImageView) privateEmptyView.findViewById(R.id.image_info);
        privateEmptyImage.setImageResource(R.mipmap.image_empty_private_no_login);
        privateEmptyView.setLayoutParams(layout);

        topTimeLayout.setVisibility(View.GONE);
        LinearLayout classEmptyView = (LinearLayout) inflater.inflate(R.layout.layout_empty_body_test, null);
        ImageView classEmptyImage = (ImageView) classEmptyView.findViewById(R.id.image_info);
        classEmptyImage.setImageResource(R.mipmap.image_empty_class_no_login);
        classEmptyView.setLayoutParams(layout);
        LinearLayout classOrderEmptyView = (LinearLayout) inflater.inflate(R.layout.layout_empty_body_test, null);
        ImageView classOrderEmptyImage = (ImageView) classOrderEmptyView.findViewById(R.id.image_info);
        classOrderEmptyImage.setImageResource(R.mipmap.image_empty_order_class_no_login);
        classOrderEmptyView.setLayoutParams(layout);

        bodyTestContainer.removeAllViews();
        bodyTestContainer.addView(testEmptyView);
        myPrivateContainer.removeAllViews();
        myPrivateContainer.addView(privateEmptyView);
        classListContainer.removeAllViews();
        classListContainer.addView(classEmptyView);
        classOrderContainer.removeAllViews();
        classOrderContainer.addView(classOrderEmptyView);

        // The action buttons are found after the views are added; each one only opens the login
        // screen.
        TextView testActionButton = (TextView) testEmptyView.findViewById(R.id.action_button);
        TextView privateActionButton = (TextView) privateEmptyView.findViewById(R.id.action_button);
        TextView classActionButton = (TextView) classEmptyView.findViewById(R.id.action_button);
        TextView classOrderActionButton = (TextView) classOrderEmptyView.findViewById(R.id.action_button);
        testActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLogin();
            }

        });
        privateActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLogin();
            }
        });

        classActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLogin();
            }
        });
        classOrderActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLogin();
            }
        });
    }

    /**
     * An empty or missing course list falls back to the placeholder, with the model passed along
     * so the shop name still appears. Otherwise a new list view is built each time, all backed by
     * the shared courseAdapter, and it replaces the container's content.
     */
    private void bindTodayClass(AllShopClass.DataBean model) {
        if (model == null || model.getCourse() == null || ListUtils.isEmpty(model.getCourse())) {
            showTodayClassPlaceholder(model);
            return;
        }
        // Within this branch model is never null, so the title always uses the model's shop name.
        todayClass.setText(getString(R.string.today_class_title, model == null ? "青柠" : model.getShop_name()));
        topTimeLayout.setVisibility(View.VISIBLE);

        ExpandListView view = new ExpandListView(getActivity());
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        view.setDivider(null);
        view.setSelector(R.color.transparent);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        view.setAdapter(courseAdapter);
        courseAdapter.setItems(model.getCourse(), true);

        classListContainer.removeAllViews();
        classListContainer.addView(view);
    }

    /**
     * An empty booking list shows the placeholder. Otherwise a new padded list view over
     * applyAdapter replaces the container's content, followed by a footer that shows the first
     * course time and the course amount.
     */
    private void bindOrderClass(MemberYogaModel.DataBean model) {
        if (model == null || ListUtils.isEmpty(model.getApply()) || model.getApply() == null) {
            showOrderClassPlaceholder();
            return;
        }
        ExpandListView listView = new ExpandListView(getActivity());
        listView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        listView.setDivider(null);
        listView.setPadding(BitmapUtil.dipToPx(getActivity(), 10), 0, BitmapUtil.dipToPx(getActivity(), 10), 0);
        listView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        listView.setAdapter(applyAdapter);
        applyAdapter.setItems(model.getApply(), true);
        applyAdapter.notifyDataSetChanged();
        classOrderContainer.removeAllViews();
        classOrderContainer.addView(listView);

        // The footer is white 14 sp text with a tag drawable on its left. setBounds is needed
        // because setCompoundDrawables uses the drawable's existing bounds, unlike the
        // WithIntrinsicBounds variant.
        TextView footView = new TextView(getActivity());
        footView.setTextSize(14);
        footView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        footView.setText(getString(R.string.order_class_alert_info, model.getFirst_course_time(), model.getCourse_amount() + ""));
        footView.setCompoundDrawablePadding(BitmapUtil.dipToPx(getActivity(), 5));
        Drawable tagDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.shape_asanas_name_tag_bg);
        tagDrawable.setBounds(0, 0, tagDrawable.getMinimumWidth(), tagDrawable.getMinimumHeight());
        footView.setCompoundDrawables(tagDrawable, null, null, null);
        int margin = BitmapUtil.dipToPx(getActivity(), 10);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setMargins(margin, margin, margin, margin);
        footView.setLayoutParams(layout);
        classOrderContainer.addView(footView);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        //加载API数据
        scrollAllowed = false;
        // Auto-scroll stops while the refresh is in progress. onAdvertPicsLoaded sets scrollAllowed back
        // to true when the adverts come back.
        loadData(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_btn:
                // Shares only the first advert's cover, and only when an advert list is loaded.
                if (!ListUtils.isEmpty(adverts)) {
                    shareDialog.share(adverts.get(0).getAdvert_cover(), "", false);
                }
                break;
            case R.id.change_shop_btn:
                // Opens the shop search with request code 102; a RESULT_OK return resets the strip
                // to the first day and reloads its courses.
                if (checkLogin())
                    startActivityForResult(new Intent(getActivity(), SearchShopListActivity.class), 102);
                break;
            case R.id.all_form_btn:
                if (checkLogin()) {
                    //跳转至体式
                    Intent intent = new Intent(getActivity(), AllYogaAsanasActivity.class);
                    startActivityForResult(intent, 103);
                }
                break;
            case R.id.all_private_btn:
                //我的私教
                if (checkLogin()) {
                    YogaPrivateListActivity.start(getActivity());
                }
                break;
            case R.id.all_order_btn:
                //所有订单
                if (checkLogin()) {
                    //预约课程的列表
                    startActivity(UserOrderActivity.newIntent(getActivity()));
                }
                break;
            case R.id.btn_share_list:
                //跳转到晒图列表
                EverydayShareListActivity.start(getActivity());
                break;

            case R.id.all_body_btn:
                //体测列表
                if (checkLogin()) {
                    Intent intent = new Intent(getActivity(), MTTestMemberTestActivity.class);
                    // Passes the logged-in member's id and nickname, with from_type 2 marking the
                    // body-test entry point.
                    intent.putExtra("member_id", AppPreferences.getInstance().getUser().getMember_id());
                    intent.putExtra("nick_name", AppPreferences.getInstance().getUser().getNick_name());
                    intent.putExtra("from_type", 2);//来自体测
                    startActivity(intent);
                }
                break;
            case R.id.one_layout:
                selectedIndex = 0;
                onDaySelected();
                oneLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.orange_sloid_round_nomal));
                break;
            case R.id.two_layout:
                selectedIndex = 1;
                onDaySelected();
                twoLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.orange_sloid_round_nomal));
                break;
            case R.id.three_layout:
                selectedIndex = 2;
                onDaySelected();
                threeLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.orange_sloid_round_nomal));
                break;
            case R.id.four_layout:
                selectedIndex = 3;
                onDaySelected();
                fourLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.orange_sloid_round_nomal));
                break;
            case R.id.five_layout:
                selectedIndex = 4;
                onDaySelected();
                fiveLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.orange_sloid_round_nomal));
                break;
            case R.id.six_layout:
                selectedIndex = 5;
                onDaySelected();
                sixLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.orange_sloid_round_nomal));
                break;
            case R.id.seven_layout:
                selectedIndex = 6;
                onDaySelected();
                sevenLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.orange_sloid_round_nomal));
                break;
        }
    }

    // 清除日期选中背景并加载所选日期的课程
    private void onDaySelected() {
        oneLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        twoLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        threeLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        fourLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        fiveLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        sixLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        sevenLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        String selectData = DateTimeUtil.formatDate(weekDays.get(selectedIndex).getTimestamp());
        ((MainTeacherPresenter) presenter).loadShopClass(AppPreferences.getInstance().getToken(), selectData, true);
    }

    /**
     * Appends seven consecutive days starting at fromDate, each with a timestamp, a month.day
     * label and a weekday name. Starting on the 10th gives the 10th to the 16th. The list is not
     * cleared first.
     */
    private void buildWeek(Date fromDate) {
        for (int i = 0; i < 7; i++) {
            ClassTime.DataBean model = new ClassTime.DataBean();
            Date date = addDays(fromDate, i);
            model.setTimestamp(date.getTime());
            model.setTime_format(DateTimeUtil.formatMonthDayDot(date));
            model.setWeek(DateTimeUtil.getChineseWeekday(date));
            weekDays.add(model);
        }
    }

    /**
     * Negative offsets are clamped to 0. Calendar.DATE rolls over month ends, so 30 January plus 3
     * gives 2 February. The shared static calendar is left set to the returned date.
     */
    public Date addDays(Date date, int days) {
        if (days < 0) {
            days = 0;
        }
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);

        return new Date(calendar.getTimeInMillis());
    }

    /**
     * Copies the label and weekday of entries 0 to 6 into the seven cells; weekDays must hold at
     * least seven entries.
     */
    private void bindWeekLabels() {
        oneDayText.setText(weekDays.get(0).getTime_format());
        oneWeekText.setText(weekDays.get(0).getWeek());
        twoDayText.setText(weekDays.get(1).getTime_format());
        twoWeekText.setText(weekDays.get(1).getWeek());
        threeDayText.setText(weekDays.get(2).getTime_format());
        threeWeekText.setText(weekDays.get(2).getWeek());
        fourDayText.setText(weekDays.get(3).getTime_format());
        fourWeekText.setText(weekDays.get(3).getWeek());
        fiveDayText.setText(weekDays.get(4).getTime_format());
        fiveWeekText.setText(weekDays.get(4).getWeek());
        sixDayText.setText(weekDays.get(5).getTime_format());
        sixWeekText.setText(weekDays.get(5).getWeek());
        sevenDayText.setText(weekDays.get(6).getTime_format());
        sevenWeekText.setText(weekDays.get(6).getWeek());
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                selectedIndex = 0;
                onDaySelected();
                oneLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.orange_sloid_round_nomal));
            }
            if (requestCode == 103) {
                //更新体式列表
                ((MainTeacherPresenter) presenter).loadAsanasInfo(AppPreferences.getInstance().getToken(), true);
            }
            if (requestCode == 105) {
                String shopId = data.getStringExtra("shop_id");
                String shopName = data.getStringExtra("shop_name");
                if (bodyTestHelper != null)
                    bodyTestHelper.setShop(shopId, shopName);
            }
        }
    }

    /**
     * Shows a please-login toast and returns false when logged out, so callers skip their action.
     */
    public boolean checkLogin() {
        if (!AppPreferences.getInstance().isLoggedIn()) {
            ToastUtils.showToastRes(R.string.please_login_alert);
            return false;
        }
        return true;
    }

    /**
     * Opens the login screen without waiting for a result.
     */
    public void gotoLogin() {
        startActivity(new Intent(getActivity(), PassWorldLoginActivity.class));
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onResume() {
        scrollAllowed=true;
        super.onResume();
    }

    @Override
    public void onPause() {
        scrollAllowed=false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        scrollAllowed=false;
        running = false;
        if (slideThread != null) {
            slideThread.interrupt();
            slideThread = null;
        }
        super.onDestroyView();
    }

    /**
     * Implemented by the host so the placeholder "book a class" buttons can hand booking off to
     * it.
     */
    public interface ClassBookListener {
        void onClassBook();
    }

    /**
     * 广告部分
     */
    private final class BannerAdapter extends PagerAdapter {

        /**
         * Holds the list passed in by reference; the page count and each page's advert come from
         * it.
         */
        private List<YogaWayAdvertModel.DataBean> adverts = null;

        public BannerAdapter(List<YogaWayAdvertModel.DataBean> advertList) {
            this.adverts = advertList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container != null && container.getChildCount() > position) {
                container.removeViewAt(position);
            }
        }

        @Override
        public int getCount() {
            return adverts.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView itemView = new ImageView(getActivity());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final YogaWayAdvertModel.DataBean advert = adverts.get(position);
            ImageUtils.displayShareImage(advert.getAdvert_cover(), itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(advert.getAdvert_type())) {
                        previewImage(advert.getAdvert_cover());
                   } else {
                        AdvertPackageActivity.start(getActivity(), advert.getAdvert_type(), advert.getAdvert_id());
                   }
                }
            });
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return itemView;
        }
    }

    private final class BannerPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPage.getAndSet(position);
            indicators[position].setImageResource(R.mipmap.icon_focus);

            for (int i = 0; i < indicators.length; i++) {
                if (position != i) {
                    indicators[i].setImageResource(R.mipmap.icon_unfocus);
                }
            }
        }
    }

    /**
     * Finds the six text fields of the body-test card once, so bindBodyTestCard can fill them.
     */
    private class BodyTestViewHolder {
        private TextView memberName;
        private TextView testDate;
        private TextView teacherName;
        private TextView projectName;
        private TextView teacherAdvice;
        private TextView classAdvise;

        public BodyTestViewHolder(View view) {
            memberName = (TextView) view.findViewById(R.id.tvMemberName);
            testDate = (TextView) view.findViewById(R.id.tvTestDate);
            teacherName = (TextView) view.findViewById(R.id.test_teacher_name);
            projectName = (TextView) view.findViewById(R.id.test_project_name);
            teacherAdvice = (TextView) view.findViewById(R.id.test_teacher_advice);
            classAdvise = (TextView) view.findViewById(R.id.test_class_advise);
        }
    }

    /**
     * Drives a course's book or queue button through ClassOrderHandler with the shop id, course id
     * and full flag from the row. Its loading hooks forward to the fragment's dialog, and a login
     * request is ignored.
     */
    private class BodyTestActionHandler extends ClassOrderHandler {

        public BodyTestActionHandler(Context context, FragmentManager fm, String shopId, String courseId, String isFull) {
            super(context, fm, shopId, courseId, isFull);
        }

        @Override
        public void showLoading() {
            MainYogaWayFragment.this.showLoadingDialog();
        }

        @Override
        public void hideLoading() {
            MainYogaWayFragment.this.hideLoadingDialog();
        }

        @Override
        public void onLoginRequired() {

        }

        @Override
        public void onOrderSuccess() {
            ((MainTeacherPresenter) MainYogaWayFragment.this.presenter).loadMemberYoga(AppPreferences.getInstance().getToken(), true);
        }
    }
}
