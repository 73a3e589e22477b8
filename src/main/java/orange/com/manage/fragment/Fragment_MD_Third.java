/*
 * Holds the two free-text fields of a report page, enables them only when the intent type argument
 * is 0, and hands their trimmed text out as a Bundle. Text that arrives through onRemarksLoaded is
 * cached in fields so it can be applied whenever the views exist: at once if they are already
 * inflated, otherwise at the end of onViewCreated. onDestroyView drops the view references, and
 * after that collectArguments returns null until the view is built again.
 */
package orange.com.manage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;

/**
 * 店长日报第三页“反馈安排”：今日问题反馈和明日计划。新建时（intentType 0）可编辑，
 * 查看时显示 Fragment_MD_Twice 取回的内容。
 */
public class Fragment_MD_Third extends BaseFragment {

    /**
     * Read from the arguments in onViewCreated; a missing key defaults to 1, which leaves both
     * fields disabled.
     */
    private int intentType;
    private EditText todayEdit;
    private EditText tomorrowEdit;
    /**
     * The last values passed to onRemarksLoaded; they outlive the views so that a rebuilt view
     * shows them again.
     */
    private String loadedToday;
    private String loadedTomorrow;

    public static Fragment_MD_Third newInstance(int intentType, long date, String shopId, String shopCode, boolean isPartner) {
        Fragment_MD_Third fragment = new Fragment_MD_Third();
        Bundle args = new Bundle();
        args.putInt("intent_type", intentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_md_third, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intentType = getArguments().getInt("intent_type", 1);
        todayEdit = (EditText) view.findViewById(R.id.md_today_edit);
        tomorrowEdit = (EditText) view.findViewById(R.id.md_tomorrow_edit);
        boolean editable = intentType == 0;
        todayEdit.setEnabled(editable);
        tomorrowEdit.setEnabled(editable);
        // Replays text that was delivered before the views existed; without this, text loaded
        // early would never reach the fields.
        if (loadedToday != null || loadedTomorrow != null) {
            onRemarksLoaded(loadedToday, loadedTomorrow);
        }
    }

    /**
     * key_today is sent as the day's remarks and key_tomorrow as the other schedule. Returns null
     * while the page has no views yet.
     */
    public Bundle collectArguments() {
        if (todayEdit == null || tomorrowEdit == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        // Both values are trimmed, so input made only of spaces is sent as an empty string.
        bundle.putString("key_today", todayEdit.getText().toString().trim());
        bundle.putString("key_tomorrow", tomorrowEdit.getText().toString().trim());
        return bundle;
    }

    /**
     * Shows a stored report's remarks and other schedule.
     */
    public void onRemarksLoaded(String remarks, String otherSchedule) {
        // The values are cached first so they survive until views exist; setText runs only when
        // both fields are attached.
        loadedToday = remarks;
        loadedTomorrow = otherSchedule;
        if (todayEdit != null && tomorrowEdit != null) {
            todayEdit.setText(remarks);
            tomorrowEdit.setText(otherSchedule);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the references makes collectArguments return null and makes onRemarksLoaded
        // only cache until the next onViewCreated.
        todayEdit = null;
        tomorrowEdit = null;
        super.onDestroyView();
    }
}
