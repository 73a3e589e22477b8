/*
 * Connects the activity's annotated view fields to the views in its layout, sends clicks on four
 * of those views to a single handler, and later clears the fields. bind finds each view by
 * resource id through the Finder, casts it to the field's declared type and assigns it to the
 * target. unbind sets all eight fields back to null. The fields are usable only between bind and
 * unbind, and bind needs the layout to already hold these ids.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerIsNotActivity$$ViewBinder<T extends ManagerIsNotActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * If an id is absent from source, findRequiredView fails and uses the quoted description in its
   * error. A layout missing any of these eight ids therefore cannot bind, and the description
   * strings exist only for those messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_manager, "field 'imageManager'");
    target.imageManager = finder.castView(view, R.id.image_manager, "field 'imageManager'");
    view = finder.findRequiredView(source, R.id.finishButton, "field 'finishButton' and method 'onViewClicked'");
    target.finishButton = finder.castView(view, R.id.finishButton, "field 'finishButton'");
    // DebouncingOnClickListener drops rapid repeat taps. All four clickable views share
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.show_title, "field 'showTitle'");
    target.showTitle = finder.castView(view, R.id.show_title, "field 'showTitle'");
    view = finder.findRequiredView(source, R.id.mApplyBtn, "field 'mApplyBtn' and method 'onViewClicked'");
    target.mApplyBtn = finder.castView(view, R.id.mApplyBtn, "field 'mApplyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.contacts_person, "field 'contactsPerson'");
    target.contactsPerson = finder.castView(view, R.id.contacts_person, "field 'contactsPerson'");
    view = finder.findRequiredView(source, R.id.contacts_mobile, "field 'contactsMobile' and method 'onViewClicked'");
    target.contactsMobile = finder.castView(view, R.id.contacts_mobile, "field 'contactsMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.contacts_weixin, "field 'contactsWeixin' and method 'onViewClicked'");
    target.contactsWeixin = finder.castView(view, R.id.contacts_weixin, "field 'contactsWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_text, "field 'bottomText'");
    target.bottomText = finder.castView(view, R.id.bottom_text, "field 'bottomText'");
  }

  /**
   * Only the field references are cleared here; the click listeners that bind attached stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.imageManager = null;
    target.finishButton = null;
    target.showTitle = null;
    target.mApplyBtn = null;
    target.contactsPerson = null;
    target.contactsMobile = null;
    target.contactsWeixin = null;
    target.bottomText = null;
  }
}
