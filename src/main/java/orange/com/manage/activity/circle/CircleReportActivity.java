/*
 * Lets the user report a circle broadcast. The caller passes the broadcast, and optionally an
 * image URL, as intent extras, and initView shows them in a list header above the report reasons
 * from R.array.report_array. The adapter's selection callback keeps the chosen reason in
 * selectedIndex. Tapping the report button asks for confirmation, then submitReport posts the
 * broadcast id and reason index and closes the screen when the server returns status 0.
 */
package orange.com.manage.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.loading.PromptDialogFragment;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.ReportBodyAdapter;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.BrocastListModel;
import orange.com.orangesports_library.model.ReportBody;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CircleReportActivity extends BaseActivity {
    @Bind(R.id.report_lv)
    ListView reportLv;
    @Bind(R.id.report_tv_report)
    TextView reportTvReport;
    private ReportBodyAdapter reportAdapter;
    private BrocastListModel.DataBean broadcast;
    private String imageUrl;

    /**
     * Index of the chosen reason. It starts at 0 to match the first ReportBody being created as
     * selected, and it is sent to the server as the reason code.
     */
    private int selectedIndex = 0;
    /**
     * Receives the index from ReportBodyAdapter whenever a reason is picked.
     */
    private ReportBodyAdapter.ItemSelectListener checkListener = new ReportBodyAdapter.ItemSelectListener() {
        @Override
        public void onItemSelected(int index) {
            selectedIndex = index;
        }
    };

    /**
     * Both starters put the broadcast under "extra_data", and initView reads it back with
     * getParcelableExtra, so the DataBean must be Parcelable.
     */
    public static void startReport(Context context, BrocastListModel.DataBean data) {
        Intent intent = new Intent(context, CircleReportActivity.class);
        intent.putExtra("extra_data", data);
        context.startActivity(intent);
    }

    /**
     * Also passes an image URL under "image_url", which initView shows in the header.
     */
    public static void startReportWithImage(Context context, BrocastListModel.DataBean data, String imageUrl) {
        Intent intent = new Intent(context, CircleReportActivity.class);
        intent.putExtra("extra_data", data);
        intent.putExtra("image_url", imageUrl);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Falls back to an empty intent so the extras read below come back null instead of
        // throwing.
        if (intent == null) {
            intent = new Intent();
        }
        broadcast = intent.getParcelableExtra("extra_data");
        imageUrl = intent.getStringExtra("image_url");
        setTitle(getResources().getString(R.string.report));
        reportTvReport.setVisibility(View.VISIBLE);
        View header = LayoutInflater.from(this).inflate(R.layout.item_report_header, null);
        ImageView ivActivity = (ImageView) header.findViewById(R.id.report_header_iv);
        TextView tvName = (TextView) header.findViewById(R.id.report_header_tv_name);
        TextView tvContent = (TextView) header.findViewById(R.id.report_header_tv_content);

        // The header image is hidden only when no URL was given and the broadcast has no images.
        if (imageUrl == null && ListUtils.isEmpty(broadcast.getBroadcast_image())) {
            ivActivity.setVisibility(View.GONE);
        }

        if (broadcast != null) {
            // The passed URL is displayed first. If the broadcast also has a small image, a second
            // display call targets the same view.
            if (!ListUtils.isEmpty(imageUrl) && imageUrl != null) {
                ImageUtils.displayProfileImage(imageUrl, ivActivity);
            }
            if (!ListUtils.isEmpty(broadcast.getBroadcast_image())
                    && !ListUtils.isEmpty(broadcast.getBroadcast_image().get(0).getSmall_image())) {
                ImageUtils.displayProfileImage(broadcast.getBroadcast_image().get(0).getSmall_image(), ivActivity);
            }
            tvName.setText(broadcast.getMember_name());
            tvContent.setText(broadcast.getContent());
        }

        // Added before setAdapter, which ListView required on older Android versions.
        reportLv.addHeaderView(header);



        String[] arr = getResources().getStringArray(R.array.report_array);
        List<ReportBody> arrayList = new ArrayList<>();
        // Only the first reason starts selected, matching selectedIndex's initial value of 0.
        for (int i = 0; i < arr.length; i++) {
            if (i == 0) {
                arrayList.add(new ReportBody(arr[i], true));
            } else {
                arrayList.add(new ReportBody(arr[i], false));
            }
            reportAdapter = new ReportBodyAdapter(this, arrayList, checkListener);
            reportLv.setAdapter(reportAdapter);
        }


    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.report_tv_report)
    public void onClick() {
        // The confirmation message ends with the chosen reason's text, read from the adapter's
        // list at selectedIndex.
        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
            @Override
            public void onConfirm() {
                submitReport();
            }
        }, "提示", "确定举报该条动态" + reportAdapter.getBodies().get(selectedIndex).getBody());
    }

    /**
     * Creates a new service on each submission instead of caching one.
     */
    private void submitReport() {
        showLoading("举报中...");
        RestApiService apiService=ServiceGenerator.createService(RestApiService.class);
        // Sends the token, group id, broadcast id and reason index. The loading dialog is hidden
        // in both callbacks.
        apiService.postReportBroadcast(AppPreferences.getInstance().getToken(),
                AppPreferences.getInstance().getGroupId(),
                broadcast.getBroadcast_id(),
                selectedIndex).enqueue(
                new Callback<AppointmentResult>() {
                    @Override
                    public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                        hideLoading();
                        if(response.isSuccess()&&response.body()!=null){
                            // Status 0 means success: a "reported, awaiting review" toast is shown
                            // and the screen closes. Any other status shows the failure toast. An
                            // unsuccessful HTTP response or an empty body only hides the dialog.
                            if(response.body().getStatus()==0){
                                ToastUtils.showToast("已举报，等待审核");
                                finish();
                            }else {
                                ToastUtils.showToast("举报失败，请检查网络");

                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<AppointmentResult> call, Throwable t) {
                        hideLoading();
                        ToastUtils.showToast("举报失败，请检查网络");
                    }
                }
        );
    }
}
