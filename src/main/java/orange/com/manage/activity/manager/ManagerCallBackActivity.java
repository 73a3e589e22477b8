/*
 * Shows one member's follow-up records in a paged grid, under a header where staff can call the
 * member, type a follow-up note and pick the next follow-up date. start passes the member id,
 * mobile and a type, and initView reads them to build the header, footer and adapter. Records load
 * through onLoadMore, then loadCallBacks, then callBackListener, then showData, with the offset
 * taken from the adapter's count. submitCallBack posts a note and, on success, empties the list
 * and reloads from offset 0. Both requests share requestParams, which is cleared before each use.
 */
package orange.com.manage.activity.manager;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.helper.dialog.DateSelectorPopup;
import com.android.helper.loading.PromptDialogFragment;
import com.android.helper.api.ApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ManagerCallBackModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;

/**
 * description：回访记录
 */
public class ManagerCallBackActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, View.OnClickListener {
    /**
     * The activity itself, used for inflating views, toasts, colors and network callbacks.
     */
    private Context context = this;
    /**
     * 上拉加载
     */
    private View loadingMoreView, loadingStateView, noMoreStateView;
    private TextView noMoreTextView;
    private HeaderFooterGridView gridView;
    private LayoutInflater inflater;
    /**
     * Holds only the most recent page returned by the server, because each success replaces it;
     * initData shows it if it is non-empty.
     */
    private List<ManagerCallBackModel> callBackList;
    private HolderListAdapter<ManagerCallBackModel> adapter;
    /**
     * 头部
     */
    private View headerView;
    private TextView phoneTextView;
    private Button callButton;
    private EditText inputEdit;
    private TextView selectTimeView;
    /**
     * Any value other than 0 or 1 sends neither shop_id nor coach_id when submitting.
     */
    private int intentType;//0 店铺回访，1 教练回访
    private String memberId;
    private String memberMobile;
    /**
     * request params
     */
    private Map<String, String> requestParams;
    /**
     * Rebuilt on every tap of the time field; submitCallBack reads the chosen date from
     * selectTimeView's text, not from this popup.
     */
    private DateSelectorPopup timePicker;
    /**
     * 分页偏移量
     */
    private int offset = 0;

    /**
     * The extra keys here must match the ones initView reads; a missing intent_type is read there
     * as 0, a shop follow-up.
     */
    public static void start(Context context, int intentType, String memberId, String memberMobile) {
        Intent starter = new Intent(context, ManagerCallBackActivity.class);
        starter.putExtra("member_id", memberId);
        starter.putExtra("member_mobile", memberMobile);
        starter.putExtra("intent_type", intentType);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_back_manager_layout;
    }

    @Override
    protected void initView() {
        intentType = getIntent().getIntExtra("intent_type", 0);
        memberId = getIntent().getStringExtra("member_id");
        memberMobile = getIntent().getStringExtra("member_mobile");
        // An empty member id shows a not-found toast and closes the screen, since every request
        // needs member_id.
        if (ListUtils.isEmpty(memberId)) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }
        gridView = (HeaderFooterGridView) findViewById(R.id.mHeaderGirdView);

        //填充布局加载器
        inflater = LayoutInflater.from(context);
        //填充头部布局
        headerView = inflater.inflate(R.layout.header_call_back_layout, null);
        //填充加载更多
        loadingMoreView = inflater.inflate(R.layout.loading_more_layout, null);
        //初始化头部控件
        phoneTextView = (TextView) headerView.findViewById(R.id.tv_call_phone);
        callButton = (Button) headerView.findViewById(R.id.button_call);
        inputEdit = (EditText) headerView.findViewById(R.id.edit_input);
        selectTimeView = (TextView) headerView.findViewById(R.id.tv_select_time);
        phoneTextView.setText(memberMobile);
        callButton.setOnClickListener(this);
        phoneTextView.setOnClickListener(this);
        selectTimeView.setOnClickListener(this);
        // Underlines the number to mark it as tappable; tapping it opens the call confirmation in
        // onClick.
        phoneTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //初始化加载更多控件信息
        noMoreTextView = (TextView) loadingMoreView.findViewById(R.id.nomore_state_text);
        loadingStateView = loadingMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadingMoreView.findViewById(R.id.nomore_state);
        TextView text = (TextView) loadingMoreView.findViewById(R.id.loading_text);
        noMoreTextView.setText("没有更多记录");
        noMoreTextView.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        text.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        // Both footer states start hidden and the footer is INVISIBLE, so it keeps its space,
        // until onLoadMore first shows the spinner.
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);

        loadingMoreView.setVisibility(View.INVISIBLE);
        //加入头部和底部布局
        gridView.addHeaderView(headerView);
        gridView.addFooterView(loadingMoreView);
        // showData turns load-more off when a page comes back empty, and a successful submit turns
        // it back on.
        gridView.setEnableBottomLoadMore(true);
        gridView.setLoadMoreListener(this);
        // Puts the cursor after any text already in the input.
        inputEdit.setSelection(inputEdit.getText().length());
        //触摸列表时关闭输入法
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                // Returning false lets the touch still reach the grid, so scrolling and load-more
                // keep working after the keyboard is hidden.
                return false;
            }
        });
        // Must run after the grid is found, because initAdapter attaches the adapter to it;
        // callBackList is still null here.
        initAdapter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call_phone://拨打电话
                callPhone();
                break;
            case R.id.button_call://提交回访
                hideKeyboard();
                submitCallBack();
                break;
            case R.id.tv_select_time://选择下次回访时间
                hideKeyboard();
                timePicker = new DateSelectorPopup(this, selectTimeView, selectTimeView, false);
                timePicker.build().show();
                break;
        }
    }

    /**
     * 提交回访
     */
    private void submitCallBack() {
        // Content is checked before the date, so an empty note is reported first; the note is
        // trimmed, so text of only spaces counts as empty.
        if (ListUtils.isEmpty(inputEdit.getText().toString().trim())) {
            ToastUtils.showToast("请输入要回访的内容");
        } else if (TextUtils.isEmpty(selectTimeView.getText())) {
            ToastUtils.showToast("请选择下次回访时间");
        } else {
            // Clearing drops the offset and size left over from loadCallBacks, so only submit keys
            // are posted.
            if (requestParams == null) {
                requestParams = new HashMap<>();
            } else {
                requestParams.clear();
            }
            requestParams.put("token", AppPreferences.getInstance().getToken());
            requestParams.put("member_id", memberId);//回访的meberId
            //是店铺id 还是教练id
            if (intentType == 0) {
                requestParams.put("shop_id", AppPreferences.getInstance().getUser().getShop_id());//回访店铺id
            } else if (intentType == 1) {
                requestParams.put("coach_id", AppPreferences.getInstance().getUser().getCoach_id());//回访教练id
            }
            requestParams.put("content", inputEdit.getText().toString().trim());//回访内容
            requestParams.put("date_time", selectTimeView.getText().toString().trim());//下次回访时间
            ResponseListener<String> callback = new ResponseListener<String>() {
                @Override
                public void onSuccess(String data) {
                    //提交成功之后
                    inputEdit.setText("");
                    // Resets paging so the new record appears. For example, with 20 records shown,
                    // the items are cleared, offset goes from 20 to 0 and the first page of 10 is
                    // fetched again.
                    if (!ListUtils.isEmpty(adapter.getItems())) {
                        adapter.getItems().clear();
                    }
                    gridView.setEnableBottomLoadMore(true);
                    noMoreStateView.setVisibility(View.GONE);
                    offset = 0;
                    loadCallBacks();
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(context, "提交失败,,请检查网络", Toast.LENGTH_SHORT).show();
                }
            };
            ApiClient.getInstance().postSubmitReturnList(new NetworkCallback(callback, context, true), requestParams);

        }
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
            // requestPermissions on Activity exists only from API 23, hence the target annotation.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onConfirm() {
                // Without CALL_PHONE the permission is requested with request code 1 and this tap
                // places no call, so dialing needs another confirm after it is granted.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + memberMobile));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                startActivity(intent);
            }
        }, "提示", "是否拨打" + memberMobile);
    }

    @Override
    protected void initData() {
        // With no cached page, loading starts through onLoadMore, which takes the offset from the
        // adapter count, 0 on first open.
        if (ListUtils.isEmpty(callBackList)) {
            onLoadMore();
        } else {
            showData(callBackList);
        }
    }

    /**
     * 加载回访记录
     */
    private void loadCallBacks() {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        } else {
            requestParams.clear();
        }
        // The map is cleared first, so only these keys are sent. Pages are 10 records each.
        requestParams.put("token", AppPreferences.getInstance().getToken());
        requestParams.put("member_id", memberId);
        // The offset is the number of records already shown: after two full pages it is 20, and
        // the server is asked for records 21 to 30.
        requestParams.put("offset", offset + "");
        requestParams.put("size", "10");
        ApiClient.getInstance().getCallBackList(new NetworkCallback(callBackListener, context, false), requestParams);

    }

    /**
     * Shared by every list request. A success replaces callBackList with the page and hands it to
     * showData; an error only runs checkNetwork.
     */
    private ResponseListener<List<ManagerCallBackModel>> callBackListener = new ResponseListener<List<ManagerCallBackModel>>() {
        @Override
        public void onSuccess(List<ManagerCallBackModel> data) {
            callBackList = data;
            showData(callBackList);
        }

        @Override
        public void onError(String error) {
            checkNetwork();
        }
    };

    private void initAdapter() {
        adapter = new HolderListAdapter<ManagerCallBackModel>(context, R.layout.adappter_call_back_item, callBackList) {
            @Override
            public void convert(ItemHolder holder, ManagerCallBackModel item) {
                // Empty content shows a placeholder and an empty admin name shows 未知, so each row
                // shows text in both fields.
                holder.setText(R.id.call_content, ListUtils.isEmpty(item.getReturn_content()) ? "暂无回访内容" : item.getReturn_content());
                holder.setText(R.id.call_back_name, String.format(getString(R.string.manager_member_return_name_formatted),//回访人员
                        ListUtils.isEmpty(item.getAdmin_name()) ? "未知" : item.getAdmin_name()));
                // add_time is read as seconds since the epoch and multiplied by 1000 for Date's
                // milliseconds, e.g. 1500000000 becomes 1500000000000; date and time are formatted
                // separately into the string resource.
                if (!ListUtils.isEmpty(item.getAdd_time()))
                    holder.setText(R.id.tv_call_back_time, String.format(getString(R.string.manager_member_return_time_formatted),//回访时间
                            DateTimeUtil.dotDateFormat.format(new Date(Long.parseLong(item.getAdd_time()) * 1000)),
                            DateTimeUtil.dotTimeFormat.format(new Date(Long.parseLong(item.getAdd_time()) * 1000))));
            }
        };
        gridView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {

        //设置加载更多可见
        loadingMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);

        // The offset is read inside the delayed run, 150 ms later, so it uses the adapter's count
        // at that moment; for example 10 items give offset 10.
        gridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                offset = adapter.getCount();
                loadCallBacks();
            }
        }, 150);

    }

    /**
     * Hides the spinner. A null or empty page means the end is reached: load-more is disabled and
     * 没有更多记录 is shown. Otherwise the page goes to the adapter, and the grid is refreshed in both
     * cases.
     */
    private void showData(List<ManagerCallBackModel> list) {
        loadingStateView.setVisibility(View.GONE);
        if (list == null || ListUtils.isEmpty(list)) {
            //没有更多数据 结束加载更多
            gridView.setEnableBottomLoadMore(false);
            //设置没有更多可见
            noMoreStateView.setVisibility(View.VISIBLE);
        } else {
            adapter.setItems(list, false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // Hides the keyboard before the window goes away.
        hideKeyboard();
        super.finish();
    }
}
