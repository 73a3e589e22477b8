/*
 * Lists the items of one MTMemberTestInfo.DataBean, each with two radio buttons bound to the first
 * two entries of its option list, and writes the checked option back into that item's
 * item_content. The data bean travels through the arguments as a Parcelable and is read in
 * onViewCreated. The adapter holds the items, and onClick validates those same item objects while
 * collectSelectValue serializes them. Next is blocked while any item whose value_status is "1" has
 * no content. Back and next are reported to the host activity through ConfirmCancelListener.
 */
package orange.com.manage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.callback.ConfirmCancelListener;
import orange.com.orangesports_library.model.MTMemberTestInfo;
import orange.com.orangesports_library.utils.ToastUtils;

/**
 * 选择题型的测试页：每题两个选项（item 的 option 第 1、2 项），选中的选项写入 item_content
 */
public class Fragment_MT_Create_Select extends BaseFragment implements View.OnClickListener {

    private MTMemberTestInfo.DataBean testData;
    private HolderListAdapter<MTMemberTestInfo.DataBean.ItemBean> itemAdapter;

    /**
     * flag 0 marks the first page, which has no back button. In edit mode (intentType 1) the
     * stored item_content already selects the matching option.
     */
    public static Fragment_MT_Create_Select newInstance(MTMemberTestInfo.DataBean data, int flag, int intentType) {
        Fragment_MT_Create_Select fragment = new Fragment_MT_Create_Select();
        Bundle args = new Bundle();
        args.putParcelable("select_data", data);
        args.putInt("select_type", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mt_create_nomal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        testData = getArguments().getParcelable("select_data");
        // A missing flag defaults to 1, so the back button is shown unless 0 was passed.
        boolean firstPage = getArguments().getInt("select_type", 1) == 0;
        Button backButton = (Button) view.findViewById(R.id.mtfragment_nomal_btn_back);
        Button nextButton = (Button) view.findViewById(R.id.mtfragment_nomal_btn_next);
        backButton.setVisibility(firstPage ? View.GONE : View.VISIBLE);
        // Hides the layout's separate next button, because this page uses
        // mtfragment_nomal_btn_next instead.
        view.findViewById(R.id.mtfragment_btn_next).setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        itemAdapter = new HolderListAdapter<MTMemberTestInfo.DataBean.ItemBean>(getActivity(), R.layout.item_mt_select, null) {
            @Override
            public void convert(ItemHolder holder, final MTMemberTestInfo.DataBean.ItemBean item) {
                ((TextView) holder.getView(R.id.item_mt_title)).setText(item.getItem_name());
                RadioButton yesButton = holder.getView(R.id.item_mt_yes);
                RadioButton noButton = holder.getView(R.id.item_mt_no);
                bindOption(item, yesButton, 0);
                bindOption(item, noButton, 1);
            }
        };
        ((ListView) view.findViewById(R.id.mtfragment_nomal_listview)).setAdapter(itemAdapter);
        // A null data bean gives the adapter a null list, so the page shows no rows.
        itemAdapter.setItems(testData == null ? null : testData.getItem(), true);
    }

    /**
     * Binds one radio button to option index 0 or 1. The listener is removed before setChecked so
     * that restoring the state of a recycled row does not fire the listener left over from the
     * previous item and overwrite that item's item_content. With options ["A","B"] and
     * item_content "B", index 0 shows A unchecked and index 1 shows B checked. With a one-entry
     * list, index 1 gets no new text and is disabled and unchecked.
     */
    private void bindOption(final MTMemberTestInfo.DataBean.ItemBean item, RadioButton button, int index) {
        List<String> options = item.getOption();
        final String option = (options != null && options.size() > index) ? options.get(index) : null;
        button.setOnCheckedChangeListener(null);
        if (option != null) {
            button.setText(option);
        }
        button.setEnabled(option != null);
        // Matching is by exact string equality, so null content or content that matches neither
        // option leaves both buttons unchecked.
        button.setChecked(option != null && option.equals(item.getItem_content()));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked side writes. Unchecking never clears item_content, so a chosen
                // answer can be replaced but not removed.
                if (isChecked) {
                    item.setItem_content(option);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        ConfirmCancelListener callback = (ConfirmCancelListener) getActivity();
        if (v.getId() == R.id.mtfragment_nomal_btn_back) {
            callback.onPreviousStep();
        } else {
            // Stops at the first required item that has no content and names that item in the
            // toast.
            for (MTMemberTestInfo.DataBean.ItemBean item : itemAdapter.getItems()) {
                if ("1".equals(item.getValue_status()) && TextUtils.isEmpty(item.getItem_content())) {
                    ToastUtils.showToast("请选择" + item.getItem_name());
                    return;
                }
            }
            callback.onNextStep();
        }
    }

    /**
     * Same "item_id,content|" entries as the other test pages build.
     */
    public String collectSelectValue() {
        // Each item adds "id," plus its content, if any, and then "|". Items 12 with content "A"
        // and 13 with no content give "12,A|13,|"; a missing adapter or list gives "".
        StringBuilder builder = new StringBuilder();
        if (itemAdapter != null && itemAdapter.getItems() != null) {
            for (MTMemberTestInfo.DataBean.ItemBean item : itemAdapter.getItems()) {
                builder.append(item.getItem_id()).append(",");
                if (item.getItem_content() != null) {
                    builder.append(item.getItem_content());
                }
                builder.append("|");
            }
        }
        return builder.toString();
    }
}
