/*
 * Copies the TabLayout and ViewPager of MyPrivateTabLayoutActivity out of its layout into the
 * activity's fields by id, each cast to its field type, and nulls both fields on unbind.
 */
package orange.com.manage.activity.ygway;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class MyPrivateTabLayoutActivity$$ViewBinder<T extends MyPrivateTabLayoutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView raises an error naming the field if the layout lacks the id.
        target.tabLayoutProduct = finder.castView(finder.findRequiredView(source, R.id.tabLayout_product, "field 'tabLayoutProduct'"), R.id.tabLayout_product, "field 'tabLayoutProduct'");
        target.viewPagerMain = finder.castView(finder.findRequiredView(source, R.id.viewPager_main, "field 'viewPagerMain'"), R.id.viewPager_main, "field 'viewPagerMain'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayoutProduct = null;
        target.viewPagerMain = null;
    }
}
