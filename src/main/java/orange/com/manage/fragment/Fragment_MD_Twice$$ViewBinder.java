/*
 * Wires the dashboard fragment's layout into its fields and click handling. bind looks up
 * twenty-five views by resource id, casts each one to its declared widget type and stores it on
 * the fragment. It then attaches a debounced click listener to twenty row layouts, and every
 * listener forwards to the fragment's single onViewClicked. unbind, reached through
 * ButterKnife.unbind in onDestroyView, sets those same twenty-five fields back to null. The layout
 * must already be inflated when bind runs, because each lookup fails hard on a missing id, and the
 * field names here must match the fragment's non-private fields exactly.
 */
package orange.com.manage.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

/**
 * ButterKnife finds this binder at runtime by adding the $$ViewBinder suffix to the target's class
 * name, so this class name and package must stay paired with Fragment_MD_Twice. The bound type T
 * lets the same code write fields on a subclass.
 */
public class Fragment_MD_Twice$$ViewBinder<T extends Fragment_MD_Twice> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once for each created view, from ButterKnife.bind(this, view) in onCreateView. source is
   * the inflated root, and finder resolves ids under it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is absent under source, and castView throws if the view is
    // not a TextView. The quoted field description is what appears in either error, so it should
    // keep naming the target field.
    target.todayReturnText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_return_text, "field 'todayReturnText'"), R.id.today_return_text, "field 'todayReturnText'");
    // The three EditText fields bound here are the only inputs on the screen. showDailyInfo
    // switches them between enabled and disabled, and collectLeafletArguments reads their text.
    target.leafletEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.leaflet_edit, "field 'leafletEdit'"), R.id.leaflet_edit, "field 'leafletEdit'");
    target.leafletAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.leaflet_address, "field 'leafletAddress'"), R.id.leaflet_address, "field 'leafletAddress'");
    target.otherLeafletEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.other_leaflet_edit, "field 'otherLeafletEdit'"), R.id.other_leaflet_edit, "field 'otherLeafletEdit'");
    // The resource id is spelled tody_store_text while the field is todayStoreText, so a search
    // for one name will not find the other.
    target.todayStoreText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tody_store_text, "field 'todayStoreText'"), R.id.tody_store_text, "field 'todayStoreText'");
    target.featureOrderText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feature_order_text, "field 'featureOrderText'"), R.id.feature_order_text, "field 'featureOrderText'");
    target.private_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.private_text, "field 'private_text'"), R.id.private_text, "field 'private_text'");
    target.today_other_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_other_text, "field 'today_other_text'"), R.id.today_other_text, "field 'today_other_text'");
    target.month_store_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.month_store_text, "field 'month_store_text'"), R.id.month_store_text, "field 'month_store_text'");
    target.month_small_class_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.month_small_class_text, "field 'month_small_class_text'"), R.id.month_small_class_text, "field 'month_small_class_text'");
    target.month_private_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.month_private_text, "field 'month_private_text'"), R.id.month_private_text, "field 'month_private_text'");
    target.month_other_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.month_other_text, "field 'month_other_text'"), R.id.month_other_text, "field 'month_other_text'");
    target.createMemberText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.create_member_text, "field 'createMemberText'"), R.id.create_member_text, "field 'createMemberText'");
    target.rechargeMemberText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recharge_member_text, "field 'rechargeMemberText'"), R.id.recharge_member_text, "field 'rechargeMemberText'");
    target.month_add_member_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.month_add_member_text, "field 'month_add_member_text'"), R.id.month_add_member_text, "field 'month_add_member_text'");
    target.monthReachrgeMemberText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.month_reachrge_member_text, "field 'monthReachrgeMemberText'"), R.id.month_reachrge_member_text, "field 'monthReachrgeMemberText'");
    target.total_register_member_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_register_member_text, "field 'total_register_member_text'"), R.id.total_register_member_text, "field 'total_register_member_text'");
    target.totalFeeMemberText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_fee_member_text, "field 'totalFeeMemberText'"), R.id.total_fee_member_text, "field 'totalFeeMemberText'");
    // month_total_data_text is bound here but has no click layout of its own among the listeners
    // below.
    target.month_total_data_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.month_total_data_text, "field 'month_total_data_text'"), R.id.month_total_data_text, "field 'month_total_data_text'");
    target.groupClassText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.group_class_text, "field 'groupClassText'"), R.id.group_class_text, "field 'groupClassText'");
    target.privateClassText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.private_class_text, "field 'privateClassText'"), R.id.private_class_text, "field 'privateClassText'");
    target.featureClassText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feature_class_text, "field 'featureClassText'"), R.id.feature_class_text, "field 'featureClassText'");
    target.experienceClassText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.experience_class_text, "field 'experienceClassText'"), R.id.experience_class_text, "field 'experienceClassText'");
    target.bodyTestText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.body_test_text, "field 'bodyTestText'"), R.id.body_test_text, "field 'bodyTestText'");
    // mScrollView is the last bound field. onViewCreated attaches the keyboard-hiding touch
    // listener to it, so it must be bound before that callback runs.
    target.mScrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'"), R.id.mScrollView, "field 'mScrollView'");
    ((View) finder.findRequiredView(source, R.id.today_return_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable has been posted back to the main thread. Rapid double taps therefore start one
        // screen rather than two.
        @Override
        public void doClick(View view) {
          // The clicked layout itself is passed on, and onViewClicked switches on its id. A layout
          // id added here without a matching case there does nothing when tapped.
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.today_store_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // Like every other row, this layout is looked up only to attach the listener and is not
          // kept in a field, so unbind has nothing to reset for it.
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.feature_order_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.today_other_order_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.month_other_order_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.month_store_order_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.month_small_class_order_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.month_private_order_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.private_order_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.create_member_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // Member rows such as this one lead to ManagerMembersActivity, with a different index
          // for each layout.
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.create_recharge_member_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.month_add_member_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.month_reachrge_member_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.total_register_member_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.total_fee_member_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.group_class_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // The group, private and feature class rows all reach the same ManagerClassListActivity
          // call in onViewClicked, so these three listeners behave identically.
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.private_class_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.feature_class_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.experience_class_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.body_test_layout, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // body_test_layout is the twentieth listener. The set of ids here has to match the ids
          // listed in the fragment's OnClick annotation.
          target.onViewClicked(view);
        }
      });
  }

  /**
   * Called from ButterKnife.unbind in onDestroyView. It resets only the fields set in bind and
   * leaves the click listeners on their views.
   */
  @Override
  public void unbind(T target) {
    // After this runs, any fragment code that touches these fields, such as a late showDailyInfo,
    // would hit a NullPointerException. For that reason the fragment cancels its pending request
    // right after unbinding.
    target.todayReturnText = null;
    target.leafletEdit = null;
    target.leafletAddress = null;
    target.otherLeafletEdit = null;
    target.todayStoreText = null;
    target.featureOrderText = null;
    target.private_text = null;
    target.today_other_text = null;
    target.month_store_text = null;
    target.month_small_class_text = null;
    target.month_private_text = null;
    target.month_other_text = null;
    target.createMemberText = null;
    target.rechargeMemberText = null;
    target.month_add_member_text = null;
    target.monthReachrgeMemberText = null;
    target.total_register_member_text = null;
    target.totalFeeMemberText = null;
    target.month_total_data_text = null;
    target.groupClassText = null;
    target.privateClassText = null;
    target.featureClassText = null;
    target.experienceClassText = null;
    target.bodyTestText = null;
    target.mScrollView = null;
  }
}
