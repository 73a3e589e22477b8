/*
 * Shows one stage of a CrowdDetialModel.DataBean record. For status 1 it shows an address picture
 * and text; for any other status it shows the shop manager's picture and name, plus a tag that
 * opens the manager's info screen. The stage number and the model come in through newInstance
 * arguments and are read back in onViewCreated. The stage is then labelled in progress, pending or
 * done by comparing it with the model's progress value. Tapping the picture opens it full-screen
 * in ImageActivity through openImage.
 */
package orange.com.manage.activity.crowd;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.manage.activity.album.ImageActivity;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.offline.ShopMangerInfoActivity;
import orange.com.orangesports_library.model.CrowdDetialModel;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;

public class CrowdLocationFragment extends BaseFragment {

    @Bind(R.id.address_content)
    TextView addressContent;
    @Bind(R.id.address_image)
    ImageView addressImage;
    private CrowdDetialModel.DataBean data;
    private int status;
    @Bind(R.id.progress_status)
    TextView progressStatus;
    private TextView addressTag;

    /**
     * Packs status and data under "model" and "fragment_status", the exact keys onViewCreated
     * reads back.
     */
    public static CrowdLocationFragment newInstance(int status, CrowdDetialModel.DataBean data) {
        CrowdLocationFragment fragment = new CrowdLocationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", data);
        bundle.putInt("fragment_status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crowd_location, container, false);
        // Fills the three @Bind fields from the inflated view; onViewCreated uses them, so this
        // must run first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no saved state holding the model, falls back to the arguments set by newInstance;
        // such a saved bundle is read with the same keys instead.
        if (savedInstanceState == null || !savedInstanceState.containsKey("model")) {
            savedInstanceState = getArguments();
        }
        // The code below calls methods on data without a null check, so the fragment needs the
        // newInstance arguments or a saved bundle holding the model.
        if (savedInstanceState != null) {
            data = savedInstanceState.getParcelable("model");
            status = savedInstanceState.getInt("fragment_status");
        }
        // address_tag is looked up by hand rather than bound, so unbind does not clear it.
        addressTag = (TextView) view.findViewById(R.id.address_tag);
        // Status 1 is the address stage; every other status shows the manager instead.
        if (status == 1) {
            // Loads an image only when getAddress() is non-empty by ListUtils.isEmpty; otherwise
            // addressImage keeps whatever the layout gave it.
            if (!ListUtils.isEmpty(data.getAddress())) {
                ImageUtils.displayProfileImage(data.getAddress(), addressImage);
            }
            addressContent.setText(data.getAddress_content());
            // INVISIBLE rather than GONE keeps the tag's space in the layout, so the row lines up
            // the same in both branches.
            addressTag.setVisibility(View.INVISIBLE);
            addressImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler reads data when tapped and repeats the emptiness check, so
                    // an empty address opens nothing.
                    if (!ListUtils.isEmpty(data.getAddress())) {
                        openImage(data.getAddress());
                    }
                }
            });
        } else {
            if (!ListUtils.isEmpty(data.getManager_image())) {
                ImageUtils.displayProfileImage(data.getManager_image(), addressImage);
            }
            // Appends the fixed suffix 店长 to the shop name; a null name would show as "null店长"
            // through string concatenation.
            addressContent.setText(data.getShop_name() + "店长");
            addressTag.setVisibility(View.VISIBLE);
            addressImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ListUtils.isEmpty(data.getManager_image())) {
                        openImage(data.getManager_image());
                    }
                }
            });
            addressTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the model's manager id to ShopMangerInfoActivity.start with the
                    // hosting activity as context.
                    ShopMangerInfoActivity.start(getActivity(), data.getManager_id());
                }
            });
        }

        // Exactly one of the three checks matches. With progress 3, status 3 shows 进行中 in
        // orange_color, status 4 shows 待完成 in black_40, and status 2 shows 已完成 in
        // member_btn_color.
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
    }

    @Override
    public void openImage(String imagePath) {
        // Sends the path as ImageActivity.EXTRA_URL; it is either the address image or the manager
        // image, depending on which click handler called this.
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra(ImageActivity.EXTRA_URL, imagePath);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is torn down, so no stale view references remain.
        ButterKnife.unbind(this);
    }
}
