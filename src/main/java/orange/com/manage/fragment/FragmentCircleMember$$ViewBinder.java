/*
 * Binds FragmentCircleMember's five view fields by resource id and hooks a click on the member row
 * to the fragment's onClick; unbind nulls the same five fields. findRequiredView fails when the id
 * is not in the inflated view, so every bound id must exist in the fragment's layout.
 */
package orange.com.manage.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class FragmentCircleMember$$ViewBinder<T extends FragmentCircleMember> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up then cast to the field's declared type; the quoted text names the
    // field in failure messages.
    view = finder.findRequiredView(source, R.id.circle_iv_owner, "field 'circleIvOwner'");
    target.circleIvOwner = finder.castView(view, R.id.circle_iv_owner, "field 'circleIvOwner'");
    view = finder.findRequiredView(source, R.id.circle_tv_owner, "field 'circleTvOwner'");
    target.circleTvOwner = finder.castView(view, R.id.circle_tv_owner, "field 'circleTvOwner'");
    view = finder.findRequiredView(source, R.id.circle_recyclerview, "field 'circleRecyclerview'");
    target.circleRecyclerview = finder.castView(view, R.id.circle_recyclerview, "field 'circleRecyclerview'");
    view = finder.findRequiredView(source, R.id.circle_tv_member, "field 'circleTvMember'");
    target.circleTvMember = finder.castView(view, R.id.circle_tv_member, "field 'circleTvMember'");
    // The message names both the field and the method, because this one view supplies both.
    view = finder.findRequiredView(source, R.id.circle_ll_member, "field 'circleLlMember' and method 'onClick'");
    target.circleLlMember = finder.castView(view, R.id.circle_ll_member, "field 'circleLlMember'");
    // A debouncing listener, so a quick burst of taps reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the references so the fragment no longer holds views after onDestroyView.
    target.circleIvOwner = null;
    target.circleTvOwner = null;
    target.circleRecyclerview = null;
    target.circleTvMember = null;
    target.circleLlMember = null;
  }
}
