/*
 * Connects the avatar screen's layout to its activity. bind looks up the avatar image and the name
 * field by resource id and stores them on the target. It then gives the change-profile and
 * be-member buttons debounced click listeners that both call the same target.onClick, which tells
 * them apart by view id. findRequiredView gets a description string so a missing view can be
 * reported by field or method name.
 */
package orange.com.manage.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;

public class UserUpdateAvatar$$ViewBinder<T extends UserUpdateAvatar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.name_edit, "field 'nameEdit'");
    target.nameEdit = finder.castView(view, R.id.name_edit, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.change_profile_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.be_member, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the two stored fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.userAvatar = null;
    target.nameEdit = null;
  }
}
