/*
 * Connects ManagerMemberInfoActivity's view fields and its single onClick handler to an inflated
 * layout. bind finds each view by resource id in source through the Finder, casts it to the
 * field's declared type and stores it on the target. It then gives every clickable view a
 * debouncing listener that forwards to target.onClick. unbind clears the same fields again; the
 * click listeners stay on the views. Every lookup is required, so bind must run against a layout
 * that contains all of these ids.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandListView;

/**
 * T is bounded to the activity so the binder can write its fields and call its onClick directly;
 * those fields therefore cannot be private, and the binder has to stay in the activity's package.
 */
public class ManagerMemberInfoActivity$$ViewBinder<T extends ManagerMemberInfoActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws an IllegalStateException that quotes the description string when the
     * id is missing from source. castView fails with the same description when the view has the
     * wrong type. A layout change that drops or retypes any of these ids therefore fails here at
     * bind time, not later with a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One reused local holds each found view in turn; it is needed only until the field is set
        // or the listener is attached.
        View view;
        view = (View) finder.findRequiredView(source, R.id.mmi_iv_avatar, "field 'mmiIvAvatar'");
        // castView checks the view against RoundedImageView before the assignment, so the explicit
        // cast that follows cannot fail.
        target.mmiIvAvatar = (RoundedImageView) finder.castView(view, R.id.mmi_iv_avatar, "field 'mmiIvAvatar'");
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_name, "field 'mmiTvName'");
        target.mmiTvName = (TextView) finder.castView(view, R.id.mmi_tv_name, "field 'mmiTvName'");
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_phone, "field 'mmiTvPhone'");
        target.mmiTvPhone = (TextView) finder.castView(view, R.id.mmi_tv_phone, "field 'mmiTvPhone'");
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_give_rest, "field 'mmiTvGiveRest'");
        target.mmiTvGiveRest = (TextView) finder.castView(view, R.id.mmi_tv_give_rest, "field 'mmiTvGiveRest'");
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_shop_rest, "field 'mmiTvShopRest'");
        target.mmiTvShopRest = (TextView) finder.castView(view, R.id.mmi_tv_shop_rest, "field 'mmiTvShopRest'");
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_total_rest, "field 'mmiTvTotalRest'");
        target.mmiTvTotalRest = (TextView) finder.castView(view, R.id.mmi_tv_total_rest, "field 'mmiTvTotalRest'");
        // This id is both a field and a click target, so the description names both, and the same
        // view receives the listener right after the cast.
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_rest_indate, "field 'mmiTvRestIndate' and method 'onClick'");
        target.mmiTvRestIndate = (TextView) finder.castView(view, R.id.mmi_tv_rest_indate, "field 'mmiTvRestIndate'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on the
        // validity date reaches onClick once instead of opening two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so the anonymous listener can capture it; the clicked view is
                // passed on so onClick can tell the sources apart by id.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_teamdiscount, "field 'mmiTvTeamdiscount'");
        target.mmiTvTeamdiscount = (TextView) finder.castView(view, R.id.mmi_tv_teamdiscount, "field 'mmiTvTeamdiscount'");
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_smallclassdiscount, "field 'mmiTvSmallclassdiscount'");
        target.mmiTvSmallclassdiscount = (TextView) finder.castView(view, R.id.mmi_tv_smallclassdiscount, "field 'mmiTvSmallclassdiscount'");
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_privatediscount, "field 'mmiTvPrivatediscount'");
        target.mmiTvPrivatediscount = (TextView) finder.castView(view, R.id.mmi_tv_privatediscount, "field 'mmiTvPrivatediscount'");
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_status, "field 'mmiTvStatus'");
        target.mmiTvStatus = (TextView) finder.castView(view, R.id.mmi_tv_status, "field 'mmiTvStatus'");
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_registtime, "field 'mmiTvRegisttime'");
        target.mmiTvRegisttime = (TextView) finder.castView(view, R.id.mmi_tv_registtime, "field 'mmiTvRegisttime'");
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_shop, "field 'mmiTvShop'");
        target.mmiTvShop = (TextView) finder.castView(view, R.id.mmi_tv_shop, "field 'mmiTvShop'");
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_saller, "field 'mmiTvSaller'");
        target.mmiTvSaller = (TextView) finder.castView(view, R.id.mmi_tv_saller, "field 'mmiTvSaller'");
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_from, "field 'mmiTvFrom'");
        target.mmiTvFrom = (TextView) finder.castView(view, R.id.mmi_tv_from, "field 'mmiTvFrom'");
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_teacher, "field 'mmiTvTeacher'");
        target.mmiTvTeacher = (TextView) finder.castView(view, R.id.mmi_tv_teacher, "field 'mmiTvTeacher'");
        // These three ids start with ta_ while the fields are named mmi; the layout must define
        // the ids exactly as written here, whatever the field is called.
        view = (View) finder.findRequiredView(source, R.id.ta_iv_revisite_nodata, "field 'mmiIvRevisiteNodata'");
        target.mmiIvRevisiteNodata = (ImageView) finder.castView(view, R.id.ta_iv_revisite_nodata, "field 'mmiIvRevisiteNodata'");
        view = (View) finder.findRequiredView(source, R.id.ta_lv_resivite, "field 'mmiLvResivite'");
        target.mmiLvResivite = (ExpandListView) finder.castView(view, R.id.ta_lv_resivite, "field 'mmiLvResivite'");
        view = (View) finder.findRequiredView(source, R.id.ta_iv_membertest_nodata, "field 'mmiIvMembertestNodata'");
        target.mmiIvMembertestNodata = (ImageView) finder.castView(view, R.id.ta_iv_membertest_nodata, "field 'mmiIvMembertestNodata'");
        // mmiLlTest, mmiLine and line are declared as plain View, so they are assigned without
        // castView and any view type with these ids is accepted.
        view = (View) finder.findRequiredView(source, R.id.mmi_ll_test, "field 'mmiLlTest'");
        target.mmiLlTest = view;
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_cardnum, "field 'mmiTvCardnum'");
        target.mmiTvCardnum = (TextView) finder.castView(view, R.id.mmi_tv_cardnum, "field 'mmiTvCardnum'");
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_discountnum, "field 'mmiTvDiscountnum'");
        target.mmiTvDiscountnum = (TextView) finder.castView(view, R.id.mmi_tv_discountnum, "field 'mmiTvDiscountnum'");
        view = (View) finder.findRequiredView(source, R.id.mmi_line, "field 'mmiLine'");
        target.mmiLine = view;
        view = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
        view = (View) finder.findRequiredView(source, R.id.mmi_ll_handle, "field 'mmiLlHandle'");
        target.mmiLlHandle = (LinearLayout) finder.castView(view, R.id.mmi_ll_handle, "field 'mmiLlHandle'");
        // From here on each view is only a click target with no field, so the description names
        // just the method; all of them route to the same onClick, which switches on the view id.
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_basicinfo, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mmi_btn_swiping, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mmi_btn_other, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_card, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_discount, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_pay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_classinfo, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mmi_btn_recharge, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mmi_iv_call_phone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_revisite, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mmi_tv_membertest, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields that bind assigned, so the activity stops holding those views;
        // listener-only views have no field to clear, and no listener is removed.
        target.mmiIvAvatar = null;
        target.mmiTvName = null;
        target.mmiTvPhone = null;
        target.mmiTvGiveRest = null;
        target.mmiTvShopRest = null;
        target.mmiTvTotalRest = null;
        target.mmiTvRestIndate = null;
        target.mmiTvTeamdiscount = null;
        target.mmiTvSmallclassdiscount = null;
        target.mmiTvPrivatediscount = null;
        target.mmiTvStatus = null;
        target.mmiTvRegisttime = null;
        target.mmiTvShop = null;
        target.mmiTvSaller = null;
        target.mmiTvFrom = null;
        target.mmiTvTeacher = null;
        target.mmiIvRevisiteNodata = null;
        target.mmiLvResivite = null;
        target.mmiIvMembertestNodata = null;
        target.mmiLlTest = null;
        target.mmiTvCardnum = null;
        target.mmiTvDiscountnum = null;
        target.mmiLine = null;
        target.line = null;
        target.mmiLlHandle = null;
    }
}
