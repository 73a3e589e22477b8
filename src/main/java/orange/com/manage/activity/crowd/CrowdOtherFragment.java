/*
 * Shows a later stage of a CrowdDetialModel.DataBean record: a status label that compares the
 * stage number with the model's progress, and one text field whose source depends on the stage.
 * The stage and model arrive through newInstance arguments and are read back in onViewCreated, as
 * in CrowdLocationFragment.
 */
package orange.com.manage.activity.crowd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.orangesports_library.model.CrowdDetialModel;

public class CrowdOtherFragment extends BaseFragment {
    @Bind(R.id.detail_text)
    TextView detailText;
    private CrowdDetialModel.DataBean data;
    private int status;
    @Bind(R.id.progress_status)
    TextView progressStatus;

    /**
     * Uses the same keys as CrowdLocationFragment.newInstance, so both fragments are built from
     * one stage number and one model.
     */
    public static CrowdOtherFragment newInstance(int status, CrowdDetialModel.DataBean data) {
        CrowdOtherFragment fragment = new CrowdOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", data);
        bundle.putInt("fragment_status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crowd_other, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads a saved bundle if it holds the model, otherwise the newInstance arguments, under the
        // same two keys.
        if (savedInstanceState == null || !savedInstanceState.containsKey("model")) {
            savedInstanceState = getArguments();
        }
        // Later lines call methods on data unguarded, so the arguments or a saved bundle with the
        // model must be present.
        if (savedInstanceState != null) {
            data = savedInstanceState.getParcelable("model");
            status = savedInstanceState.getInt("fragment_status");
        }

        // Stage below progress is done, equal is in progress, above is pending; e.g. progress 4
        // marks stage 5 待完成.
        if (data.getProgress() == status) {
            progressStatus.setText("进行中");
            progressStatus.setTextColor(getResources().getColor(R.color.orange_color));
        }
        if (status > data.getProgress()) {
            progressStatus.setText("待完成");
            progressStatus.setTextColor(getResources().getColor(R.color.black_40));
        }
        if (status < data.getProgress()) {
            progressStatus.setText("已完成");
            progressStatus.setTextColor(getResources().getColor(R.color.member_btn_color));
        }

        // Stages 2 to 5 each pick one model field and turn it into text by concatenating an empty
        // string. Any other status leaves detailText as the layout set it.
        switch (status) {
            case 2:
                detailText.setText(data.getCrowd_funding() + "");
                break;
            case 3:
                detailText.setText(data.getDecoration() + "");
                break;
            case 4:
                detailText.setText(data.getOpening() + "");
                break;
            case 5:
                detailText.setText(data.getMarketing() + "");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the two bound fields once the view is destroyed.
        ButterKnife.unbind(this);
    }
}
