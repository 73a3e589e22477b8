/*
 * Generated ButterKnife binder for the company balance screen. bind finds each required view in
 * source by id and assigns it to the target field of the same name, and unbind sets all six fields
 * back to null.
 */
package orange.com.manage.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class UserCompanyBoundsActivity$$ViewBinder<T extends UserCompanyBoundsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView makes the bind fail if an id is absent from source, so every id listed here
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.bounds_number, "field 'boundsNumber'");
    target.boundsNumber = finder.castView(view, R.id.bounds_number, "field 'boundsNumber'");
    view = finder.findRequiredView(source, R.id.bounds_type, "field 'boundsType'");
    target.boundsType = finder.castView(view, R.id.bounds_type, "field 'boundsType'");
    view = finder.findRequiredView(source, R.id.tabLayout_record, "field 'tabLayoutRecord'");
    target.tabLayoutRecord = finder.castView(view, R.id.tabLayout_record, "field 'tabLayoutRecord'");
    view = finder.findRequiredView(source, R.id.viewPager_main, "field 'viewPagerMain'");
    target.viewPagerMain = finder.castView(view, R.id.viewPager_main, "field 'viewPagerMain'");
    view = finder.findRequiredView(source, R.id.data_layout, "field 'data_layout'");
    target.data_layout = finder.castView(view, R.id.data_layout, "field 'data_layout'");
    view = finder.findRequiredView(source, R.id.data_line, "field 'data_line'");
    // data_line is declared as a plain View, so it is assigned directly with no cast.
    target.data_line = view;
  }

  @Override
  public void unbind(T target) {
    target.boundsNumber = null;
    target.boundsType = null;
    target.tabLayoutRecord = null;
    target.viewPagerMain = null;
    target.data_layout = null;
    target.data_line = null;
  }
}
