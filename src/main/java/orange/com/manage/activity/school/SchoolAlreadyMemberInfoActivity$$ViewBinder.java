/*
 * Binds the member-profile screen's six views into the activity's fields and sends taps on its two
 * header buttons to onViewClicked. unbind clears those same fields. bind needs the inflated layout
 * in source, because findRequiredView fails with its description string when an id is absent.
 */
package orange.com.manage.activity.school;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandGridView;

public class SchoolAlreadyMemberInfoActivity$$ViewBinder<T extends SchoolAlreadyMemberInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view found here is stored in the field and also gets the click listener, so the local is
    // reused for each view that needs both.
    view = finder.findRequiredView(source, R.id.all_term_btn, "field 'allTermBtn' and method 'onViewClicked'");
    target.allTermBtn = finder.castView(view, R.id.all_term_btn, "field 'allTermBtn'");
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked, which
    // tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTermExpandGridView = finder.castView(finder.findRequiredView(source, R.id.mTermExpandGridView, "field 'mTermExpandGridView'"), R.id.mTermExpandGridView, "field 'mTermExpandGridView'");
    view = finder.findRequiredView(source, R.id.all_certificate_btn, "field 'allCertificateBtn' and method 'onViewClicked'");
    target.allCertificateBtn = finder.castView(view, R.id.all_certificate_btn, "field 'allCertificateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCertificateExpandGridView = finder.castView(finder.findRequiredView(source, R.id.mCertificateExpandGridView, "field 'mCertificateExpandGridView'"), R.id.mCertificateExpandGridView, "field 'mCertificateExpandGridView'");
    // The empty-state containers are plain View fields, so they are assigned without a cast.
    target.empty_term_container = finder.findRequiredView(source, R.id.empty_term_container, "field 'empty_term_container'");
    target.empty_certificate_container = finder.findRequiredView(source, R.id.empty_certificate_container, "field 'empty_certificate_container'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field lets the activity release its views; the click listeners set in
    // bind stay on the views.
    target.allTermBtn = null;
    target.mTermExpandGridView = null;
    target.allCertificateBtn = null;
    target.mCertificateExpandGridView = null;
    target.empty_term_container = null;
    target.empty_certificate_container = null;
  }
}
