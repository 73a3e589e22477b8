/*
 * Binds the views of ManagerShopSettingActivity at runtime through ButterKnife: bind fills each
 * annotated field with the view found by its id, and unbind nulls them again. Eleven of the bound
 * views also get a click listener, and every one of those listeners forwards to the same
 * target.onViewClicked, which then tells the clicks apart by view id. bind has to run after the
 * activity's layout is in place, because every lookup is required and none is optional.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandGridView;

/**
 * T is bounded by the activity type so that the code can write the activity's package-private
 * fields and call onViewClicked directly.
 */
public class ManagerShopSettingActivity$$ViewBinder<T extends ManagerShopSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the steps for one view in this order: find the required view, cast it to the field's type
   * and store it, then attach a listener if the view is clickable. The view local is reused for
   * each id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The quoted text names the field,
    // so the error points at the binding that broke.
    view = finder.findRequiredView(source, R.id.shop_type, "field 'shopType'");
    // castView converts the found View to the declared field type, here TextView. LinearLayout,
    // EditText and ExpandGridView fields go through the same call.
    target.shopType = finder.castView(view, R.id.shop_type, "field 'shopType'");
    view = finder.findRequiredView(source, R.id.text_platform, "field 'textPlatform'");
    target.textPlatform = finder.castView(view, R.id.text_platform, "field 'textPlatform'");
    view = finder.findRequiredView(source, R.id.text_station, "field 'textStation'");
    target.textStation = finder.castView(view, R.id.text_station, "field 'textStation'");
    view = finder.findRequiredView(source, R.id.text_opten_time, "field 'textOptenTime'");
    target.textOptenTime = finder.castView(view, R.id.text_opten_time, "field 'textOptenTime'");
    view = finder.findRequiredView(source, R.id.manager_name, "field 'managerName'");
    target.managerName = finder.castView(view, R.id.manager_name, "field 'managerName'");
    view = finder.findRequiredView(source, R.id.text_shpo_name, "field 'textShopName'");
    target.textShopName = finder.castView(view, R.id.text_shpo_name, "field 'textShopName'");
    view = finder.findRequiredView(source, R.id.ll_shop_name, "field 'llShopName'");
    target.llShopName = finder.castView(view, R.id.ll_shop_name, "field 'llShopName'");
    view = finder.findRequiredView(source, R.id.text_area, "field 'textArea'");
    target.textArea = finder.castView(view, R.id.text_area, "field 'textArea'");
    // The description names both the field and the click method, because a missing ll_area would
    // break both bindings.
    view = finder.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = finder.castView(view, R.id.ll_area, "field 'llArea'");
    // DebouncingOnClickListener drops rapid repeat taps. Without it, a double tap on ll_area could
    // open two input dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes its own view, so onViewClicked can switch on v.getId() to pick the
        // action.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_home_number, "field 'textHomeNumber'");
    target.textHomeNumber = finder.castView(view, R.id.text_home_number, "field 'textHomeNumber'");
    view = finder.findRequiredView(source, R.id.ll_home_number, "field 'llHomeNumber' and method 'onViewClicked'");
    target.llHomeNumber = finder.castView(view, R.id.ll_home_number, "field 'llHomeNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A plain TextView hint is made clickable here. Tapping it opens the address editor through
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.text_home_address_hint, "field 'textHomeAddressHint' and method 'onViewClicked'");
    target.textHomeAddressHint = finder.castView(view, R.id.text_home_address_hint, "field 'textHomeAddressHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.text_address, "field 'textAddress'");
    view = finder.findRequiredView(source, R.id.text_front_photo_hint, "field 'textFrontPhotoHint' and method 'onViewClicked'");
    target.textFrontPhotoHint = finder.castView(view, R.id.text_front_photo_hint, "field 'textFrontPhotoHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The grid is bound without a listener. Taps on its photos are handled by the adapter the
    // activity sets on it later.
    view = finder.findRequiredView(source, R.id.mClassFrontGridView, "field 'mClassFrontGridView'");
    target.mClassFrontGridView = finder.castView(view, R.id.mClassFrontGridView, "field 'mClassFrontGridView'");
    view = finder.findRequiredView(source, R.id.text_classroom_photo_hint, "field 'textClassroomPhotoHint' and method 'onViewClicked'");
    target.textClassroomPhotoHint = finder.castView(view, R.id.text_classroom_photo_hint, "field 'textClassroomPhotoHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mClassroomGridView, "field 'mClassroomGridView'");
    target.mClassroomGridView = finder.castView(view, R.id.mClassroomGridView, "field 'mClassroomGridView'");
    view = finder.findRequiredView(source, R.id.text_card_photo_hint, "field 'textCardPhotoHint' and method 'onViewClicked'");
    target.textCardPhotoHint = finder.castView(view, R.id.text_card_photo_hint, "field 'textCardPhotoHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mCardGridView, "field 'mCardGridView'");
    target.mCardGridView = finder.castView(view, R.id.mCardGridView, "field 'mCardGridView'");
    view = finder.findRequiredView(source, R.id.text_certificate_photo_hint, "field 'textCertificatePhotoHint' and method 'onViewClicked'");
    target.textCertificatePhotoHint = finder.castView(view, R.id.text_certificate_photo_hint, "field 'textCertificatePhotoHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mCertificateGridView, "field 'mCertificateGridView'");
    target.mCertificateGridView = finder.castView(view, R.id.mCertificateGridView, "field 'mCertificateGridView'");
    view = finder.findRequiredView(source, R.id.text_second_manager_name, "field 'textSecondManagerName'");
    target.textSecondManagerName = finder.castView(view, R.id.text_second_manager_name, "field 'textSecondManagerName'");
    view = finder.findRequiredView(source, R.id.ll_second_manager_name, "field 'llSecondManagerName' and method 'onViewClicked'");
    target.llSecondManagerName = finder.castView(view, R.id.ll_second_manager_name, "field 'llSecondManagerName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three EditText fields receive click listeners, so a tap on one opens an input dialog
    // that the activity shows, not in-place typing.
    view = finder.findRequiredView(source, R.id.edit_teamClass_number, "field 'teamClassNumber' and method 'onViewClicked'");
    target.teamClassNumber = finder.castView(view, R.id.edit_teamClass_number, "field 'teamClassNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_FreatureClass, "field 'featureClassNumber' and method 'onViewClicked'");
    target.featureClassNumber = finder.castView(view, R.id.edit_FreatureClass, "field 'featureClassNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_PrivateClass, "field 'privateClassNumber' and method 'onViewClicked'");
    target.privateClassNumber = finder.castView(view, R.id.edit_PrivateClass, "field 'privateClassNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears all 26 bound fields so the activity no longer points at its views once it is unbound.
   * Listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.shopType = null;
    target.textPlatform = null;
    target.textStation = null;
    target.textOptenTime = null;
    target.managerName = null;
    target.textShopName = null;
    target.llShopName = null;
    target.textArea = null;
    target.llArea = null;
    target.textHomeNumber = null;
    target.llHomeNumber = null;
    target.textHomeAddressHint = null;
    target.textAddress = null;
    target.textFrontPhotoHint = null;
    target.mClassFrontGridView = null;
    target.textClassroomPhotoHint = null;
    target.mClassroomGridView = null;
    target.textCardPhotoHint = null;
    target.mCardGridView = null;
    target.textCertificatePhotoHint = null;
    target.mCertificateGridView = null;
    target.textSecondManagerName = null;
    target.llSecondManagerName = null;
    target.teamClassNumber = null;
    target.featureClassNumber = null;
    target.privateClassNumber = null;
  }
}
