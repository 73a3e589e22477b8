/*
 * Connects UserProfileActivity's view fields to the views in its layout and sends clicks on the
 * six row containers to the activity's onClick. bind looks up each view by resource id in source
 * through the Finder, casts it to the field's type and stores it on target. For every LinearLayout
 * row it also installs a click listener that forwards to target.onClick. unbind nulls the same
 * twelve fields that bind filled.
 */
package orange.com.manage.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;

/**
 * The bound T lets this binder serve UserProfileActivity or any subclass, with target typed to
 * match.
 */
public class UserProfileActivity$$ViewBinder<T extends UserProfileActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws when the id is not found in source, quoting this description, so
        // a layout without any of these ids stops binding at that view.
        view = (View) finder.findRequiredView(source, R.id.user_profile_picture, "field 'userProfilePicture'");
        // castView turns a ClassCastException into an error quoting the same description, for
        // example when user_profile_picture is not a RoundedImageView.
        target.userProfilePicture = (RoundedImageView) finder.castView(view, R.id.user_profile_picture, "field 'userProfilePicture'");

        view = (View) finder.findRequiredView(source, R.id.layout_profile_pic, "field 'layoutProfilePic' and method 'onClick'");
        target.layoutProfilePic = (LinearLayout) finder.castView(view, R.id.layout_profile_pic, "field 'layoutProfilePic'");
        // DebouncingOnClickListener ignores further clicks from any debounced view until the
        // current one has been handled, so a quick double tap on a row opens one editor or dialog,
        // not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All six row listeners call the same onClick, and the activity tells the rows
                // apart only by view.getId(). The id passed to findRequiredView therefore chooses
                // which action runs.
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.profile_name, "field 'profileName'");
        target.profileName = (TextView) finder.castView(view, R.id.profile_name, "field 'profileName'");

        view = (View) finder.findRequiredView(source, R.id.layout_profile_name, "field 'layoutProfileName' and method 'onClick'");
        target.layoutProfileName = (LinearLayout) finder.castView(view, R.id.layout_profile_name, "field 'layoutProfileName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.profile_sex, "field 'profileSex'");
        target.profileSex = (TextView) finder.castView(view, R.id.profile_sex, "field 'profileSex'");

        view = (View) finder.findRequiredView(source, R.id.layout_profile_sex, "field 'layoutProfileSex' and method 'onClick'");
        target.layoutProfileSex = (LinearLayout) finder.castView(view, R.id.layout_profile_sex, "field 'layoutProfileSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.profile_real_name, "field 'profileRealName'");
        target.profileRealName = (TextView) finder.castView(view, R.id.profile_real_name, "field 'profileRealName'");

        view = (View) finder.findRequiredView(source, R.id.layout_profile_real_name, "field 'layoutProfileRealName' and method 'onClick'");
        target.layoutProfileRealName = (LinearLayout) finder.castView(view, R.id.layout_profile_real_name, "field 'layoutProfileRealName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.profile_telephone, "field 'profileTelephone'");
        target.profileTelephone = (TextView) finder.castView(view, R.id.profile_telephone, "field 'profileTelephone'");

        view = (View) finder.findRequiredView(source, R.id.layout_profile_telephone, "field 'layoutProfileTelephone' and method 'onClick'");
        target.layoutProfileTelephone = (LinearLayout) finder.castView(view, R.id.layout_profile_telephone, "field 'layoutProfileTelephone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.profile_id_card, "field 'profileIdCard'");
        target.profileIdCard = (TextView) finder.castView(view, R.id.profile_id_card, "field 'profileIdCard'");

        view = (View) finder.findRequiredView(source, R.id.layout_profile_id_card, "field 'layoutProfileIdCard' and method 'onClick'");
        target.layoutProfileIdCard = (LinearLayout) finder.castView(view, R.id.layout_profile_id_card, "field 'layoutProfileIdCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {

        // Only the field references are cleared here; the listeners set in bind stay on the views.
        target.userProfilePicture = null;
        target.layoutProfilePic = null;
        target.profileName = null;
        target.layoutProfileName = null;
        target.profileSex = null;
        target.layoutProfileSex = null;
        target.profileRealName = null;
        target.layoutProfileRealName = null;
        target.profileTelephone = null;
        target.layoutProfileTelephone = null;
        target.profileIdCard = null;
        target.layoutProfileIdCard = null;
    }
}
