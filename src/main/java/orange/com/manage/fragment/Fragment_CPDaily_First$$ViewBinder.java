/*
 * Binds five views of Fragment_CPDaily_First for ButterKnife and sends clicks on the four photo
 * views to its onViewClicked. Each photo id is looked up, cast and stored on the target, then
 * given its own DebouncingOnClickListener. That listener passes the clicked view through, so
 * onViewClicked tells the four apart by id. The ll_pic container is bound without a listener.
 * unbind clears all five fields, which is the state the fragment is left in after
 * ButterKnife.unbind in onDestroyView.
 */
package orange.com.manage.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class Fragment_CPDaily_First$$ViewBinder<T extends orange.com.manage.fragment.Fragment_CPDaily_First> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the layout lacks the id, so each of the
    // five ids must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.attendance_iv_body, "field 'attendanceIvBody' and method 'onViewClicked'");
    target.attendanceIvBody = finder.castView(view, R.id.attendance_iv_body, "field 'attendanceIvBody'");
    // DebouncingOnClickListener drops further clicks until its posted reset runs on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.attendance_iv_face, "field 'attendanceIvFace' and method 'onViewClicked'");
    target.attendanceIvFace = finder.castView(view, R.id.attendance_iv_face, "field 'attendanceIvFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.attendance_iv_bigroom, "field 'attendanceIvBigroom' and method 'onViewClicked'");
    target.attendanceIvBigroom = finder.castView(view, R.id.attendance_iv_bigroom, "field 'attendanceIvBigroom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.attendance_iv_washroom, "field 'attendanceIvWashroom' and method 'onViewClicked'");
    target.attendanceIvWashroom = finder.castView(view, R.id.attendance_iv_washroom, "field 'attendanceIvWashroom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // The photo row container is only bound, not clickable; the fragment hides or shows it as a
    // whole with the clock state.
    view = finder.findRequiredView(source, R.id.ll_pic, "field 'llPic'");
    target.llPic = finder.castView(view, R.id.ll_pic, "field 'llPic'");
  }

  @Override
  public void unbind(T target) {
    // These nulls are what the fields hold after the fragment's view is destroyed, so nothing may
    // read them then.
    target.attendanceIvBody = null;
    target.attendanceIvFace = null;
    target.attendanceIvBigroom = null;
    target.attendanceIvWashroom = null;
    target.llPic = null;
  }
}
