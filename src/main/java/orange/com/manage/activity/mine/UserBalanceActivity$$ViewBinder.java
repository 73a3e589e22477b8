/*
 * Binds the five views that UserBalanceActivity shows to its fields, and clears them again. bind
 * looks up each view by id in the given source and casts it to the field's type. unbind sets the
 * same five fields back to null, so bind must run before the activity touches any of them.
 */
package orange.com.manage.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandListView;

public class UserBalanceActivity$$ViewBinder<T extends orange.com.manage.activity.mine.UserBalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tvBalance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.shopName_title, "field 'shopName_title'");
    target.shopName_title = finder.castView(view, R.id.shopName_title, "field 'shopName_title'");
    view = finder.findRequiredView(source, R.id.inDate_title, "field 'inDate_title'");
    target.inDate_title = finder.castView(view, R.id.inDate_title, "field 'inDate_title'");
    view = finder.findRequiredView(source, R.id.mSendExpandListView, "field 'mSendExpandListView'");
    target.mSendExpandListView = finder.castView(view, R.id.mSendExpandListView, "field 'mSendExpandListView'");
    view = finder.findRequiredView(source, R.id.mUsefulExpandListView, "field 'mUsefulExpandListView'");
    target.mUsefulExpandListView = finder.castView(view, R.id.mUsefulExpandListView, "field 'mUsefulExpandListView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind filled, so no views stay referenced once unbinding runs.
    target.tvBalance = null;
    target.shopName_title = null;
    target.inDate_title = null;
    target.mSendExpandListView = null;
    target.mUsefulExpandListView = null;
  }
}
