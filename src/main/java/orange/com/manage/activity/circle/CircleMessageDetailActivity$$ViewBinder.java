/*
 * Connects the circle message detail screen's layout views to fields of a
 * CircleMessageDetailActivity and routes three buttons to its onClick method. bind looks up each
 * id with findRequiredView, which fails with the given description text if the view is absent,
 * then casts it to the field's declared type with castView. unbind clears the six view fields so
 * the activity stops referring to those views. The like button is both a field and a click source,
 * while the send and share buttons only get click listeners.
 */
package orange.com.manage.activity.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.emojicon.text.PrefixEditText;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;

public class CircleMessageDetailActivity$$ViewBinder<T extends CircleMessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so a missing view reports every
    // binding that depends on it.
    view = (View) finder.findRequiredView(source, R.id.top_like_btn, "field 'topLikeBtn' and method 'onClick'");
    target.topLikeBtn = (ImageView) finder.castView(view, R.id.top_like_btn, "field 'topLikeBtn'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so one tap reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGridView = (HeaderFooterGridView) finder.castView((View) finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'"), R.id.mGridView, "field 'mGridView'");
    target.replyContentEdit = (PrefixEditText) finder.castView((View) finder.findRequiredView(source, R.id.reply_content_edit, "field 'replyContentEdit'"), R.id.reply_content_edit, "field 'replyContentEdit'");
    target.llParent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'"), R.id.ll_parent, "field 'llParent'");
    target.share_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.share_layout, "field 'share_layout'"), R.id.share_layout, "field 'share_layout'");
    target.face_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.face_layout, "field 'face_layout'"), R.id.face_layout, "field 'face_layout'");
    // The view variable is reused: the send button has no field on the activity and is looked up
    // only to attach the click listener.
    view = (View) finder.findRequiredView(source, R.id.btnSendComment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.share_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to their views.
    target.topLikeBtn = null;
    target.mGridView = null;
    target.replyContentEdit = null;
    target.llParent = null;
    target.share_layout = null;
    target.face_layout = null;
  }
}
