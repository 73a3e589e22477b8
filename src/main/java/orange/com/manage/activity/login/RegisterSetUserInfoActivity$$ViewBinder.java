/*
 * Connects RegisterSetUserInfoActivity to its profile form. bind looks up each required view,
 * casts it into the target field of the expected widget type, and forwards debounced clicks from
 * the birthday row and the submit button to target.onClick(View), which tells them apart by id.
 * unbind nulls all eight fields so the activity stops holding its views.
 */
package orange.com.manage.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class RegisterSetUserInfoActivity$$ViewBinder<T extends RegisterSetUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field and, where relevant, the click method; the finder
    // puts it into the error raised when a required view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.convert_layout, "field 'convert_layout'");
    target.convert_layout = finder.castView(view, R.id.convert_layout, "field 'convert_layout'");
    view = finder.findRequiredView(source, R.id.edit_nickName, "field 'editNickName'");
    target.editNickName = finder.castView(view, R.id.edit_nickName, "field 'editNickName'");
    view = finder.findRequiredView(source, R.id.man_radio_button, "field 'manRadioButton'");
    target.manRadioButton = finder.castView(view, R.id.man_radio_button, "field 'manRadioButton'");
    view = finder.findRequiredView(source, R.id.woman_radio_button, "field 'womanRadioButton'");
    target.womanRadioButton = finder.castView(view, R.id.woman_radio_button, "field 'womanRadioButton'");
    view = finder.findRequiredView(source, R.id.sex_radioGroup, "field 'sexRadioGroup'");
    target.sexRadioGroup = finder.castView(view, R.id.sex_radioGroup, "field 'sexRadioGroup'");
    view = finder.findRequiredView(source, R.id.edit_birthday, "field 'editBirthday'");
    target.editBirthday = finder.castView(view, R.id.edit_birthday, "field 'editBirthday'");
    // The birthday row is stored as a field and is also clickable; the activity answers its click
    // by showing the date picker.
    view = finder.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLayout' and method 'onClick'");
    target.birthdayLayout = finder.castView(view, R.id.birthday_layout, "field 'birthdayLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submitBtn, "field 'submitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.convert_layout = null;
    target.editNickName = null;
    target.manRadioButton = null;
    target.womanRadioButton = null;
    target.sexRadioGroup = null;
    target.editBirthday = null;
    target.birthdayLayout = null;
    target.submitBtn = null;
  }
}
