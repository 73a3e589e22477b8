/*
 * Binds ShopManagerActivity's two badge radio buttons by id. findRequiredView fails with the
 * quoted field description if either id is missing from the layout. unbind nulls both fields.
 */
package orange.com.manage.activity.manager;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class ShopManagerActivity$$ViewBinder<T extends ShopManagerActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mRadioIndex = finder.castView(
                finder.findRequiredView(source, R.id.mRadioIndex, "field 'mRadioIndex'"),
                R.id.mRadioIndex, "field 'mRadioIndex'");

        target.mTeacherSchoolTab = finder.castView(
                finder.findRequiredView(source, R.id.mTeacherSchoolTab, "field 'mTeacherSchoolTab'"),
                R.id.mTeacherSchoolTab, "field 'mTeacherSchoolTab'");
    }

    @Override
    public void unbind(T target) {

        target.mRadioIndex = null;
        target.mTeacherSchoolTab = null;
    }
}
