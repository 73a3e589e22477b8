/*
 * Binds the shop description fragment's nine view fields from an inflated layout and clears them
 * again. bind looks up each required view by id, casts it to the field's type and stores it on the
 * fragment. For the telephone text and the manager picture it also installs a click listener that
 * forwards to the fragment's onClick. unbind sets the same nine fields back to null, so the
 * fragment keeps no views after its view is torn down.
 */
package orange.com.manage.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;

public class Fragment_ShopDescription$$ViewBinder<T extends Fragment_ShopDescription> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error; castView likewise reports a type mismatch against the field.
    view = finder.findRequiredView(source, R.id.shop_address, "field 'shopAddress'");
    target.shopAddress = finder.castView(view, R.id.shop_address, "field 'shopAddress'");
    view = finder.findRequiredView(source, R.id.shop_telephone, "field 'shopTelephone' and method 'onClick'");
    target.shopTelephone = finder.castView(view, R.id.shop_telephone, "field 'shopTelephone'");
    // The debouncing listener drops rapid repeat taps before forwarding the view to
    // target.onClick, so one tap yields one call dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_manager_pic, "field 'shop_manager_pic' and method 'onClick'");
    target.shop_manager_pic = finder.castView(view, R.id.shop_manager_pic, "field 'shop_manager_pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_manager_name, "field 'shopManagerName'");
    target.shopManagerName = finder.castView(view, R.id.shop_manager_name, "field 'shopManagerName'");
    view = finder.findRequiredView(source, R.id.teacher_tag1, "field 'teacherTag1'");
    target.teacherTag1 = finder.castView(view, R.id.teacher_tag1, "field 'teacherTag1'");
    view = finder.findRequiredView(source, R.id.teacher_tag2, "field 'teacherTag2'");
    target.teacherTag2 = finder.castView(view, R.id.teacher_tag2, "field 'teacherTag2'");
    view = finder.findRequiredView(source, R.id.teacher_tag3, "field 'teacherTag3'");
    target.teacherTag3 = finder.castView(view, R.id.teacher_tag3, "field 'teacherTag3'");
    view = finder.findRequiredView(source, R.id.tag_layout, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, R.id.tag_layout, "field 'tagLayout'");
    view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
  }

  /**
   * Nulls exactly the fields set in bind; any field added to bind must be cleared here too.
   */
  @Override public void unbind(T target) {
    target.shopAddress = null;
    target.shopTelephone = null;
    target.shop_manager_pic = null;
    target.shopManagerName = null;
    target.teacherTag1 = null;
    target.teacherTag2 = null;
    target.teacherTag3 = null;
    target.tagLayout = null;
    target.mWebView = null;
  }
}
