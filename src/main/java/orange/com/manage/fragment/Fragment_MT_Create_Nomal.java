/*
 * Lets the user fill in a list of test items of a member test and then hands control back to the
 * host activity. The arguments set in newInstance are read in initViews during onCreateView, and
 * the list adapter is built afterwards in onActivityCreated, once the context is known. Each row's
 * content view opens one of three editors, depending on the item type: a wheel picker, a separate
 * input activity, or a multi-select popup. Every editor writes its value back into the same
 * ItemBean objects the adapter holds. When the user moves on, submit checks the required items,
 * builds the "id,value" result string, and calls the ConfirmCancelListener implemented by the host
 * activity.
 */
package orange.com.manage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.helper.dialog.MultiSelectPopup;
import com.android.helper.dialog.WheelSelectPopup;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.teacher.MTTestInputActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.callback.ConfirmCancelListener;
import orange.com.orangesports_library.model.MTMemberTestInfo;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

/**
 * @desc 普通类型的测试的Fragment
 */
public class Fragment_MT_Create_Nomal extends BaseFragment implements View.OnClickListener {
    private Context context;
    private ListView listView;
    private Button backButton;
    private Button nextButton;
    private MTMemberTestInfo.DataBean testData;
    private WheelSelectPopup optionPicker;
    private MultiSelectPopup<String> multiPicker;
    private HolderListAdapter<MTMemberTestInfo.DataBean.ItemBean> itemAdapter;
    /**
     * Taken from the host activity the first time it is needed, so the activity must implement
     * ConfirmCancelListener or the cast throws ClassCastException.
     */
    private ConfirmCancelListener callback;

    private Button submitButton;
    /**
     * Rebuilt on every multi-select confirm, so it only ever holds the last joined selection.
     */
    private StringBuilder resultBuilder;
    private LinearLayout container;
    private int type;

    /**
     * The keys must match those read in initViews; flag 0 puts the screen into submit mode, and
     * any other value shows the back/next bar.
     */
    public static Fragment_MT_Create_Nomal newInstance(MTMemberTestInfo.DataBean itemList, boolean new_member, int flag) {
        Fragment_MT_Create_Nomal fragment = new Fragment_MT_Create_Nomal();
        Bundle args = new Bundle();
        args.putParcelable("nomal_data", itemList);
        args.putBoolean("nomal_done", new_member);
        args.putInt("nomal_TYPE", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mt_create_nomal, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Runs after initViews, because setupAdapter needs both the listView found there and this
        // context.
        setupAdapter();
    }

    private void setupAdapter() {
        // testData comes from the arguments and must not be null here; a null or empty item list
        // leaves the adapter empty.
        final List<MTMemberTestInfo.DataBean.ItemBean> items = testData.getItem();
        // setup item adapter
        itemAdapter = new HolderListAdapter<MTMemberTestInfo.DataBean.ItemBean>(context, R.layout.item_mt_create_noaml, null) {
            @Override
            public void convert(ItemHolder holder, MTMemberTestInfo.DataBean.ItemBean items) {
                TextView tv_title = holder.getView(R.id.item_mtcn_tv_title);
                ImageView iv_must = holder.getView(R.id.item_mtcn_iv_must);
                TextView tv_content = holder.getView(R.id.item_mtcn_tv_content);
                // A value_status of "1" marks an item as required, which is the same test submit
                // uses to block an empty item.
                int iv_must_vis = "1".equals(items.getValue_status()) ? View.VISIBLE : View.INVISIBLE;
                iv_must.setVisibility(iv_must_vis);
                tv_title.setText(items.getItem_name());
                String hint = "1".equals(items.getItem_type()) || "3".equals(items.getItem_type()) ? "" : "";
                tv_content.setHint(hint);
                tv_content.setText(items.getItem_content());
                // A new listener is attached on every bind, so a recycled row always edits the
                // item it currently shows.
                tv_content.setOnClickListener(new ItemClickListener(items, tv_content));
            }
        };
        listView.setAdapter(itemAdapter);

        if (items != null && items.size() > 0) {
            itemAdapter.setItems(items, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one ItemClickListener uses when it starts MTTestInputActivity.
        if (requestCode != 1 || data == null) return;
        for (int i = 0; i < itemAdapter.getItems().size(); i++) {
            MTMemberTestInfo.DataBean.ItemBean item = itemAdapter.getItems().get(i);
            // The input activity's result code is matched against the numeric item id, so item ids
            // must parse as integers. Empty input is ignored and keeps the old content. Only the
            // first matching item is updated.
            if (resultCode == Integer.parseInt(item.getItem_id()) && !TextUtils.isEmpty(data.getStringExtra("input_content"))) {
                item.setItem_content(data.getStringExtra("input_content"));
                itemAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 提交模式
     */
    private void setSubmitMode(boolean submitMode) {
        // The two modes are exclusive: either the back/next container or the single submit button
        // is visible.
        if (submitMode) {
            container.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
        }
    }

    private void initViews(View view) {
        Bundle bundle = getArguments();
        testData = bundle.getParcelable("nomal_data");
        bundle.getBoolean("nomal_done");
        // Defaults to 1, meaning normal mode, when the flag is absent.
        type = bundle.getInt("nomal_TYPE", 1);
        listView = (ListView) view.findViewById(R.id.mtfragment_nomal_listview);
        backButton = (Button) view.findViewById(R.id.mtfragment_nomal_btn_back);
        nextButton = (Button) view.findViewById(R.id.mtfragment_nomal_btn_next);

        submitButton = (Button) view.findViewById(R.id.mtfragment_btn_next);
        container = (LinearLayout) view.findViewById(R.id.mtfragment_ll_container);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        nextButton.setText("");
        submitButton.setText("");
        if (type == 0) {
            setSubmitMode(true);
        } else {
            setSubmitMode(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mtfragment_nomal_btn_back:
                // Uses the same lazy lookup as submit, so either path may be the first to resolve
                // the callback.
                if (callback == null) callback = (ConfirmCancelListener) getActivity();
                callback.onPreviousStep();
                break;
            case R.id.mtfragment_nomal_btn_next:
                submit();
                break;
            case R.id.mtfragment_btn_next:
                submit();
                break;
        }
    }

    /**
     * Stops at the first required item whose content is empty, without building a result or
     * advancing. Otherwise it builds the result string and then calls onNextStep.
     */
    private void submit() {
        if (itemAdapter != null && itemAdapter.getItems() != null) {
            for (MTMemberTestInfo.DataBean.ItemBean item : itemAdapter.getItems()) {
                if ("1".equals(item.getValue_status()) && TextUtils.isEmpty(item.getItem_content())) {
                    ToastUtils.showToast("");
                    return;
                }
            }
        }
        buildResultString();
        if (callback == null) callback = (ConfirmCancelListener) getActivity();
        callback.onNextStep();
    }

    /**
     * 创造result字符串
     */
    public String buildResultString() {
        // Walks the adapter's items in list order and appends one or more "id,value" entries per
        // item, each followed by "|".
        StringBuffer sb = new StringBuffer();
        // entries separated by "|"
        if (itemAdapter.getItems() != null && itemAdapter.getItems().size() > 0) {
            for (int i = 0; i < itemAdapter.getItems().size(); i++) {
                MTMemberTestInfo.DataBean.ItemBean item = itemAdapter.getItems().get(i);

                // Multi-select items use the contents list rather than the joined display text.
                // For example, id 7 with contents ["x","y"] yields "7,x|7,y".
                if ("3".equals(item.getItem_type())) {
                    // one "id,value" entry per selected value
                    List<String> values = item.getContents();
                    if (values != null && values.size() >= 1) {
                        for (int j = 0; j < values.size(); j++) {
                            sb.append(item.getItem_id()).append(",").append(values.get(j));
                            if (j < values.size() - 1) {
                                sb.append("|");
                            }
                        }
                    } else {
                        // With no selection, a type-3 item still emits its id with an empty value,
                        // e.g. "7,".
                        sb.append(item.getItem_id()).append(",");
                    }
                } else {
                    // Types 1 and 2 append their content directly; for example, id 5 with content
                    // "A" gives "5,A".
                    sb.append(item.getItem_id()).append(",")
                            .append(item.getItem_content());
                }

                if (i < itemAdapter.getItems().size()) {
                    sb.append("|");
                }
            }
        }
        return sb.toString();
    }

    // list item click
    class ItemClickListener implements View.OnClickListener {
        /**
         * This is the adapter's own ItemBean, so changes made here show up in both submit and
         * buildResultString without copying.
         */
        private MTMemberTestInfo.DataBean.ItemBean item;
        private TextView contentView;

        public ItemClickListener(MTMemberTestInfo.DataBean.ItemBean item, TextView contentView) {
            this.item = item;
            this.contentView = contentView;
        }

        @Override
        public void onClick(View v) {
            if ("1".equals(item.getItem_type())) {
                // A wheel picker item with no options shows a toast and opens nothing.
                if (ListUtils.isEmpty(item.getOption())) {
                    ToastUtils.showToast("");
                    return;
                }
                // The picker is kept in a fragment field so that its confirm handler can read the
                // selection before dismissing it.
                optionPicker = new WheelSelectPopup(context,
                        nextButton, contentView,
                        item.getItem_name(),
                        item.getOption(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String picked = optionPicker.getSelectedItem();
                                contentView.setText(picked);
                                item.setItem_content(picked);
                                optionPicker.dismiss();
                            }
                        });
                optionPicker.show();
            } else if ("2".equals(item.getItem_type())) {
                Intent intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", item.getItem_name());
                // Passing the item id as the result code lets onActivityResult tell which item the
                // returned text belongs to.
                intent.putExtra("input_result_code", Integer.parseInt(item.getItem_id()));
                intent.putExtra("input_content", item.getItem_content());
                startActivityForResult(intent, 1);
            } else if ("3".equals(item.getItem_type())) {
                // Unlike the wheel picker, this path has no empty-options check.
                multiPicker = new MultiSelectPopup<>(context, nextButton,
                        contentView, "",
                        item.getOption(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> checked = multiPicker.getSelectedItems();
                        // Joins the checked values with ",", so ["x","y"] becomes "x,y" for
                        // display.
                        resultBuilder = new StringBuilder();
                        for (int i = 0; i < checked.size(); i++) {
                            if (i == 0)
                                resultBuilder.append(checked.get(i).toString());
                            else
                                resultBuilder.append(",").append(checked.get(i).toString());
                        }
                        contentView.setText(resultBuilder.toString());
                        // Setting the joined text as item content is what lets the required check
                        // in submit see a selection; the list itself feeds buildResultString.
                        item.setItem_content(resultBuilder.toString());
                        item.setContents(checked);
                        multiPicker.dismiss();
                    }
                });
                multiPicker.show();
            }
        }
    }
}
