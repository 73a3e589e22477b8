/*
 * Copies the three summary text views, the tab layout and the view pager into the fragment's
 * fields on bind, and nulls them on unbind. findRequiredView fails if any of the five ids is
 * missing from the inflated layout.
 */
package orange.com.manage.activity.crowd.fragment;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class CrowdMineFragment$$ViewBinder<T extends orange.com.manage.activity.crowd.fragment.CrowdMineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids and field names differ here: the fragment_tv_* ids fill the fragmentTv* fields.
    view = finder.findRequiredView(source, R.id.fragment_tv_total, "field 'fragmentTvTotal'");
    target.fragmentTvTotal = finder.castView(view, R.id.fragment_tv_total, "field 'fragmentTvTotal'");
    view = finder.findRequiredView(source, R.id.fragment_tv_income, "field 'fragmentTvIncome'");
    target.fragmentTvIncome = finder.castView(view, R.id.fragment_tv_income, "field 'fragmentTvIncome'");
    view = finder.findRequiredView(source, R.id.fragment_tv_free, "field 'fragmentTvFree'");
    target.fragmentTvFree = finder.castView(view, R.id.fragment_tv_free, "field 'fragmentTvFree'");
    // fragment_tablayout fills mTabLayout and fragment_viewpager fills mViewPager;
    // CrowdMineFragment.initViews links the two.
    view = finder.findRequiredView(source, R.id.fragment_tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.fragment_tablayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.fragment_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.fragment_viewpager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // After these assignments, any callback that still uses the fragment's views would find nulls,
    // which is why CrowdMineFragment cancels its request before unbinding.
    target.fragmentTvTotal = null;
    target.fragmentTvIncome = null;
    target.fragmentTvFree = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
