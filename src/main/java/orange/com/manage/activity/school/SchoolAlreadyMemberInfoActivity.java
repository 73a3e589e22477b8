/*
 * Shows a student's member profile as two grids, one of enrolled terms and one of certificates,
 * each filled by its own request started in initData. initView creates both HolderListAdapter
 * instances with no items and gives each an EmptyStateListener. When a request delivers items, the
 * listener swaps the grid for its empty container as needed. One loading dialog covers both
 * requests. Tapping a term's look-all link, a certificate picture or either header button opens
 * another screen.
 */
package orange.com.manage.activity.school;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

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
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：个人中心
 */
public class SchoolAlreadyMemberInfoActivity extends BaseActivity {
    @Bind(R.id.all_term_btn)
    TextView allTermBtn;
    @Bind(R.id.mTermExpandGridView)
    ExpandGridView mTermExpandGridView;
    @Bind(R.id.all_certificate_btn)
    TextView allCertificateBtn;
    @Bind(R.id.mCertificateExpandGridView)
    ExpandGridView mCertificateExpandGridView;
    /**
     * Kept so the anonymous adapters, listeners and callbacks below can pass the activity as a
     * Context.
     */
    private Context context = this;
    private HolderListAdapter<SchoolTrainModel.DataBean> termAdapter;
    private HolderListAdapter<CollegeStudentCertificate.DataBean> certificateAdapter;
    /**
     * Rebuilt on each certificate tap from the adapter's current items, so the preview matches the
     * list shown at that moment.
     */
    private ArrayList<String> certificateUrls = new ArrayList<>();

    /**
     * Opens this screen with no extras; both lists are fetched with the token held in
     * AppPreferences.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SchoolAlreadyMemberInfoActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_userprofile_layout;
    }

    /**
     * Both adapters are created and attached here, before initData starts the requests that
     * fill them.
     */
    @Override
    protected void initView() {
        setTitle("个人中心");
        initTermGrid();
        initCertificateGrid();
    }

    private void initTermGrid() {
        // Null is passed as the starting list, so no rows appear until loadTerms sets items.
        termAdapter = new HolderListAdapter<SchoolTrainModel.DataBean>(context, R.layout.adapter_myterm_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, final SchoolTrainModel.DataBean term) {
                holder.setText(R.id.term_title, term.getTerm_name());
                holder.setText(R.id.term_time_buffer, getString(R.string.student_time_string_format, term.getTerm_time(), term.getCampus()));
                TextView lookAll = holder.getView(R.id.look_all);
                TextView status = holder.getView(R.id.audit_statue);
                // Only apply_status 1 counts as audited and shows the look-all link. Any other
                // value gets the not-audited label, and the link is hidden with INVISIBLE so the
                // row keeps its layout.
                if (term.getApply_status() == 1) {
                    status.setText("已审核");
                    status.setTextColor(ContextCompat.getColor(context, R.color.refuse_color));
                    lookAll.setVisibility(View.VISIBLE);
                } else {
                    status.setText("未审核");
                    status.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                    lookAll.setVisibility(View.INVISIBLE);
                }
                // Each row gets this listener whatever its status, and it passes the row's own
                // term id, so the class table that opens belongs to the tapped term.
                holder.getView(R.id.look_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserClassTableListActivity.launch(context, term.getTerm_id());
                    }
                });
            }
        };
        mTermExpandGridView.setAdapter(termAdapter);
        termAdapter.setListener(termLoadListener);
    }

    @Bind(R.id.empty_term_container)
    View empty_term_container;
    @Bind(R.id.empty_certificate_container)
    View empty_certificate_container;

    /**
     * Both listeners are field initializers, so they exist before initView hands them to the
     * adapters. They read the bound views only when called. The two views always get opposite
     * visibility: an empty list shows the container and hides the grid.
     */
    private EmptyStateListener termLoadListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(empty_term_container, isEmpty);
            ViewUtils.setVisible(mTermExpandGridView, !isEmpty);
        }
    };
    /**
     * Same swap as for terms, applied to the certificate grid and its empty container.
     */
    private EmptyStateListener certificateLoadListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(empty_certificate_container, isEmpty);
            ViewUtils.setVisible(mCertificateExpandGridView, !isEmpty);
        }
    };

    private void initCertificateGrid() {
        certificateAdapter = new HolderListAdapter<CollegeStudentCertificate.DataBean>(context, R.layout.adapter_certificate, null) {
            @Override
            public void convert(final ItemHolder holder, CollegeStudentCertificate.DataBean certificate) {
                RoundedImageView certificate_pic = holder.getView(R.id.certificate_pic);
                ImageUtils.displayProfileImage(certificate.getCertificate(), certificate_pic);
                holder.setText(R.id.school_name, certificate.getCollege_name());
                holder.setText(R.id.certificate_name, getString(R.string.certificate_number_format, "" + certificate.getCertificate_num()));
                holder.setText(R.id.finish_time, getString(R.string.certificate_finish_format, certificate.getGraduate_date()));
                certificate_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL list is rebuilt from getItemList in adapter order, so the holder
                        // position indexes into it. For example, tapping the third of five
                        // certificates opens a five-image preview at position 2.
                        if (certificateUrls != null) {
                            if (!ListUtils.isEmpty(certificateUrls)) certificateUrls.clear();
                            for (CollegeStudentCertificate.DataBean certificate : getItemList()) {
                                certificateUrls.add(certificate.getCertificate());
                            }
                            BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class, BasePhotoSwapActivity.toPreviewModels(certificateUrls), holder.getPosition());
                        }
                    }
                });
            }
        };
        mCertificateExpandGridView.setAdapter(certificateAdapter);
        certificateAdapter.setListener(certificateLoadListener);
    }

    /**
     * Both requests are enqueued one after the other and run asynchronously. Their callbacks may
     * arrive in either order, and each fills only its own adapter.
     */
    @Override
    protected void initData() {
        showDefaultLoading();
        loadTerms();
        loadCertificates();
    }


    private void loadTerms() {
        CacheApiClient.getApiService().getCollegeStudentTerm(AppPreferences.getInstance().getToken(), "0", "3").enqueue(new Callback<SchoolTrainModel>() {
            @Override
            public void onResponse(Call<SchoolTrainModel> call, Response<SchoolTrainModel> response) {
                // A missing body leaves the term adapter's items as they were and only calls
                // checkNetwork.
                if (response.body() != null) {
                    termAdapter.setItems(response.body().getData(), true);
                } else {
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<SchoolTrainModel> call, Throwable t) {
                checkNetwork();
            }
        });
    }

    /**
     * Only this request's callbacks dismiss the loading dialog shown in initData, on success
     * and on failure alike.
     */
    private void loadCertificates() {
        CacheApiClient.getApiService().getCollegeStudentCertificate(AppPreferences.getInstance().getToken(), "0", "3").enqueue(new Callback<CollegeStudentCertificate>() {
            @Override
            public void onResponse(Call<CollegeStudentCertificate> call, Response<CollegeStudentCertificate> response) {
                // hideLoading runs before the body is checked, so the dialog closes even when the
                // body is null.
                hideLoading();
                if (response.body() != null) {
                    certificateAdapter.setItems(response.body().getData(), true);
                } else {
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<CollegeStudentCertificate> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    @OnClick({R.id.all_term_btn, R.id.all_certificate_btn})
    public void onViewClicked(View view) {
        // Both buttons open the same list screen with a different type constant; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.all_term_btn:
                UserTermAndCertificateListActivity.launch(context, UserTermAndCertificateListActivity.TYPE_TERM);
                break;
            case R.id.all_certificate_btn:
                UserTermAndCertificateListActivity.launch(context, UserTermAndCertificateListActivity.TYPE_CERTIFICATE);
                break;
        }
    }
}
