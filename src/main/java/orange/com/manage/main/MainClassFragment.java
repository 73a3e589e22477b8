/*
 * Shows a seven-day strip and, beneath it, a pull-to-refresh grid of shops, each followed by its
 * courses for the selected day. A location fix or a day tap calls loadShopClasses, which sends the
 * day, the coordinates and a page offset to the API. ShopClassAdapter then either replaces its
 * list or appends to it, and flattens shops and courses into one row sequence. Header rows can
 * toggle a shop's pinned state through updateShopTop, and course rows hand booking to
 * CourseAppointmentAction. Both reload the list on success. onDestroyView stops location updates
 * and cancels pending calls before unbinding the views.
 */
package orange.com.manage.main;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.loading.PromptDialogFragment;
import com.android.helper.text.CourseTypeHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.callback.ClassOrderHandler;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.mine.LoginActivity;
import orange.com.manage.activity.offline.ShopDetailMessageActivity;
import orange.com.manage.activity.offline.ShopMapActivity;
import orange.com.manage.activity.teacher.TeacherInstractionActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AllShopClass;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ClassTime;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the grid's load-more listener and the refresh view's pull-down listener. Both routes
 * end in loadShopClasses with a different mode.
 */
public class MainClassFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.asc_tv_oneday)
    TextView ascTvOneday;
    @Bind(R.id.asc_tv_oneweek)
    TextView ascTvOneweek;
    @Bind(R.id.asc_ll_one)
    LinearLayout ascLlOne;
    @Bind(R.id.asc_tv_twoday)
    TextView ascTvTwoday;
    @Bind(R.id.asc_tv_twoweek)
    TextView ascTvTwoweek;
    @Bind(R.id.asc_ll_two)
    LinearLayout ascLlTwo;
    @Bind(R.id.asc_tv_threeday)
    TextView ascTvThreeday;
    @Bind(R.id.asc_tv_threeweek)
    TextView ascTvThreeweek;
    @Bind(R.id.asc_ll_three)
    LinearLayout ascLlThree;
    @Bind(R.id.asc_tv_fourday)
    TextView ascTvFourday;
    @Bind(R.id.asc_tv_fourweek)
    TextView ascTvFourweek;
    @Bind(R.id.asc_ll_four)
    LinearLayout ascLlFour;
    @Bind(R.id.asc_tv_fiveday)
    TextView ascTvFiveday;
    @Bind(R.id.asc_tv_fiveweek)
    TextView ascTvFiveweek;
    @Bind(R.id.asc_ll_five)
    LinearLayout ascLlFive;
    @Bind(R.id.asc_tv_sixday)
    TextView ascTvSixday;
    @Bind(R.id.asc_tv_sixweek)
    TextView ascTvSixweek;
    @Bind(R.id.asc_ll_six)
    LinearLayout ascLlSix;
    @Bind(R.id.asc_tv_sevenday)
    TextView ascTvSevenday;
    @Bind(R.id.asc_tv_sevenweek)
    TextView ascTvSevenweek;
    @Bind(R.id.asc_ll_seven)
    LinearLayout ascLlSeven;

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainRefreshView;

    /**
     * Created lazily by whichever of loadShopClasses or updateShopTop runs first, then reused for
     * every later request.
     */
    private RestApiService apiService;

    private Context context;
    private ShopClassAdapter shopClassAdapter;

    /**
     * Holds the latest list request so onDestroyView can cancel it. A new load overwrites it
     * without cancelling the earlier call.
     */
    private Call<AllShopClass> shopClassCall;
    /**
     * Seven entries built by initDays, index 0 being today. selectedDayIndex picks the entry whose
     * timestamp becomes the request date.
     */
    private List<ClassTime.DataBean> classTimes;

    /**
     * Static, so it is shared across instances. It is also reassigned on every addDays call, which
     * means it ends holding the last computed day.
     */
    private static Calendar currentCalendar;
    /**
     * Defaults to 0, so the first load asks for today until a day container is tapped.
     */
    private int selectedDayIndex;

    /**
     * Footer added to the grid. It holds two child states that onLoadMore and the load-more
     * response switch between: loading and no more data.
     */
    private View loadingMoreView;
    private View loadingStateView;
    private View noMoreStateView;

    private LocationClient locationClient;
    private BDLocation location;
    /**
     * Recomputed on each loadShopClasses call from the latest fix, or {0, 0} when there is none.
     */
    private double[] coordinates;
    /**
     * Guards the location callback so only the first non-null fix starts the initial load. Later
     * fixes just refresh location for the next request.
     */
    private boolean firstLocate = true;
    /**
     * Kept so onDestroyView can cancel an in-flight pin toggle.
     */
    private Call<AppointmentResult> topShopCall;

    public static MainClassFragment newInstance() {
        MainClassFragment fragment = new MainClassFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not resolved against
        // container. Binding right after this assigns every @Bind field before onActivityCreated
        // uses them.
        View view = inflater.inflate(R.layout.fragment_main_class, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Starts periodic location updates and shows the loading dialog. LocationReceiver hides the
     * dialog on the first callback. context must already be set, which onActivityCreated does
     * before calling this.
     */
    private void initLocation() {
        locationClient = new LocationClient(context);
        LocationReceiver receiver = new LocationReceiver();
        locationClient.registerLocationListener(receiver);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("");
        // A 5000 ms span asks for repeated fixes rather than one. Each fix updates location, which
        // later reloads use.
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();
        showDefaultLoading();
    }

    /**
     * Receives location callbacks. Every callback hides the loading dialog, and a null result is
     * ignored. The first real fix triggers loadShopClasses(0, 0), whose mode 0 shows the dialog
     * again until the list arrives.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            hideLoading();
            if (null != bdLocation) {
                location = bdLocation;
                if (firstLocate) {
                    loadShopClasses(0, 0);
                    firstLocate = false;
                }
            }
        }
    }

    /**
     * Runs after onCreateView, so the bound views exist. initDays must fill classTimes before
     * bindDayLabels reads indexes 0 to 6, and loadShopClasses also reads classTimes.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initLocation();
        classTimes = new ArrayList<>();
        currentCalendar = Calendar.getInstance();
        initDays(currentCalendar.getTime());
        bindDayLabels();
        loadingMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadingMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadingMoreView.findViewById(R.id.nomore_state);

        // The footer is added hidden, with both states gone. It only becomes visible when
        // onLoadMore fires.
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadingMoreView.setVisibility(View.INVISIBLE);


        // Pull-up loading on the refresh container is turned off and bottom load-more is done by
        // the grid instead, so a scroll to the end is not handled twice.
        mainRefreshView.setOnHeaderRefreshListener(this);
        mainRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.addFooterView(loadingMoreView);
        mHeaderGridView.setLoadMoreListener(this);
        mHeaderGridView.setEnableBottomLoadMore(true);
        initAdapter();
    }


    /**
     * Starts the adapter with an empty list. The first loadShopClasses response then replaces it
     * through updateData with isRefresh true.
     */
    private void initAdapter() {
        List<AllShopClass.DataBean> shopClassList = new ArrayList<>();
        shopClassAdapter = new ShopClassAdapter(getActivity(), shopClassList);
        mHeaderGridView.setAdapter(shopClassAdapter);
    }

    /**
     * Flattens a list of shops into one position space. Each shop takes getItemCount positions: a
     * header row at its first position, then course rows. Example: shop A with count 3 and shop B
     * with count 2 give positions 0 (A header), 1 and 2 (A courses), 3 (B header) and 4 (B
     * course).
     */
    public class ShopClassAdapter extends BaseAdapter {

        private Context context;
        private final LayoutInflater inflater;
        private List<AllShopClass.DataBean> data;
        private String selectedShopName;


        public ShopClassAdapter(Context context, List<AllShopClass.DataBean> data) {
            this.context = context;
            this.data = data;
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * Type 0 is a shop header and type 1 is a course row. The grid recycles convertViews only
         * within the same type.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Walks the shops, subtracting each one's count until the position falls inside a shop.
         * Offset 0 there means a header. With the example counts 3 and 2, position 3 gives offset
         * 0 in B, so type 0, and position 4 gives type 1. A null list or negative position returns
         * -1, which getView does not handle.
         */
        @Override
        public int getItemViewType(int position) {

            if (data != null && position >= 0 && position <= getCount()) {
                int start = 0;
                for (AllShopClass.DataBean shop : data) {
                    int count = shop.getItemCount();
                    int offset = position - start;
                    if (offset < shop.getItemCount()) {
                        return offset == 0 ? 0 : 1;
                    }
                    start += count;
                }
                return 1;
            }
            return -1;
        }

        /**
         * Uses the same walk as getItemViewType. Offset 0 returns the shop itself, and any other
         * offset returns course offset-1. Example: with shop A's count 3, position 2 gives
         * A.getCourse().get(1).
         */
        @Override
        public Object getItem(int position) {
            //如果传过来的position已经超界，或者  data中没数据，也需要返回

            if (data == null || position < 0 || position > getCount()) {
                return null;
            }

            int start = 0;
            Object result = null;

            for (int i = 0; i < data.size(); i++) {
                AllShopClass.DataBean shopClass = data.get(i);
                int offset = position - start;
                int count = shopClass.getItemCount();
                if (offset < count) {
                    result = offset == 0 ? shopClass : shopClass.getCourse().get(offset - 1);
                    break;
                }
                start += count;
            }
            return result;
        }

        /**
         * Counts shops, not rows. onLoadMore sends this count as the page value, so with 10 shops
         * already shown the next request asks for page 10.
         */
        public int getGroupCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * 用来得到总的position数量
         */
        @Override
        public int getCount() {
            int count = 0;
            if (data != null) {
                for (AllShopClass.DataBean shopClass : data) {
                    count += shopClass.getItemCount();
                }
            }
            return count;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The row type decides both the layout to inflate and the cast of getItem's result. Header
         * rows get no view holder and look up their children on every call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int viewType = getItemViewType(position);
            switch (viewType) {
                case 0: {
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_shop_title, null);
                    }
                    TextView tvName = (TextView) convertView.findViewById(R.id.item_shop_tvname);
                    TextView tvMap = (TextView) convertView.findViewById(R.id.item_shop_tvmap);
                    ImageView shopTop = (ImageView) convertView.findViewById(R.id.item_shop_ivtop);
                    ImageView noClass = (ImageView) convertView.findViewById(R.id.item_shop_ivnoclass);
                    final AllShopClass.DataBean shop = (AllShopClass.DataBean) getItem(position);
                    tvName.setText(shop.getShop_name());

                    // Status 0 shows the unpinned icon and any other value shows the pinned icon.
                    // The same value later decides which way updateShopTop toggles.
                    if (shop.getTop_status()==0) {
                        shopTop.setImageResource(R.mipmap.icon_shop_untop);
                    }else{
                        shopTop.setImageResource(R.mipmap.icon_shop_toped);
                    }

                    // A count of 1 means the shop has only its header row and no courses, so the
                    // empty marker is shown.
                    if (shop.getItemCount() == 1) {
                        noClass.setVisibility(View.VISIBLE);
                    } else {
                        noClass.setVisibility(View.GONE);
                    }

                    tvMap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShopDetailMessageActivity.start(context, shop.getShop_id(), shop.getShop_name(), shop.getShop_image());
                        }
                    });
                    // Tapping the pin icon first asks for confirmation. Only onConfirm calls
                    // updateShopTop, which may redirect to login.
                    shopTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (shop.getTop_status() == 0) {
                                selectedShopName = "" + shop.getShop_name() + "";
                            }else{
                                selectedShopName = "" + shop.getShop_name() + "";
                            }

                            PromptDialogFragment.showConfirm(getActivity()
                                    .getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                                @Override
                                public void onConfirm() {
                                    updateShopTop(shop.getShop_id(),shop.getTop_status());
                                }
                            }, "", selectedShopName);
                        }
                    });
                    break;
                }
                case 1: {
                    // Course rows reuse a CourseViewHolder stored in the view's tag, so
                    // findViewById runs only when a new row is inflated.
                    final AllShopClass.DataBean.CourseBean course = (AllShopClass.DataBean.CourseBean) getItem(position);
                    CourseViewHolder viewHolder;
                    if (null == convertView) {
                        convertView = inflater.inflate(R.layout.item_class_new, null);
                        viewHolder = new CourseViewHolder();
                        viewHolder.avatarView = (RoundedImageView) convertView.findViewById(R.id.nc_iv_avatar);
                        viewHolder.nameView = (TextView) convertView.findViewById(R.id.nc_tv_classname);
                        viewHolder.introView = (TextView) convertView.findViewById(R.id.nc_tv_classinstroction);
                        viewHolder.timeView = (TextView) convertView.findViewById(R.id.nc_tv_classtime);
                        viewHolder.priceView = (TextView) convertView.findViewById(R.id.nc_tv_classprice);
                        viewHolder.bookButton = (Button) convertView.findViewById(R.id.nc_btn_appointment);
                        viewHolder.typeView = (TextView) convertView.findViewById(R.id.item_mcl_tvtype);
                        viewHolder.nervousView = (ImageView) convertView.findViewById(R.id.image_order_nervous);
                        viewHolder.memberView = (TextView) convertView.findViewById(R.id.nc_tv_member_name);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (CourseViewHolder) convertView.getTag();
                    }
                    ImageUtils.displayAvatar(course.getCoach_avatar(), viewHolder.avatarView);
                    viewHolder.nameView.setText(course.getCourse_name());
                    viewHolder.introView.setText(TextUtils.isEmpty(course.getIntroduction()) ? "" : course.getIntroduction());
                    viewHolder.timeView.setText(course.getStart_time() + "" + course.getEnd_time());
                    viewHolder.priceView.setText(String.format(context.getResources().getString(R.string.total_price), course.getCourse_cost()));
                    viewHolder.typeView.setText(CourseTypeHelper.getInstance().getTypeName(course.getCourse_type()));
                    // Seats left equals the total minus the applied count. Both arrive as strings
                    // and must parse as integers, or parseInt throws here.
                    int lastCount = Integer.parseInt(course.getTotal_quantity()) - Integer.parseInt(course.getApply_quantity());
                    viewHolder.memberView.setText(
                            ListUtils.isEmpty(course.getMember_name()) ? "" : getString(R.string.class_for_member, course.getMember_name()));
                    // The course status chooses the button style. Statuses 0, 2 and 3 leave the
                    // button disabled, while status 1 enables it and is the only branch that
                    // attaches a booking listener.
                    if (course.getCourse_status() == 0) {
                        viewHolder.bookButton.setText("");
                        viewHolder.nervousView.setVisibility(View.INVISIBLE);
                        viewHolder.bookButton.setTextColor(context.getResources().getColor(R.color.line_black_80_color));
                        viewHolder.bookButton.setBackgroundDrawable(context.getResources()
                                .getDrawable(R.drawable.grey_sloid_rectangle_nomal));
                        viewHolder.bookButton.setClickable(false);
                        viewHolder.bookButton.setEnabled(false);
                    } else if (course.getCourse_status() == 2) {
                        viewHolder.bookButton.setText("");
                        viewHolder.bookButton.setTextColor(context.getResources().getColor(R.color.white_80));
                        viewHolder.bookButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_city_select));
                        viewHolder.bookButton.setClickable(false);
                        viewHolder.bookButton.setEnabled(false);
                        // The indicator shows only when 1 to 3 seats remain. For example, a total
                        // of 20 with 18 applied gives 2, so it is shown. A full course gives 0 and
                        // an unparsed excess gives a negative number, and both hide it.
                        int nervous = (lastCount < 4 && lastCount > 0) ? View.VISIBLE : View.INVISIBLE;
                        viewHolder.nervousView.setVisibility(nervous);
                    } else if (course.getCourse_status() == 3) {
                        viewHolder.bookButton.setText("");
                        viewHolder.bookButton.setTextColor(context.getResources().getColor(R.color.white_80));
                        viewHolder.bookButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_city_select));
                        viewHolder.bookButton.setClickable(false);
                        viewHolder.bookButton.setEnabled(false);
                        int nervous = (lastCount < 4 && lastCount > 0) ? View.VISIBLE : View.INVISIBLE;
                        viewHolder.nervousView.setVisibility(nervous);
                    } else if (course.getCourse_status() == 1) {
                        // Equal total and applied strings mean the course is full. It still gets a
                        // clickable button, in the blue style, and the booking handler receives a
                        // state chosen by the same comparison.
                        if (course.getTotal_quantity().equals(course.getApply_quantity())) {
                            viewHolder.bookButton.setText("");
                            viewHolder.bookButton.setTextColor(context.getResources().getColor(R.color.color_347bd3));
                            viewHolder.bookButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_sloid_coner));
                            viewHolder.bookButton.setClickable(true);
                            viewHolder.bookButton.setEnabled(true);
                            int nervous = (lastCount < 4 && lastCount > 0) ? View.VISIBLE : View.INVISIBLE;
                            viewHolder.nervousView.setVisibility(nervous);
                        } else {
                            viewHolder.bookButton.setText("");
                            int nervous = (lastCount < 4 && lastCount > 0) ? View.VISIBLE : View.INVISIBLE;
                            viewHolder.nervousView.setVisibility(nervous);
                            viewHolder.bookButton.setTextColor(context.getResources().getColor(R.color.title_color));
                            viewHolder.bookButton.setBackgroundDrawable(context.getResources()
                                    .getDrawable(R.drawable.orange_sloid_rectangle_nomal));
                            viewHolder.bookButton.setClickable(true);
                            viewHolder.bookButton.setEnabled(true);
                        }
                        // Booking goes through CourseAppointmentAction, so the list refreshes with
                        // loadShopClasses(0, 0) after a successful order.
                        viewHolder.bookButton.setOnClickListener(new CourseAppointmentAction(context,
                                getActivity().getFragmentManager(), course.getShop_id(), course.getCourse_id(),
                                course.getTotal_quantity().equals(course.getApply_quantity()) ? "" : ""));
                    }


                    // Opens the coach's page, passing the coach id as an extra.
                    viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), TeacherInstractionActivity.class);
                            intent.putExtra("", course.getCoach_id());
                            startActivity(intent);
                        }
                    });

                    break;
                }
            }
            return convertView;
        }


        /**
         * A null list is treated as empty. A refresh replaces the adapter's list reference with
         * the given list. An append adds into the current list, which is the initial ArrayList or
         * whatever an earlier refresh stored. Either way notifyDataSetChanged redraws the grid.
         */
        public void updateData(List<AllShopClass.DataBean> dataBeens, boolean isRefresh) {

            if (null == dataBeens) {
                dataBeens = new ArrayList<>();
            }

            if (isRefresh) {
                data = dataBeens;
                notifyDataSetChanged();
            } else {
                data.addAll(dataBeens);
                notifyDataSetChanged();
            }
        }

        public class CourseViewHolder {
            RoundedImageView avatarView;
            TextView nameView;
            TextView introView;
            TextView timeView;
            TextView priceView;
            TextView typeView;
            Button bookButton;
            ImageView nervousView;
            TextView memberView;
        }
    }

    /**
     * Stops location updates and cancels both network calls before unbinding the views. This keeps
     * late callbacks from touching views that unbind has just cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationClient != null) {
            locationClient.stop();
        }
        if (shopClassCall != null) {
            shopClassCall.cancel();
        }
        if (topShopCall != null) {
            topShopCall.cancel();
        }
        ButterKnife.unbind(this);
    }


    /**
     * 初始化请求网络数据
     *
     * @param page 请求的起始位置，从0开始
     * @param mode 刷新模式：0 首次加载，1 下拉刷新，2 加载更多
     */
    public void loadShopClasses(int page, final int mode) {
        // Lazily builds the REST service the first time either request path runs.
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }

        if (mode == 0) {
            showDefaultLoading();
        }
        // Uses the latest fix when there is one. A component exactly equal to 0.0 is sent as null,
        // so with no fix neither coordinate goes into the request.
        if (null != location) {
            coordinates = ListUtils.convertCoordinates(location.getLatitude(), location.getLongitude());
        } else {
            coordinates = new double[]{0.000000, 0.000000};
        }
        // The date comes from the selected day's timestamp, and page is the shop offset from
        // onLoadMore, or 0 for a first load or a refresh.
        shopClassCall = apiService.getAllShopClass("" + MainActivity.siteId,
                AppPreferences.getInstance().getToken(),
                DateTimeUtil.formatDate(classTimes.get(selectedDayIndex).getTimestamp()),
                null,
                0.000000==coordinates[1]?null:(""+coordinates[1]),
                0.000000==coordinates[0]?null:(""+coordinates[0]),
                "" + page, "", null);

        shopClassCall.enqueue(new Callback<AllShopClass>() {
            @Override
            public void onResponse(Call<AllShopClass> call, Response<AllShopClass> response) {
                // Mode decides which progress UI is closed. In mode 2, an empty page also reveals
                // the no-more-data footer state.
                if (response.isSuccess() && response.body() != null) {
                    if (mode == 0) {
                        hideLoading();
                    } else if (mode == 1) {
                        mainRefreshView.onHeaderRefreshComplete();
                    } else if (mode == 2) {
                        loadingStateView.setVisibility(View.GONE);
                        if (ListUtils.isEmpty(response.body().getData())) {
                            noMoreStateView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Modes 0 and 1 replace the list and mode 2 appends to it.
                    shopClassAdapter.updateData(response.body().getData(), mode < 2 ? true : false);
                } else {
                    // A non-success status or an empty body goes through onFailure with no
                    // throwable, so it closes the same per-mode progress UI as a network error.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<AllShopClass> call, Throwable t) {
                // The call cancelled when the view went away reports here; its views are gone.
                if (call.isCanceled()) {
                    hideLoading();
                    return;
                }
                if (mode == 0) {
                    hideLoading();
                } else if (mode == 1) {
                    mainRefreshView.onHeaderRefreshComplete();
                } else if (mode == 2) {
                    loadingStateView.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * 加载一周的日期
     */

    private void initDays(Date date) {
        // Builds seven entries, from offset 0 (the given date) through offset 6. Each entry stores
        // the timestamp used for requests and the two labels shown in the strip.
        Date dateTemp;
        for (int i = 0; i < 7; i++) {
            ClassTime.DataBean dataBean = new ClassTime.DataBean();
            dateTemp = addDays(date, i);
            dataBean.setTimestamp(dateTemp.getTime());
            dataBean.setTime_format(DateTimeUtil.formatMonthDayDot(dateTemp));
            dataBean.setWeek(DateTimeUtil.getChineseWeekday(dateTemp));
            classTimes.add(dataBean);
        }
    }

    /**
     * 在日期上加上天数，负数按0处理
     *
     * @return date
     */
    public Date addDays(Date date, int days) {
        // Negative offsets are clamped to 0, so addDays(date, -3) returns the date itself.
        // Calendar.add rolls over month and year ends, so the last day of a month plus 1 gives the
        // first of the next.
        if (days < 0) {
            days = 0;
        }
        currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(date);
        currentCalendar.add(Calendar.DATE, days); // 加减天数
        return new Date(currentCalendar.getTimeInMillis());
    }

    /**
     * 绑定日期和星期
     */
    private void bindDayLabels() {
        // Copies the seven classTimes entries into the seven fixed label pairs. This needs exactly
        // seven entries, which initDays provides.
        ascTvOneday.setText(classTimes.get(0).getTime_format());
        ascTvOneweek.setText(classTimes.get(0).getWeek());
        ascTvTwoday.setText(classTimes.get(1).getTime_format());
        ascTvTwoweek.setText(classTimes.get(1).getWeek());
        ascTvThreeday.setText(classTimes.get(2).getTime_format());
        ascTvThreeweek.setText(classTimes.get(2).getWeek());

        ascTvFourday.setText(classTimes.get(3).getTime_format());
        ascTvFourweek.setText(classTimes.get(3).getWeek());
        ascTvFiveday.setText(classTimes.get(4).getTime_format());
        ascTvFiveweek.setText(classTimes.get(4).getWeek());
        ascTvSixday.setText(classTimes.get(5).getTime_format());
        ascTvSixweek.setText(classTimes.get(5).getWeek());
        ascTvSevenday.setText(classTimes.get(6).getTime_format());
        ascTvSevenweek.setText(classTimes.get(6).getWeek());
    }


    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            Picasso picasso = Picasso.with(context);
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                case SCROLL_STATE_TOUCH_SCROLL:
                    picasso.resumeTag(context);
                    break;
                case SCROLL_STATE_FLING:
                default:
                    picasso.pauseTag(context);
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * One handler for the map image and the seven day containers, bound through the ViewBinder's
     * debouncing listeners.
     */
    @OnClick({R.id.image_all_teacher, R.id.asc_ll_one, R.id.asc_ll_two, R.id.asc_ll_three
            , R.id.asc_ll_four, R.id.asc_ll_five, R.id.asc_ll_six, R.id.asc_ll_seven})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_all_teacher:
                Intent intent = new Intent(context, ShopMapActivity.class);
                intent.putExtra("lon", "");
                intent.putExtra("lat", "");
                context.startActivity(intent);
                break;
            case R.id.asc_ll_one:
                // Sets the index before resetDaySelection, because that method's reload reads
                // selectedDayIndex for the request date. The highlight is applied afterwards;
                // resetDaySelection would otherwise clear it.
                selectedDayIndex = 0;
                resetDaySelection(selectedDayIndex);
                ascLlOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_sloid_round_nomal));
                break;
            case R.id.asc_ll_two:
                selectedDayIndex = 1;
                resetDaySelection(selectedDayIndex);
                ascLlTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_sloid_round_nomal));
                break;
            case R.id.asc_ll_three:
                selectedDayIndex = 2;
                resetDaySelection(selectedDayIndex);
                ascLlThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_sloid_round_nomal));
                break;
            case R.id.asc_ll_four:
                selectedDayIndex = 3;
                resetDaySelection(selectedDayIndex);
                ascLlFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_sloid_round_nomal));
                break;
            case R.id.asc_ll_five:
                selectedDayIndex = 4;
                resetDaySelection(selectedDayIndex);
                ascLlFive.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_sloid_round_nomal));
                break;
            case R.id.asc_ll_six:
                selectedDayIndex = 5;
                resetDaySelection(selectedDayIndex);
                ascLlSix.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_sloid_round_nomal));
                break;
            case R.id.asc_ll_seven:
                selectedDayIndex = 6;
                resetDaySelection(selectedDayIndex);
                ascLlSeven.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_sloid_round_nomal));
                break;
        }
    }

    /**
     * 日期变化后重新刷新数据页面
     */
    private void resetDaySelection(int index) {

        // Clears every day's highlight and reloads in mode 0. The caller then highlights the
        // chosen day.
        ascLlOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_layout_clickable));
        ascLlTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_layout_clickable));
        ascLlThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_layout_clickable));
        ascLlFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_layout_clickable));
        ascLlFive.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_layout_clickable));
        ascLlSix.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_layout_clickable));
        ascLlSeven.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_layout_clickable));
        loadShopClasses(0, 0);
    }

    //下拉刷新时
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down reloads from page 0. Mode 1 makes the response finish the header refresh
        // instead of closing the dialog.
        loadShopClasses(0, 1);
    }

    //加载更多时
    @Override
    public void onLoadMore() {
        // Shows the loading footer and hides the no-more-data state, then waits 80 ms before
        // requesting. The page value is the number of shops already loaded, and mode 2 makes the
        // response append.
        loadingMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadShopClasses(shopClassAdapter.getGroupCount(), 2);
            }
        }, 80);
    }

    /**
     * 更改店铺置顶状态，未登录时跳转登录页
     */
    private void updateShopTop(String SHOP_ID,final int topState) {
        // If the user is not logged in or has no token, the login screen opens with request code
        // 5, the same code booking uses, and no request is sent.
        if (!AppPreferences.getInstance().isLoggedIn() || TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 5);
            return;
        }

        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        // The request carries only the token and shop id. The server toggles the pin, and topState
        // only chooses which message to show.
        topShopCall = apiService.postShopTop(AppPreferences.getInstance().getToken(), SHOP_ID);
        topShopCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // A body status of 0 counts as success and triggers a full reload so the pin
                    // icons reflect the new order.
                    if (response.body().getStatus() == 0) {
                        if (topState == 0) {
                            ToastUtils.showToast("");
                        }else{
                            ToastUtils.showToast("");
                        }
                        loadShopClasses(0,0);
                    } else {
                        if (topState == 0) {
                            ToastUtils.showToast("");
                        }else{
                            ToastUtils.showToast("");
                        }
                    }
                } else {
                    if (topState == 0) {
                        ToastUtils.showToast("");
                    }else{
                        ToastUtils.showToast("");
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                if (topState == 0) {
                    ToastUtils.showToast("");
                }else{
                    ToastUtils.showToast("");
                }
            }
        });
    }

    /**
     * Supplies the fragment-specific hooks for booking: the shared loading dialog, login with
     * request code 5, and a full reload after an order.
     */
    private class CourseAppointmentAction extends ClassOrderHandler {
        public CourseAppointmentAction(Context context, FragmentManager fragmentManager, String SHOP_ID, String COURSE_ID, String state) {
            super(context, fragmentManager, SHOP_ID, COURSE_ID, state);
        }

        @Override
        public void showLoading() {
            // Reuses the fragment's dialog, so booking and list loading share one loading
            // indicator.
            showDefaultLoading();
        }

        @Override
        public void hideLoading() {
            // Qualified with the outer class so the call reaches the fragment's dialog rather than
            // this method itself.
            MainClassFragment.this.hideLoading();
        }

        @Override
        public void onLoginRequired() {
            Intent intent = new Intent(MainClassFragment.this.context, LoginActivity.class);
            startActivityForResult(intent, 5);
        }

        @Override
        public void onOrderSuccess() {
            // Reloads the current day from page 0 so the booked course's counts and status are
            // refreshed.
            loadShopClasses(0, 0);
        }
    }

}
