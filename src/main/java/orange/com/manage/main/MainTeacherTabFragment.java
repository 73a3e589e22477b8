/*
 * Shows a sideways strip of advert cards above a grid of recommended teachers, plus four category
 * tiles and an all-teachers link that open other screens. onCreateView inflates the layout and
 * hands it to initViews, which binds the views, builds both adapters and then starts the advert
 * request and the teacher request. Pull-to-refresh and reload run both requests again. advertCall
 * holds the advert request in flight, so a new advert load or onDestroyView can cancel it. The
 * teacher empty state is switched by the adapter's EmptyStateListener, while the advert empty
 * state is switched inside the advert callbacks.
 */
package orange.com.manage.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.ApiClient;
import com.android.helper.api.CacheApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.teacher.TeacherInstractionActivity;
import orange.com.manage.activity.ygway.AdvertPackageActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.manage.main.privateclass.AllPrivateInfoActivity;
import orange.com.manage.main.privateclass.CommonHotPrivateClassDetailActivity;
import orange.com.orangesports_library.model.MainTeacherModel;
import orange.com.orangesports_library.model.YogaWayAdvertModel;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 老师列表界面，包括轮播图管理和老师管理
 */
public class MainTeacherTabFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener {
    private PullToRefreshView refreshView;
    private RecyclerView recyclerView;
    private ExpandGridView gridView;
    private View teacherEmptyContainer;
    private View activityEmptyContainer;
    private TextView emptyText;

    /**
     * Backs gridView; it is created with no items and filled by each teacher load through
     * setItems.
     */
    private HolderListAdapter<MainTeacherModel> teacherAdapter;
    /**
     * Backs the horizontal recyclerView; it is created with no items and replaced by each advert
     * response.
     */
    private CommonAdapter<YogaWayAdvertModel.DataBean> advertAdapter;

    /**
     * Created on first use and reused afterwards; every key is overwritten on each call, so no
     * value carries over between loads.
     */
    private Map<String, String> requestParams;

    /**
     * Only the latest advert request is kept: it is cancelled before a new one starts and again in
     * onDestroyView.
     */
    private Call<YogaWayAdvertModel> advertCall;

    public static MainTeacherTabFragment newInstance() {
        MainTeacherTabFragment fragment = new MainTeacherTabFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_teacher_layout, container, false);
        initViews(view);
        return view;
    }

    /**
     * The adapters must exist before loadAdvertList and loadTeachers run, because their callbacks
     * call advertAdapter.updateData and teacherAdapter.setItems; initTeacherAdapter also needs
     * gridView already bound.
     */
    private void initViews(View view) {
        refreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        gridView = (ExpandGridView) view.findViewById(R.id.mGridView);
        teacherEmptyContainer = view.findViewById(R.id.empty_teacher_container);
        activityEmptyContainer = view.findViewById(R.id.empty_activity_container);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        emptyText.setText("暂无老师可推荐");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal layout makes the advert cards scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        refreshView.setOnHeaderRefreshListener(this);
        // Only pull-down refresh is used; the teacher request always asks for offset 0 and size
        // 10, so there is no next page to load.
        refreshView.setEnablePullLoadMoreDataStatus(false);
        // The four category tiles differ only in the title text and the DETAIL_TYPE constant
        // passed to CommonHotPrivateClassDetailActivity.start.
        view.findViewById(R.id.llPerfectSculpt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHotPrivateClassDetailActivity.start(getActivity(),
                        "完美塑形", CommonHotPrivateClassDetailActivity.DETAIL_TYPE_BASIC);
            }
        });
        view.findViewById(R.id.llTreatYoga).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHotPrivateClassDetailActivity.start(getActivity(),
                        "康复治疗", CommonHotPrivateClassDetailActivity.DETAIL_TYPE_SECOND);
            }
        });
        view.findViewById(R.id.llExpectantYoga).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHotPrivateClassDetailActivity.start(getActivity(),
                        "瘦孕瑜伽", CommonHotPrivateClassDetailActivity.DETAIL_TYPE_THIRD);
            }
        });
        view.findViewById(R.id.llFeatureClass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHotPrivateClassDetailActivity.start(getActivity(),
                        "特色瑜伽", CommonHotPrivateClassDetailActivity.DETAIL_TYPE_FOURTH);
            }
        });

        view.findViewById(R.id.llAllTeacher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllPrivateInfoActivity.start(getActivity());
            }
        });
        // Order matters: adapters are built first, then the advert list loads, then teachers load
        // with the loading indicator on.
        initTeacherAdapter();
        initAdvertAdapter();
        loadAdvertList();
        loadTeachers(true);
    }

    private void initAdvertAdapter() {
        advertAdapter = new CommonAdapter<YogaWayAdvertModel.DataBean>(getActivity(),
                R.layout.main_teacher_recycler_adapter, null) {
            @Override
            public void convert(ViewHolder holder, final YogaWayAdvertModel.DataBean item) {
                ImageView imageView = holder.getView(R.id.imageView);
                // Sizes are converted from dp, so at a density of 2 the bitmap is 322 by 180 px,
                // centre-cropped; RGB_565 uses 2 bytes per pixel instead of 4.
                Picasso.with(context)
                        .load(item.getAdvert_cover())
                        .placeholder(R.mipmap.image_share_loading)
                        .error(R.mipmap.image_share_loading)
                        .config(Bitmap.Config.RGB_565)
                        .resize(BitmapUtil.dipToPx(context, 161.0F), BitmapUtil.dipToPx(context, 90.0F))
                        .centerCrop().into(imageView);
                //标题
                holder.setText(R.id.classIntroduce, item.getAdvert_title());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type "0" opens the cover image itself through openImage; any other type
                        // passes the type and id to AdvertPackageActivity.
                        if ("0".equals(item.getAdvert_type())) {
                            openImage(item.getAdvert_cover());
                        } else {
                            AdvertPackageActivity.start(getActivity(), item.getAdvert_type(), item.getAdvert_id());
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(advertAdapter);
    }

    private void initTeacherAdapter() {
        teacherAdapter = new HolderListAdapter<MainTeacherModel>(getActivity(),
                R.layout.adapter_teacher_tab_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, final MainTeacherModel item) {
                ImageView imageView = holder.getView(R.id.teacherProfile);
                ImageUtils.displayAvatar(item.getAvatar(), imageView);
                holder.setText(R.id.teacherName, item.getNick_name());
                holder.setText(R.id.teacherRatter, item.getGrade());
                TextView tvLabel = holder.getView(R.id.teacherClassTag);
                // Only an is_private value that parses to 1 shows the tag. Other numbers make it
                // INVISIBLE, which keeps its space in the layout. A non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                tvLabel.setVisibility(Integer.parseInt(item.getIs_private()) == 1 ?
                        View.VISIBLE : View.INVISIBLE);

                // Concatenating with "" turns each value into a string for the %s-style resource;
                // a null field becomes the text "null".
                holder.setText(R.id.teacherYear,
                        String.format(getString(R.string.teacher_class_work_year), "" + item.getWork_life()));
                holder.setText(R.id.teacherCommand,
                        String.format(getString(R.string.teacher_class_app_comment), "" + item.getAppraise()));
                holder.setText(R.id.teacherClassTag1,
                        String.format(getString(R.string.teacher_class_teach), "" + item.getMember()));

                holder.getView(R.id.click_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TeacherInstractionActivity.start(getActivity(), item.getCoach_id());

                    }
                });
            }
        };
        gridView.setAdapter(teacherAdapter);
        // The listener is a field initialised when the fragment is constructed, so it is already
        // non-null here, before any setItems call.
        teacherAdapter.setListener(emptyStateListener);
    }

    /**
     * Keeps exactly one of teacherEmptyContainer and gridView visible, depending on whether the
     * teacher adapter has items.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(teacherEmptyContainer, isEmpty);
            ViewUtils.setVisible(gridView, !isEmpty);
        }
    };

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        reload(false);
        refreshView.onHeaderRefreshComplete();
    }

    /**
     * Cancels any earlier advert request before starting a new one, so a late reply cannot
     * overwrite newer data. The second request argument is fixed at "2".
     */
    private void loadAdvertList() {
        showDefaultLoading();
        if (advertCall != null) {
            advertCall.cancel();
        }
        advertCall = CacheApiClient.getApiService().getAdvertPicList(MainActivity.siteId + "", "2");
        advertCall.enqueue(new Callback<YogaWayAdvertModel>() {
            @Override
            public void onResponse(Call<YogaWayAdvertModel> call, Response<YogaWayAdvertModel> response) {
                hideLoading();
                // On success the list replaces the adapter data. An empty or null list shows
                // activityEmptyContainer and hides the strip, while a non-empty list does the
                // reverse.
                if (response.isSuccess() && null != response.body()) {
                    List<YogaWayAdvertModel.DataBean> dataBeans = response.body().getData();
                    advertAdapter.updateData(dataBeans, true);
                    ViewUtils.setVisible(activityEmptyContainer, ListUtils.isEmpty(response.body().getData()));
                    ViewUtils.setVisible(recyclerView, !ListUtils.isEmpty(response.body().getData()));
                } else {
                    // An unsuccessful response hides the strip without clearing the adapter, so
                    // old items stay in memory but are not shown.
                    recyclerView.setVisibility(View.GONE);
                    activityEmptyContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<YogaWayAdvertModel> call, Throwable t) {
                // A cancelled call returns without touching any view. This covers a superseded
                // request during reload and the cancel in onDestroyView, when the views may
                // already be gone.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                // The adapter is cleared as well as hidden, unlike the unsuccessful-response
                // branch above.
                advertAdapter.updateData(null, true);
                // 获取数据失败，直接移除掉轮播图
                recyclerView.setVisibility(View.GONE);
                activityEmptyContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Public so reload can drive it. Each call rebuilds the same query for the current
     * MainActivity.siteId with an empty nick_name, asking for the first ten teachers.
     */
    public void loadTeachers(boolean showLoading) {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        requestParams.put("site_id", MainActivity.siteId + "");
        requestParams.put("nick_name", "");
        requestParams.put("offset", "0");
        requestParams.put("size", "10");
        ResponseListener<List<MainTeacherModel>> responseListener = new ResponseListener<List<MainTeacherModel>>() {
            @Override
            public void onSuccess(List<MainTeacherModel> modelList) {
                hideLoading();
                // setItems replaces the list; the adapter's EmptyStateListener then switches
                // between the grid and the empty container.
                teacherAdapter.setItems(modelList, true);
            }

            @Override
            public void onError(String errorInfo) {
                hideLoading();
                // An error leaves the grid showing its previous items; it only hides the loading
                // indicator and calls checkNetwork.
                checkNetwork();
            }
        };
        // showLoading is passed to NetworkCallback, so a pull-to-refresh load, which passes false,
        // can skip the indicator.
        NetworkCallback<List<MainTeacherModel>> networkCallback =
                new NetworkCallback<List<MainTeacherModel>>(responseListener, getActivity(), showLoading);
        ApiClient.getInstance().getTeacherList(networkCallback, requestParams);
    }

    @Override
    public void onDestroyView() {
        // Cancelling first makes the advert onFailure see isCanceled and return, so no callback
        // reaches views destroyed by super.onDestroyView.
        if (advertCall != null) {
            advertCall.cancel();
            advertCall = null;
        }
        super.onDestroyView();
    }

    /**
     * Teachers load first with the caller's showLoading flag. The advert load always shows the
     * default loading indicator, whatever the flag.
     */
    public void reload(boolean showLoading) {
        loadTeachers(showLoading);
        loadAdvertList();
    }
}
