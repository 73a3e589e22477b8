/*
 * Screen that shows whether the user has a booked course, as part of a door-entrance feature.
 * initData shows a loading indicator and sends an entrance-info request with the stored token
 * through Retrofit. A successful response with a body stores its data and passes it to
 * showOrderState, which shows either the no-order layout or the order layout. A network failure
 * hides the loading indicator and shows the exit dialog. The only other action is the back button,
 * which finishes the activity.
 */
package orange.com.manage.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.UserEntranceModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.widget.CircleButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserOpenDoorActivity extends BaseActivity {


    @Bind(R.id.no_order_layout)
    LinearLayout noOrderLayout;
    @Bind(R.id.shop_name)
    TextView shopName;
    @Bind(R.id.class_type)
    TextView classType;
    @Bind(R.id.order_time)
    TextView orderTime;
    @Bind(R.id.order_layout)
    LinearLayout orderLayout;
    @Bind(R.id.open_button)
    CircleButton openButton;
    @Bind(R.id.open_text)
    TextView openText;
    @Bind(R.id.shop_manager_tel)
    TextView shopManagerTel;

    /**
     * This holds the data from the last successful response. It is only assigned in onResponse and
     * is not read anywhere else here.
     */
    private UserEntranceModel.DataBean entranceData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_open_door_layout;
    }

    /**
     * The views are bound through annotations, so there is no extra view setup to do here.
     */
    @Override
    protected void initView() {
    }

    /**
     * The request starts only from initData, with the stored token.
     */
    @Override
    protected void initData() {
        showDefaultLoading();
        ServiceGenerator.createService(RestApiService.class)
                .getEntranceInfo(AppPreferences.getInstance().getToken()).enqueue(new Callback<UserEntranceModel>() {
            @Override
            public void onResponse(Call<UserEntranceModel> call, Response<UserEntranceModel> response) {
                hideLoading();
                // When the response is unsuccessful or has no body, loading is hidden but neither
                // layout's visibility is changed. Both layouts stay as the layout file defines
                // them.
                if (response.isSuccess() && response.body() != null) {
                    entranceData = response.body().getData();
                    showOrderState(entranceData);
                }
            }

            @Override
            public void onFailure(Call<UserEntranceModel> call, Throwable t) {
                hideLoading();
                showExitDialog();
            }
        });
    }

    /**
     * 根据门禁信息显示预约状态
     */
    private void showOrderState(UserEntranceModel.DataBean data) {
        // A course id of 0, or a shop name that ListUtils.isEmpty reports as empty, counts as no
        // order. For example, course id 5 with shop name "A" shows the order layout with "A".
        // Class type, order time and the manager phone number are not filled in here.
        if (data.getCourse_id() == 0 || ListUtils.isEmpty(data.getShop_name())) {
            noOrderLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
        } else {
            noOrderLayout.setVisibility(View.GONE);
            orderLayout.setVisibility(View.VISIBLE);
            shopName.setText(data.getShop_name());
        }
    }

    @OnClick(R.id.mBackButton)
    public void onClick() {
        finish();
    }
}
