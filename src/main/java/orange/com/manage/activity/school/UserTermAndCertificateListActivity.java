/*
 * Lists either the user's terms or their certificates in one paged grid, chosen by the from_type
 * extra read once in initView. Every step branches on fromType in the same way: setupAdapter
 * builds only the matching adapter, initData, refresh and load-more call the matching loader, and
 * its callback hands the page to showTerms or showCertificates. pageIndex, the footer's visibility
 * and the bottom load-more switch are shared by both modes. Tapping an audited term opens its
 * class table, and tapping a certificate opens a swipeable preview of all loaded certificates.
 */
package orange.com.manage.activity.school;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.CollegeStudentCertificate;
import orange.com.orangesports_library.model.SchoolTrainModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserTermAndCertificateListActivity extends BaseActivity
        implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid) HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view) PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text) TextView emptyText;
    @Bind(R.id.empty_container) LinearLayout emptyContainer;
    /**
     * Only the adapter for the current mode is created; the other stays null, which is why every
     * use of them sits behind the same fromType test.
     */
    private HolderListAdapter<SchoolTrainModel.DataBean> termAdapter;
    private HolderListAdapter<CollegeStudentCertificate.DataBean> certificateAdapter;

    /**
     * Item offset for the next request, set to the current adapter's row count for load-more and
     * to 0 on refresh; not a page number.
     */
    private int pageIndex = 0;
    private Context context = this;
    /**
     * Any value other than TYPE_TERM selects certificate mode, in the title, the adapter and every
     * loader branch.
     */
    private int fromType;
    public static int TYPE_TERM = 1;
    public static int TYPE_CERTIFICATE = 2;

    private View loadingFooter;
    /**
     * Rebuilt on every certificate tap from the adapter's current items, so its order follows the
     * grid rows.
     */
    private ArrayList<String> certificateUrls = new ArrayList<>();

    public static void launch(Context context, int fromType) {
        Intent intent = new Intent(context, UserTermAndCertificateListActivity.class);
        intent.putExtra("from_type", fromType);
        context.startActivity(intent);
    }

    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty); // 空页面
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to the term list.
        fromType = getIntent().getIntExtra("from_type", TYPE_TERM);
        setTitle(fromType == TYPE_TERM ? "我的学期" : "我的证书");

        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        loadingFooter = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingFooter.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadingFooter);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mHeaderGridView.setLoadMoreListener(this);
        TextView loadMore = (TextView) loadingFooter.findViewById(R.id.loading_text);
        loadMore.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        setupAdapter();
    }

    private void setupAdapter() {
        if (fromType == TYPE_TERM) {
            termAdapter = new HolderListAdapter<SchoolTrainModel.DataBean>(
                    context, R.layout.adapter_myterm_item_layout, null) {

                @Override
                public void convert(ItemHolder holder, final SchoolTrainModel.DataBean term) {
                    holder.setText(R.id.term_title, term.getTerm_name());
                    holder.setText(R.id.term_time_buffer, getString(R.string.student_time_string_format,
                            term.getTerm_time(), term.getCampus()));
                    TextView look = holder.getView(R.id.look_all);
                    TextView auditStatus = holder.getView(R.id.audit_statue);

                    // apply_status 1 means audited and reveals the view-all link; any other value
                    // shows 未审核 and hides the link with INVISIBLE, which keeps its space in the
                    // row.
                    if (term.getApply_status() == 1) {
                        auditStatus.setText("已审核");
                        auditStatus.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                        look.setVisibility(View.VISIBLE);
                    } else {
                        auditStatus.setText("未审核");
                        auditStatus.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                        look.setVisibility(View.INVISIBLE);
                    }

                    // Opens the class table for this term, which closes again if the term id is
                    // empty.
                    holder.getView(R.id.look_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserClassTableListActivity.launch(context, term.getTerm_id());
                        }
                    });
                }
            };
            termAdapter.setListener(emptyStateListener);
            mHeaderGridView.setAdapter(termAdapter);
        } else {
            certificateAdapter = new HolderListAdapter<CollegeStudentCertificate.DataBean>(
                    context, R.layout.adapter_certificate, null) {

                @Override
                public void convert(final ItemHolder holder, CollegeStudentCertificate.DataBean dataBean) {
                    RoundedImageView certificatePic = holder.getView(R.id.certificate_pic);
                    ImageUtils.displayProfileImage(dataBean.getCertificate(), certificatePic);
                    holder.setText(R.id.school_name, dataBean.getCollege_name());
                    holder.setText(R.id.certificate_name, getString(R.string.certificate_number_format, dataBean.getCertificate_num() + ""));
                    holder.setText(R.id.finish_time, getString(R.string.certificate_finish_format, dataBean.getGraduate_date()));
                    certificatePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list is cleared and refilled from getItemList so the preview
                            // sees every loaded certificate: with three loaded and the second
                            // tapped, three URLs go in and the holder's position, for example 1,
                            // picks the starting page.
                            if (certificateUrls != null) {
                                if (!ListUtils.isEmpty(certificateUrls)) certificateUrls.clear();
                                for (CollegeStudentCertificate.DataBean certificateBean : getItemList()) {
                                    certificateUrls.add(certificateBean.getCertificate());
                                }
                                BasePhotoSwapActivity.startPreview(
                                        context,
                                        SaveLocalPhotoSwapActivity.class,
                                        BasePhotoSwapActivity.toPreviewModels(certificateUrls),
                                        holder.getPosition()
                                );
                            }
                        }
                    });
                }
            };
            certificateAdapter.setListener(emptyStateListener);
            mHeaderGridView.setAdapter(certificateAdapter);
        }

    }

    @Override
    protected void initData() {
        // Shows the blocking loader, then requests the first page for the current mode; the
        // callbacks hide it.
        showDefaultLoading();
        if (fromType == TYPE_TERM)
            loadTerms(true);
        else
            loadCertificates(true);
    }

    /**
     * Requests 10 terms from offset pageIndex; a null body and a failed call both reach showTerms
     * with null, which resets the refresh header or the footer named by isPullRefresh.
     */
    private void loadTerms(final boolean isPullRefresh) {
        CacheApiClient.getApiService().getCollegeStudentTerm(AppPreferences.getInstance().getToken(),
                pageIndex + "", "10").enqueue(new Callback<SchoolTrainModel>() {

            @Override
            public void onResponse(Call<SchoolTrainModel> call, Response<SchoolTrainModel> response) {
                hideLoading();
                showTerms(response.body() == null ? null : response.body().getData(), isPullRefresh);
            }

            @Override
            public void onFailure(Call<SchoolTrainModel> call, Throwable t) {
                checkNetwork();
                hideLoading();
                showTerms(null, isPullRefresh);
            }
        });
    }

    /**
     * Same flow for certificates: 10 items from pageIndex, with null passed on to showCertificates
     * when there is no body or the call fails.
     */
    private void loadCertificates(final boolean isPullRefresh) {
        CacheApiClient.getApiService().getCollegeStudentCertificate(AppPreferences.getInstance().getToken(),
                pageIndex + "", "10").enqueue(new Callback<CollegeStudentCertificate>() {

            @Override
            public void onResponse(Call<CollegeStudentCertificate> call, Response<CollegeStudentCertificate> response) {
                hideLoading();
                showCertificates(response.body() == null ? null : response.body().getData(), isPullRefresh);
            }

            @Override
            public void onFailure(Call<CollegeStudentCertificate> call, Throwable t) {
                hideLoading();
                checkNetwork();
                showCertificates(null, isPullRefresh);
            }
        });
    }


    // 下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Back to offset 0 with bottom loading re-enabled, since an earlier empty page may have
        // turned it off.
        pageIndex = 0;
        mHeaderGridView.setEnableBottomLoadMore(true);
        if (fromType == TYPE_TERM)
            loadTerms(true);
        else
            loadCertificates(true);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        // The footer's visibility is the only guard: it becomes visible here and invisible in
        // showTerms or showCertificates, so a second scroll event before the reply starts no new
        // request. With no items loaded the guard still passes and the offset is 0.
        if (loadingFooter.getVisibility() == View.INVISIBLE) {
            loadingFooter.setVisibility(View.VISIBLE);
            mHeaderGridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Read after the 150 ms delay: with 12 certificates shown, the next request
                    // asks for 10 from offset 12.
                    pageIndex = fromType == TYPE_TERM ? termAdapter.getCount() : certificateAdapter.getCount();
                    if (fromType == TYPE_TERM) {
                        loadTerms(false);
                    } else {
                        loadCertificates(false);
                    }
                }
            }, 150);
        }
    }

    private void showTerms(List<SchoolTrainModel.DataBean> terms, boolean isPullRefresh) {
        // Refresh results end the pull header; load-more results hide the footer and so reopen
        // onLoadMore.
        if (isPullRefresh)
            mainPullRefreshView.onHeaderRefreshComplete();
        else
            loadingFooter.setVisibility(View.INVISIBLE);
        // null stands for a failed call or a missing body; the current rows are kept.
        if (terms == null)
            checkNetwork();
        else {
            // An empty page turns bottom loading off until the next pull refresh.
            if (terms.size() == 0)
                mHeaderGridView.setEnableBottomLoadMore(false);
            // The isPullRefresh flag given with the request goes to the adapter along with the
            // page.
            termAdapter.setItems(terms, isPullRefresh);
        }
    }

    private void showCertificates(List<CollegeStudentCertificate.DataBean> certificates, boolean isPullRefresh) {
        // Mirrors showTerms for the certificate adapter: the indicator is reset, null keeps the
        // rows as they are, and an empty page stops bottom loading.
        if (isPullRefresh)
            mainPullRefreshView.onHeaderRefreshComplete();
        else
            loadingFooter.setVisibility(View.INVISIBLE);
        if (certificates == null)
            checkNetwork();
        else {
            if (certificates.size() == 0)
                mHeaderGridView.setEnableBottomLoadMore(false);
            certificateAdapter.setItems(certificates, isPullRefresh);
        }
    }

}
