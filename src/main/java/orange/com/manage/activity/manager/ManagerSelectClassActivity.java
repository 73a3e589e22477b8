/*
 * Shows a list of course categories for the type given in the launching intent, lets the user
 * narrow it by typing, and returns the tapped category to the caller. initView reads the type and
 * sets up the adapter and the text filter. initData then fetches the list, stores it in dataList
 * and shows it. The text watcher filters dataList into filteredList on every edit. A tap on a row
 * finishes with RESULT_OK, carrying the category's id and name.
 */
package orange.com.manage.activity.manager;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.ManagerSelectClass;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 选择课程类目
 */
public class ManagerSelectClassActivity extends BaseActivity {

    @Bind(R.id.manager_sc_edittext)
    EditText managerScEdittext;
    @Bind(R.id.manager_sc_listview)
    ListView managerScListview;

    /**
     * Category type from the "type" extra. initData sends it to the server, so initView must have
     * run first.
     */
    private String type;
    private RestApiService apiService;
    private Call<ManagerSelectClass> call;
    private HolderListAdapter<ManagerSelectClass.DataBean> adapter;
    /**
     * Full server list, null until the first successful response. The filter works from this list,
     * not from the rows currently shown.
     */
    private List<ManagerSelectClass.DataBean> dataList;
    private List<ManagerSelectClass.DataBean> filteredList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_select_class;
    }

    @Override
    protected void initView() {
        setTitle("");
        type = getIntent().getStringExtra("type");

        adapter = new HolderListAdapter<ManagerSelectClass.DataBean>(this, R.layout.item_singel_text, null) {
            @Override
            public void convert(ItemHolder itemHolder, ManagerSelectClass.DataBean data) {
                TextView owner = itemHolder.getView(R.id.circle_item_tv_owner);
                // This local TextView shadows the type field inside convert, so type here is the
                // row's label, not the request type.
                TextView type = itemHolder.getView(R.id.circle_item_tv_type);
                type.setVisibility(View.VISIBLE);
                owner.setText(data.getCat_name());
                type.setText(data.getType());
                itemHolder.getItemView().setOnClickListener(new ClassClickListener(data));
            }
        };
        managerScListview.setAdapter(adapter);
        managerScEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With empty text, or before data arrives, the full list (possibly null) is shown
                // again. Matching is a case-sensitive substring test: with text "Yoga", a cat_name
                // "Hot Yoga" is kept and "hot yoga" is not.
                if (!TextUtils.isEmpty(managerScEdittext.getText()) && dataList != null && dataList.size() >= 1) {
                    filteredList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        // Entries with an empty name or id are dropped only while a filter is
                        // active; the unfiltered list still shows them.
                        if (!TextUtils.isEmpty(dataList.get(i).getCat_name()) && !TextUtils.isEmpty(dataList.get(i).getCat_id())) {
                            if (dataList.get(i).getCat_name().contains(managerScEdittext.getText())) {
                                filteredList.add(dataList.get(i));
                            }
                        }
                    }
                    adapter.setItems(filteredList, true);
                } else {
                    adapter.setItems(dataList, true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }

        showDefaultLoading();
        // The call is kept in a field so onDestroy can cancel it.
        call = apiService.getSelectClass(type);
        call.enqueue(new retrofit2.Callback<ManagerSelectClass>() {
            @Override
            public void onResponse(Call<ManagerSelectClass> call, Response<ManagerSelectClass> response) {
                hideLoading();
                // An unsuccessful or empty response leaves the list as it was; only the loading
                // indicator is hidden.
                if (response.isSuccess() && response.body() != null) {
                    dataList = response.body().getData();
                    adapter.setItems(dataList, true);
                }
            }

            @Override
            public void onFailure(Call<ManagerSelectClass> call, Throwable t) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the enqueued request keeps onResponse from writing into the adapter after the
        // activity is destroyed.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        super.onDestroy();
    }

    /**
     * 类目被点击
     */
    public class ClassClickListener implements View.OnClickListener {

        /**
         * The row's category, captured when the row is bound, so the click returns that row's
         * data.
         */
        private ManagerSelectClass.DataBean category;

        public ClassClickListener(ManagerSelectClass.DataBean category) {
            this.category = category;
        }

        @Override
        public void onClick(View v) {
            hideKeyboard();

            Intent intent = new Intent();
            intent.putExtra("class_id", category.getCat_id());
            intent.putExtra("class_name", category.getCat_name());
            // The caller reads the extras class_id and class_name from this RESULT_OK result.
            ManagerSelectClassActivity.this.setResult(RESULT_OK, intent);
            finish();
        }
    }

}
