/*
 * Shows a single coach advice field with back and submit buttons and reports navigation to the
 * hosting activity through ConfirmCancelListener. Stored advice from the MTMemberTestInfo is
 * copied into the arguments at creation, but only for type 1, and is then placed in the field in
 * onViewCreated. Submit is blocked with a toast while the trimmed advice is empty. Otherwise the
 * keyboard is hidden and the activity is told to go on, and it can then read the page through
 * collectSubmitValues.
 */
package orange.com.manage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.callback.ConfirmCancelListener;
import orange.com.orangesports_library.model.MTMemberTestInfo;
import orange.com.orangesports_library.utils.ToastUtils;

/**
 * 体测单的最后一页：教练建议，点提交后由 MTTestCreateTestActivity 汇总各页内容提交
 */
public class Fragment_MT_Create_First extends BaseFragment implements View.OnClickListener {

    /**
     * This page offers no product to pick, so the submitted product ids stay empty.
     */
    private static final String NO_PRODUCT_IDS = "";

    private EditText adviseEdit;

    /**
     * type 1 (edit) shows the stored coach advice.
     */
    public static Fragment_MT_Create_First newInstance(MTMemberTestInfo testInfo, int type) {
        Fragment_MT_Create_First fragment = new Fragment_MT_Create_First();
        Bundle args = new Bundle();
        // For other types, or when testInfo is null, the key is absent, so getString returns null
        // and the field starts empty.
        if (type == 1 && testInfo != null) {
            args.putString("coach_advise", testInfo.getCoach_advise());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mt_create_first, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adviseEdit = (EditText) view.findViewById(R.id.mt_advise_edit);
        adviseEdit.setText(getArguments().getString("coach_advise"));
        view.findViewById(R.id.mt_advise_back).setOnClickListener(this);
        view.findViewById(R.id.mt_advise_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast requires the host activity to implement ConfirmCancelListener; any other host
        // throws ClassCastException on the first click.
        ConfirmCancelListener callback = (ConfirmCancelListener) getActivity();
        if (v.getId() == R.id.mt_advise_back) {
            callback.onPreviousStep();
        } else if (TextUtils.isEmpty(adviseEdit.getText().toString().trim())) {
            ToastUtils.showToast("请输入教练建议");
        } else {
            hideKeyboard();
            callback.onNextStep();
        }
    }

    /**
     * [0] is the coach advice, [1] the product ids.
     */
    public String[] collectSubmitValues() {
        // Reads adviseEdit directly, so it can only be called after onViewCreated has run; the
        // second entry is always the empty constant.
        return new String[]{adviseEdit.getText().toString().trim(), NO_PRODUCT_IDS};
    }
}
