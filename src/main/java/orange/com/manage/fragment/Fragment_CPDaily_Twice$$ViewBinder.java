/*
 * Wires every view field of Fragment_CPDaily_Twice to its widget in an inflated layout, and clears
 * those fields again. bind takes a Finder and a source (the root view passed to ButterKnife.bind),
 * looks up each id, casts the match to the field's declared type and stores it on the target.
 * unbind sets the same 40 fields back to null. The two methods must stay in step: a field added to
 * only one of them is either never filled or keeps its widget after unbind. ButterKnife calls bind
 * from ButterKnife.bind(this, view) in the fragment's onCreateView, so the fields are usable only
 * after that point.
 */
package orange.com.manage.fragment;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

/**
 * The type bound T is Fragment_CPDaily_Twice or a subclass, and the fields it writes are
 * package-private there, so this class must live in the same package. ButterKnife finds it by the
 * target class name with the $$ViewBinder suffix.
 */
public class Fragment_CPDaily_Twice$$ViewBinder<T extends Fragment_CPDaily_Twice> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A single View local is reused for every lookup, and each castView call consumes it on
        // the next line. Reordering one pair's two lines would cast the previous widget into the
        // wrong field.
        View view;
        // findRequiredView throws an exception naming the description string when the id is absent
        // from source, so every id here must exist in the inflated layout. The third argument is
        // used only in that error message.
        view = finder.findRequiredView(source, R.id.today_return_text, "field 'todayReturnText'");
        // castView casts to the field's type, which is inferred from the assignment (TextView
        // here). It throws with the same id and description if the widget is of another class, so
        // a TextView id put on a LinearLayout field fails here at runtime, not at compile time.
        target.todayReturnText = finder.castView(view, R.id.today_return_text, "field 'todayReturnText'");
        view = finder.findRequiredView(source, R.id.today_return_layout, "field 'todayReturnLayout'");
        target.todayReturnLayout = finder.castView(view, R.id.today_return_layout, "field 'todayReturnLayout'");
        view = finder.findRequiredView(source, R.id.leaflet_edit, "field 'leafletEdit'");
        target.leafletEdit = finder.castView(view, R.id.leaflet_edit, "field 'leafletEdit'");
        view = finder.findRequiredView(source, R.id.leaflet_address, "field 'leafletAddress'");
        target.leafletAddress = finder.castView(view, R.id.leaflet_address, "field 'leafletAddress'");
        view = finder.findRequiredView(source, R.id.other_leaflet_edit, "field 'otherLeafletEdit'");
        target.otherLeafletEdit = finder.castView(view, R.id.other_leaflet_edit, "field 'otherLeafletEdit'");
        // The id keeps the spelling tody_store_text while the field is todayStoreText. The id must
        // match the layout resource and the field name must match the fragment, so each side is
        // edited separately.
        view = finder.findRequiredView(source, R.id.tody_store_text, "field 'todayStoreText'");
        target.todayStoreText = finder.castView(view, R.id.tody_store_text, "field 'todayStoreText'");
        view = finder.findRequiredView(source, R.id.today_store_layout, "field 'todayStoreLayout'");
        target.todayStoreLayout = finder.castView(view, R.id.today_store_layout, "field 'todayStoreLayout'");
        view = finder.findRequiredView(source, R.id.feature_order_text, "field 'featureOrderText'");
        target.featureOrderText = finder.castView(view, R.id.feature_order_text, "field 'featureOrderText'");
        view = finder.findRequiredView(source, R.id.feature_order_layout, "field 'featureOrderLayout'");
        target.featureOrderLayout = finder.castView(view, R.id.feature_order_layout, "field 'featureOrderLayout'");
        // Most pairs bind a TextView that shows a value and the LinearLayout row around it. The
        // fragment writes only to the TextViews, and the layouts are held as plain references.
        view = finder.findRequiredView(source, R.id.private_text, "field 'private_text'");
        target.private_text = finder.castView(view, R.id.private_text, "field 'private_text'");
        view = finder.findRequiredView(source, R.id.private_order_layout, "field 'privateOrderLayout'");
        target.privateOrderLayout = finder.castView(view, R.id.private_order_layout, "field 'privateOrderLayout'");
        view = finder.findRequiredView(source, R.id.today_other_text, "field 'todayOtherText'");
        target.todayOtherText = finder.castView(view, R.id.today_other_text, "field 'todayOtherText'");
        view = finder.findRequiredView(source, R.id.today_other_order_layout, "field 'todayOtherOrderLayout'");
        target.todayOtherOrderLayout = finder.castView(view, R.id.today_other_order_layout, "field 'todayOtherOrderLayout'");
        view = finder.findRequiredView(source, R.id.month_store_text, "field 'month_store_text'");
        target.month_store_text = finder.castView(view, R.id.month_store_text, "field 'month_store_text'");
        view = finder.findRequiredView(source, R.id.month_store_order_layout, "field 'monthStoreOrderLayout'");
        target.monthStoreOrderLayout = finder.castView(view, R.id.month_store_order_layout, "field 'monthStoreOrderLayout'");
        view = finder.findRequiredView(source, R.id.month_private_text, "field 'monthPrivateText'");
        target.monthPrivateText = finder.castView(view, R.id.month_private_text, "field 'monthPrivateText'");
        view = finder.findRequiredView(source, R.id.month_private_order_layout, "field 'monthPrivateOrderLayout'");
        target.monthPrivateOrderLayout = finder.castView(view, R.id.month_private_order_layout, "field 'monthPrivateOrderLayout'");
        view = finder.findRequiredView(source, R.id.month_small_class_text, "field 'month_small_class_text'");
        target.month_small_class_text = finder.castView(view, R.id.month_small_class_text, "field 'month_small_class_text'");
        view = finder.findRequiredView(source, R.id.month_small_class_order_layout, "field 'monthSmallClassOrderLayout'");
        target.monthSmallClassOrderLayout = finder.castView(view, R.id.month_small_class_order_layout, "field 'monthSmallClassOrderLayout'");
        view = finder.findRequiredView(source, R.id.month_other_text, "field 'monthOtherText'");
        target.monthOtherText = finder.castView(view, R.id.month_other_text, "field 'monthOtherText'");
        view = finder.findRequiredView(source, R.id.month_other_order_layout, "field 'monthOtherOrderLayout'");
        target.monthOtherOrderLayout = finder.castView(view, R.id.month_other_order_layout, "field 'monthOtherOrderLayout'");
        view = finder.findRequiredView(source, R.id.create_member_text, "field 'createMemberText'");
        target.createMemberText = finder.castView(view, R.id.create_member_text, "field 'createMemberText'");
        view = finder.findRequiredView(source, R.id.create_member_layout, "field 'createMemberLayout'");
        target.createMemberLayout = finder.castView(view, R.id.create_member_layout, "field 'createMemberLayout'");
        view = finder.findRequiredView(source, R.id.recharge_member_text, "field 'rechargeMemberText'");
        target.rechargeMemberText = finder.castView(view, R.id.recharge_member_text, "field 'rechargeMemberText'");
        view = finder.findRequiredView(source, R.id.create_recharge_member_layout, "field 'createRechargeMemberLayout'");
        target.createRechargeMemberLayout = finder.castView(view, R.id.create_recharge_member_layout, "field 'createRechargeMemberLayout'");
        view = finder.findRequiredView(source, R.id.month_add_member_text, "field 'monthAddMemberText'");
        target.monthAddMemberText = finder.castView(view, R.id.month_add_member_text, "field 'monthAddMemberText'");
        view = finder.findRequiredView(source, R.id.month_add_member_layout, "field 'monthAddMemberLayout'");
        target.monthAddMemberLayout = finder.castView(view, R.id.month_add_member_layout, "field 'monthAddMemberLayout'");
        view = finder.findRequiredView(source, R.id.month_reachrge_member_text, "field 'monthReachrgeMemberText'");
        target.monthReachrgeMemberText = finder.castView(view, R.id.month_reachrge_member_text, "field 'monthReachrgeMemberText'");
        view = finder.findRequiredView(source, R.id.month_reachrge_member_layout, "field 'monthReachrgeMemberLayout'");
        target.monthReachrgeMemberLayout = finder.castView(view, R.id.month_reachrge_member_layout, "field 'monthReachrgeMemberLayout'");
        view = finder.findRequiredView(source, R.id.total_register_member_text, "field 'totalRegisterMemberText'");
        target.totalRegisterMemberText = finder.castView(view, R.id.total_register_member_text, "field 'totalRegisterMemberText'");
        view = finder.findRequiredView(source, R.id.total_register_member_layout, "field 'totalRegisterMemberLayout'");
        target.totalRegisterMemberLayout = finder.castView(view, R.id.total_register_member_layout, "field 'totalRegisterMemberLayout'");
        view = finder.findRequiredView(source, R.id.total_fee_member_text, "field 'totalFeeMemberText'");
        target.totalFeeMemberText = finder.castView(view, R.id.total_fee_member_text, "field 'totalFeeMemberText'");
        view = finder.findRequiredView(source, R.id.total_fee_member_layout, "field 'totalFeeMemberLayout'");
        target.totalFeeMemberLayout = finder.castView(view, R.id.total_fee_member_layout, "field 'totalFeeMemberLayout'");
        view = finder.findRequiredView(source, R.id.group_class_text, "field 'groupClassText'");
        target.groupClassText = finder.castView(view, R.id.group_class_text, "field 'groupClassText'");
        view = finder.findRequiredView(source, R.id.group_class_layout, "field 'groupClassLayout'");
        target.groupClassLayout = finder.castView(view, R.id.group_class_layout, "field 'groupClassLayout'");
        view = finder.findRequiredView(source, R.id.private_class_text, "field 'privateClassText'");
        target.privateClassText = finder.castView(view, R.id.private_class_text, "field 'privateClassText'");
        view = finder.findRequiredView(source, R.id.private_class_layout, "field 'privateClassLayout'");
        target.privateClassLayout = finder.castView(view, R.id.private_class_layout, "field 'privateClassLayout'");
        // featureClassText and experienceClassText have no matching layout field, so from here on
        // each id maps to a single view.
        view = finder.findRequiredView(source, R.id.feature_class_text, "field 'featureClassText'");
        target.featureClassText = finder.castView(view, R.id.feature_class_text, "field 'featureClassText'");
        view = finder.findRequiredView(source, R.id.experience_class_text, "field 'experienceClassText'");
        target.experienceClassText = finder.castView(view, R.id.experience_class_text, "field 'experienceClassText'");
        // month_total_data_text is the last of the 40 bindings. Any new field belongs both here
        // and in unbind.
        view = finder.findRequiredView(source, R.id.month_total_data_text, "field 'month_total_data_text'");
        target.month_total_data_text = finder.castView(view, R.id.month_total_data_text, "field 'month_total_data_text'");
    }

    /**
     * unbind receives only the target, not the source, and touches no widget. It just drops the
     * references so the target no longer holds the widgets.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order bind sets them, so a missing entry shows up when
        // the two lists are compared side by side. After this, any access such as
        // todayReturnText.setText throws NullPointerException.
        target.todayReturnText = null;
        target.todayReturnLayout = null;
        target.leafletEdit = null;
        target.leafletAddress = null;
        target.otherLeafletEdit = null;
        target.todayStoreText = null;
        target.todayStoreLayout = null;
        target.featureOrderText = null;
        target.featureOrderLayout = null;
        target.private_text = null;
        target.privateOrderLayout = null;
        target.todayOtherText = null;
        target.todayOtherOrderLayout = null;
        target.month_store_text = null;
        target.monthStoreOrderLayout = null;
        target.monthPrivateText = null;
        target.monthPrivateOrderLayout = null;
        target.month_small_class_text = null;
        target.monthSmallClassOrderLayout = null;
        target.monthOtherText = null;
        target.monthOtherOrderLayout = null;
        target.createMemberText = null;
        target.createMemberLayout = null;
        target.rechargeMemberText = null;
        target.createRechargeMemberLayout = null;
        target.monthAddMemberText = null;
        target.monthAddMemberLayout = null;
        target.monthReachrgeMemberText = null;
        target.monthReachrgeMemberLayout = null;
        target.totalRegisterMemberText = null;
        target.totalRegisterMemberLayout = null;
        target.totalFeeMemberText = null;
        target.totalFeeMemberLayout = null;
        target.groupClassText = null;
        target.groupClassLayout = null;
        target.privateClassText = null;
        target.privateClassLayout = null;
        target.featureClassText = null;
        target.experienceClassText = null;
        // Last field cleared; the number of lines here must equal the number of assignments in
        // bind, 40 in each.
        target.month_total_data_text = null;
    }
}
