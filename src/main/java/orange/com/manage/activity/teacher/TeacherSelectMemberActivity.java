/*
 * Lets a coach pick a member and then one of that member's cards, and returns both to the caller.
 * The member list loads from the API at start, again when search is tapped, and again whenever the
 * text box is emptied. Tapping a member saves its id and name and opens the card picker. When that
 * picker returns OK, its yoga_id is joined with the saved member fields into this activity's
 * result. Each new load cancels the call before it, so only the latest request reaches the list.
 */
package orange.com.manage.activity.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.text.ClearEditText;
import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.TeacherSelectMemberModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择私教购买会员
 */
public class TeacherSelectMemberActivity extends BaseActivity {

    @Bind(R.id.mClearEditText)
    ClearEditText mClearEditText;
    @Bind(R.id.shop_listView)
    GridView shopListView;

    private HolderListAdapter<TeacherSelectMemberModel.DataBean> adapter;
    /**
     * Holds the activity itself; it is used as the Context when building the adapter.
     */
    private Context context = this;
    private Call<TeacherSelectMemberModel> call;
    /**
     * Set together with memberId when a row is tapped and read back in onActivityResult; both stay
     * null if no row was tapped.
     */
    private String memberName;
    private String memberId;

    /**
     * The caller gets member_name, member_id and yoga_id extras back under this requestCode once a
     * card is chosen.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TeacherSelectMemberActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_shop_list_layout;
    }

    @Override
    protected void initView() {
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty or all-space box triggers a load here, with an empty name. Typing
                // text does not search; the search button does that.
                if (ListUtils.isEmpty(s.toString().trim())) {
                    loadMembers("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts with no items; rows arrive from the response in loadMembers.
        adapter = new HolderListAdapter<TeacherSelectMemberModel.DataBean>(context, R.layout.adapter_caoch_member_item, null) {
            @Override
            public void convert(ItemHolder holder, final TeacherSelectMemberModel.DataBean item) {
                RoundedImageView avatarView = holder.getView(R.id.coach_pic);
                ImageUtils.displayAvatar(item.getAvatar(), avatarView);
                holder.setText(R.id.coach_name, item.getNick_name());
                holder.setText(R.id.coach_mobile, item.getMobile());
                // The listener is set on every convert, so a reused row always captures the item
                // it now shows.
                holder.getView(R.id.convert_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        memberId = item.getMember_id();
                        memberName = item.getNick_name();
                        // onActivityResult does not check this request code 105: any OK result
                        // with data is treated as a card choice.
                        TeacherSelectMemberCardActivity.start(TeacherSelectMemberActivity.this, item.getMember_id(), 105);
                    }
                });
            }
        };
        shopListView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        loadMembers("");
    }

    /**
     * Shows loading, cancels any earlier call, then enqueues a new one with the token and name.
     * initData and a cleared box pass an empty string.
     */
    private void loadMembers(String name) {
        showDefaultLoading();
        if (call != null) {
            call.cancel();
        }
        // The call is kept in the field before enqueue so that a later load or onDestroy can
        // cancel this one.
        call = CacheApiClient.getApiService().getPrivateMemberList(AppPreferences.getInstance().getToken(), name);
        call.enqueue(new Callback<TeacherSelectMemberModel>() {
            @Override
            public void onResponse(Call<TeacherSelectMemberModel> call, Response<TeacherSelectMemberModel> response) {
                hideLoading();
                // An unsuccessful response or a null body hides the loading but leaves the current
                // list as it was.
                if (response.isSuccess() && response.body() != null) {
                    adapter.setItems(response.body().getData(), true);
                }
            }

            @Override
            public void onFailure(Call<TeacherSelectMemberModel> call, Throwable t) {
                // A cancelled call returns before hideLoading. The load that cancelled it has
                // shown its own loading and will hide it when it finishes.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                checkNetwork();
            }
        });
    }


    @OnClick(R.id.mSearch)
    public void onClick() {
        searchMembers();
    }

    private void searchMembers() {
        // The trimmed text decides the case. For example, "  Li " is sent as "Li", while "   "
        // shakes the field and shows a toast without loading.
        hideKeyboard();
        if (ListUtils.isEmpty(mClearEditText.getText().toString().trim())) {
            mClearEditText.startAnimation(ClearEditText.shakeAnimation(5));
            ToastUtils.showToast("请输入要搜索的会员名称");
        } else {
            loadMembers(mClearEditText.getText().toString().trim());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The member fields come from the earlier row tap; yoga_id comes from the card picker's
        // result.
        if (resultCode == RESULT_OK && data != null) {
            String yogaId = data.getStringExtra("yoga_id");
            Intent intent = new Intent();
            intent.putExtra("member_name", memberName);
            intent.putExtra("member_id", memberId);
            intent.putExtra("yoga_id", yogaId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // isExecuted is true once enqueue has run, so a request still pending is cancelled and its
        // callback ends in the cancelled branch.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        super.onDestroy();
    }
}
