/*
 * Connects the fragment's declared view fields and its reply click handler to the inflated layout
 * through ButterKnife. bind finds each required view by id in source, casts it to the field's
 * declared type and stores it on the target. It then puts a debouncing click listener on the reply
 * button that forwards to the target's onViewClicked. unbind clears the six stored view fields.
 * ButterKnife.bind and ButterKnife.unbind in the fragment's view lifecycle drive both methods.
 */
package orange.com.manage.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandListView;

public class Fragment_CPDaily_Third$$ViewBinder<T extends Fragment_CPDaily_Third> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming this field if the id is absent, and castView
    // casts to the field type, so md_interaction_edittext must be an EditText in the layout.
    view = finder.findRequiredView(source, R.id.md_today_edittext, "field 'mdTodayEdittext'");
    target.mdTodayEdittext = finder.castView(view, R.id.md_today_edittext, "field 'mdTodayEdittext'");
    view = finder.findRequiredView(source, R.id.md_tomorrow_edittext, "field 'mdTomorrowEdittext'");
    target.mdTomorrowEdittext = finder.castView(view, R.id.md_tomorrow_edittext, "field 'mdTomorrowEdittext'");
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.md_interaction_edittext, "field 'mdInteractionEdittext'");
    target.mdInteractionEdittext = finder.castView(view, R.id.md_interaction_edittext, "field 'mdInteractionEdittext'");
    view = finder.findRequiredView(source, R.id.md_lv_reply, "field 'mdLvReply'");
    target.mdLvReply = finder.castView(view, R.id.md_lv_reply, "field 'mdLvReply'");
    view = finder.findRequiredView(source, R.id.md_ll_reply, "field 'mdLlReply'");
    target.mdLlReply = finder.castView(view, R.id.md_ll_reply, "field 'mdLlReply'");
    // The reply button is only looked up to attach the listener and is not stored on the target.
    view = finder.findRequiredView(source, R.id.md_btn_reply, "method 'onViewClicked'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not submit
    // the same reply twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields after the view is destroyed stops the fragment from holding the old view
    // tree.
    target.mdTodayEdittext = null;
    target.mdTomorrowEdittext = null;
    target.mScrollView = null;
    target.mdInteractionEdittext = null;
    target.mdLvReply = null;
    target.mdLlReply = null;
  }
}
