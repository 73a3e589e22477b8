/*
 * Binds the shop detail activity's annotated fields to views found in a layout source and routes
 * clicks to its single onClick method, then clears those fields on unbind. Each lookup goes
 * through ButterKnife's Finder: findRequiredView fails with a message naming the field when the id
 * is absent, and castView checks the view's type before it is stored. Six views get a
 * DebouncingOnClickListener that forwards to target.onClick, so the activity tells them apart by
 * view id. unbind nulls the fourteen bound fields but leaves the click listeners attached to the
 * views.
 */
package orange.com.manage.activity.offline;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ImageCycleView;

public class ShopDetailMessageActivity$$ViewBinder<T extends orange.com.manage.activity.offline.ShopDetailMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for the ids, and every target field is written
   * directly, so those fields cannot be private in the activity.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.cycImageView = (ImageCycleView) finder.castView(finder.findRequiredView(source, R.id.cycImageView, "field 'cycImageView'"), R.id.cycImageView, "field 'cycImageView'");
    View view_shopManagerPic;
    // The description names both the field and the click method, so an error for a missing view
    // mentions every use of this id.
    view_shopManagerPic = (View) finder.findRequiredView(source, R.id.shop_manager_pic, "field 'shopManagerPic' and method 'onClick'");
    // The same looked-up view is cast once for the field and reused below for the listener, so the
    // id is searched only once.
    target.shopManagerPic = (RoundedImageView) finder.castView(view_shopManagerPic, R.id.shop_manager_pic, "field 'shopManagerPic'");
    // ButterKnife's debouncing listener drops a repeat click arriving before the previous one has
    // been handled, so a double tap reaches onClick once.
    view_shopManagerPic.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTeacherJob = (TextView) finder.castView(finder.findRequiredView(source, R.id.mTeacherJob, "field 'mTeacherJob'"), R.id.mTeacherJob, "field 'mTeacherJob'");
    target.shopManagerName = (TextView) finder.castView(finder.findRequiredView(source, R.id.shop_manager_name, "field 'shopManagerName'"), R.id.shop_manager_name, "field 'shopManagerName'");
    target.teacherTag1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.teacher_tag1, "field 'teacherTag1'"), R.id.teacher_tag1, "field 'teacherTag1'");
    target.teacherTag2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.teacher_tag2, "field 'teacherTag2'"), R.id.teacher_tag2, "field 'teacherTag2'");
    target.teacherTag3 = (TextView) finder.castView(finder.findRequiredView(source, R.id.teacher_tag3, "field 'teacherTag3'"), R.id.teacher_tag3, "field 'teacherTag3'");
    target.tagLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.tag_layout, "field 'tagLayout'"), R.id.tag_layout, "field 'tagLayout'");
    target.managerIntroduction = (TextView) finder.castView(finder.findRequiredView(source, R.id.manager_introduction, "field 'managerIntroduction'"), R.id.manager_introduction, "field 'managerIntroduction'");
    View view_shopAddress;
    view_shopAddress = (View) finder.findRequiredView(source, R.id.shop_address, "field 'shopAddress' and method 'onClick'");
    // The address text is both displayed and clickable, so it goes through the same pattern as the
    // manager picture.
    target.shopAddress = (TextView) finder.castView(view_shopAddress, R.id.shop_address, "field 'shopAddress'");
    view_shopAddress.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view_shopTelephone;
    view_shopTelephone = (View) finder.findRequiredView(source, R.id.shop_telephone, "field 'shopTelephone' and method 'onClick'");
    target.shopTelephone = (TextView) finder.castView(view_shopTelephone, R.id.shop_telephone, "field 'shopTelephone'");
    view_shopTelephone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view_tabClassPrice;
    // Both tab radio buttons get fields, because the activity recolours and checks them when the
    // page changes, as well as click listeners that move the pager.
    view_tabClassPrice = (View) finder.findRequiredView(source, R.id.tab_class_price, "field 'tabClassPrice' and method 'onClick'");
    target.tabClassPrice = (RadioButton) finder.castView(view_tabClassPrice, R.id.tab_class_price, "field 'tabClassPrice'");
    view_tabClassPrice.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view_tabClassInfo;
    view_tabClassInfo = (View) finder.findRequiredView(source, R.id.tab_class_info, "field 'tabClassInfo' and method 'onClick'");
    target.tabClassInfo = (RadioButton) finder.castView(view_tabClassInfo, R.id.tab_class_info, "field 'tabClassInfo'");
    view_tabClassInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The pager is the one field of this block with no click handler; paging is driven from the
    // activity's page change listener instead.
    target.mViewPager = (ViewPager) finder.castView(finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'"), R.id.mViewPager, "field 'mViewPager'");
    View view_mRecharge_button;
    // The recharge button is looked up only for its click method and has no field, which is why
    // unbind has nothing to null for it.
    view_mRecharge_button = (View) finder.findRequiredView(source, R.id.mRecharge_button, "method 'onClick'");
    view_mRecharge_button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cycImageView = null;
    target.shopManagerPic = null;
    target.mTeacherJob = null;
    target.shopManagerName = null;
    target.teacherTag1 = null;
    target.teacherTag2 = null;
    target.teacherTag3 = null;
    target.tagLayout = null;
    target.managerIntroduction = null;
    target.shopAddress = null;
    target.shopTelephone = null;
    target.tabClassPrice = null;
    target.tabClassInfo = null;
    target.mViewPager = null;
  }
}
