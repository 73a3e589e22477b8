/*
 * Shows a form that defines a store card for one shop and turns it into request parameters. The
 * shop id and name arrive as newInstance arguments. After binding, onViewCreated reads them, fills
 * the shop name and starts loadDiscounts, whose asynchronous response fills the three discount
 * lists. Taps on the team, feature and private rows open one shared DiscountPickerDialog, loaded
 * with the matching list and pointed at the matching text field. buildParams is called from
 * outside; it validates the fields and maps each chosen discount text back to its id.
 */
package orange.com.manage.activity.manager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.dialog2.DiscountPickerDialog;
import com.android.helper.api.CacheApiClient;

import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.orangesports_library.model.ManagerDiscountModel;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerAddStoreCardFragment extends BaseFragment {

    /**
     * The host context is captured in onCreateView, and the picker dialog is built from it.
     */
    private Context activity;

    @Bind(R.id.edit_card_name)
    EditText editCardName;
    @Bind(R.id.edit_shop_name)
    EditText editShopName;
    @Bind(R.id.edit_teamClass)
    EditText editTeamClass;
    @Bind(R.id.ll_teamClass)
    LinearLayout llTeamClass;
    @Bind(R.id.edit_FreatureClass)
    EditText editFreatureClass;
    @Bind(R.id.ll_FeatureClass)
    LinearLayout llFeatureClass;
    @Bind(R.id.edit_PrivateClass)
    EditText editPrivateClass;
    @Bind(R.id.ll_PrivateClass)
    LinearLayout llPrivateClass;
    @Bind(R.id.edit_time)
    EditText edit_useful_time;

    /**
     * Filled from saved state or arguments in onViewCreated. shopId is sent with the parameters,
     * and shopName is shown in editShopName.
     */
    private String shopId;
    private String shopName;

    /**
     * A single dialog serves all three discount kinds. Each tap replaces its list and its target
     * field before calling show.
     */
    private DiscountPickerDialog picker;

    /**
     * These lists stay null until the discount request succeeds with a body. The click handler
     * shows a toast instead of the picker while a list is empty.
     */
    private List<ManagerDiscountModel.DataBean.DiscountBean> teamDiscounts;
    private List<ManagerDiscountModel.DataBean.FeatureDiscountBean> featureDiscounts;
    private List<ManagerDiscountModel.DataBean.PrivateDiscountBean> privateDiscounts;

    /**
     * The arguments use the keys shop_id and shop_name, the same keys onViewCreated reads back.
     */
    public static ManagerAddStoreCardFragment newInstance(String shopId, String shop_name) {
        ManagerAddStoreCardFragment fragment = new ManagerAddStoreCardFragment();
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        args.putString("shop_name", shop_name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(
                R.layout.fragment_manager_add_storecards_layout, container, false);
        // Binding must happen here, before onViewCreated writes to editShopName.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A saved state is used only if it holds shop_id. Otherwise the creation arguments are
        // read instead.
        if (savedInstanceState == null || !savedInstanceState.containsKey("shop_id")) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            shopId = savedInstanceState.getString("shop_id");
            shopName = savedInstanceState.getString("shop_name");
        }

        // The dialog needs a context, so it is built only after onCreateView has set activity.
        picker = new DiscountPickerDialog(activity).builder();

        editShopName.setText(shopName);

        // Touching the scroll area hides the keyboard. Returning false leaves the event to the
        // scroll view, so scrolling still works.
        view.findViewById(R.id.mScrollView).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });

        loadDiscounts();

    }

    /**
     * Fetches all three discount lists in one call, and the loading indicator is hidden on both
     * success and failure. A non-success response or an empty body leaves the lists as they were.
     */
    private void loadDiscounts() {
        showDefaultLoading();
        CacheApiClient.getApiService().getDiscountList()
                .enqueue(new Callback<ManagerDiscountModel>() {
                    @Override
                    public void onResponse(Call<ManagerDiscountModel> call, Response<ManagerDiscountModel> response) {
                        hideLoading();
                        if (response.isSuccess() && response.body() != null) {
                            teamDiscounts = response.body().getData().getDiscount();
                            featureDiscounts = response.body().getData().getFeature_discount();
                            privateDiscounts = response.body().getData().getPrivate_discount();
                        }
                    }

                    @Override
                    public void onFailure(Call<ManagerDiscountModel> call, Throwable t) {
                        hideLoading();
                        ToastUtils.showToast("");
                    }
                });
    }

    /**
     * A row with an empty list shows a toast instead of the picker, for example before
     * loadDiscounts has answered.
     */
    @OnClick({R.id.ll_teamClass, R.id.ll_FeatureClass, R.id.ll_PrivateClass, R.id.edit_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_teamClass:
                if (ListUtils.isEmpty(teamDiscounts)) {
                    ToastUtils.showToast("");
                } else {
                    // The keyboard is closed first so it does not cover the dialog.
                    hideKeyboard();
                    picker.setDiscountList(teamDiscounts);
                    picker.setTargetEditText(editTeamClass);
                    picker.show();
                }
                break;
            case R.id.ll_PrivateClass:
                if (ListUtils.isEmpty(privateDiscounts)) {
                    ToastUtils.showToast("");
                } else {
                    hideKeyboard();
                    picker.setPrivateDiscountList(privateDiscounts);
                    picker.setTargetEditText(editPrivateClass);
                    picker.show();
                }
                break;
            case R.id.ll_FeatureClass:
                if (ListUtils.isEmpty(featureDiscounts)) {
                    ToastUtils.showToast("");
                } else {
                    hideKeyboard();
                    picker.setFeatureDiscountList(featureDiscounts);
                    picker.setTargetEditText(editFreatureClass);
                    picker.show();
                }
                break;
        }
    }

    /**
     * Returns null when any checked field is empty; otherwise returns a map of the form values.
     * Each discount field holds the text of the picked discount, so the loops find the entry whose
     * getDiscount() equals that text and send its getDiscount_id(). With duplicate texts the last
     * match wins, and with no match the key is left out. For example, if editTeamClass holds the
     * text of the second DiscountBean, discount_id is that bean's id.
     */
    public Map<String, String> buildParams() {
        Map<String, String> params = null;
        if (checkInputs()) {
            showDefaultLoading();
            params = new ArrayMap<>();
            params.put("token", AppPreferences.getInstance().getToken());
            params.put("shop_id", shopId);
            params.put("recharge_title", editCardName.getText().toString().trim());
            params.put("indate", edit_useful_time.getText().toString().trim());

            for (ManagerDiscountModel.DataBean.DiscountBean discount : teamDiscounts) {
                if (discount.getDiscount().equals(editTeamClass.getText().toString().trim())) {
                    params.put("discount_id", discount.getDiscount_id());
                }
            }

            for (ManagerDiscountModel.DataBean.FeatureDiscountBean featureDiscount : featureDiscounts) {
                if (featureDiscount.getDiscount().equals(editFreatureClass.getText().toString().trim()))
                    params.put("feature_discount_id", featureDiscount.getDiscount_id());
            }

            for (ManagerDiscountModel.DataBean.PrivateDiscountBean privateDiscount : privateDiscounts) {
                if (privateDiscount.getDiscount().equals(editPrivateClass.getText().toString().trim()))
                    params.put("private_discount_id", privateDiscount.getDiscount_id());
            }
            hideLoading();
        }
        return params;
    }

    /**
     * Checks five fields in a fixed order and stops at the first empty one, showing that field's
     * hint as the toast. editShopName is not among them.
     */
    boolean checkInputs() {
        for (EditText editText : new EditText[]{editCardName, editFreatureClass,
                editPrivateClass, editTeamClass, edit_useful_time}) {
            if (ListUtils.isEmpty(editText.getText())) {
                ToastUtils.showToast(editText.getHint());
                return false;
            }
        }
        return true;
    }


    /**
     * Unbinding nulls the view fields, so buildParams must not be called after this point because
     * it reads them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
