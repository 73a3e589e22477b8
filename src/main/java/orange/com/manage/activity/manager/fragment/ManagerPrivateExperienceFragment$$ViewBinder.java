/*
 * Connects a ManagerPrivateExperienceFragment to its inflated layout: bind finds five views by id
 * in the given source, casts each to its field's type, stores it on the target and routes
 * search-button clicks to onViewClicked. unbind clears the same five fields, and the fragment
 * calls bind in onCreateView and unbind in onDestroyView.
 */
package orange.com.manage.activity.manager.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.helper.text.ClearEditText;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import orange.com.manage.R;

public class ManagerPrivateExperienceFragment$$ViewBinder<T extends ManagerPrivateExperienceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent, so every
    // id here must exist in the layout the fragment inflates.
    view = finder.findRequiredView(source, R.id.xrecyclerview, "field 'xrecyclerview'");
    target.xrecyclerview = finder.castView(view, R.id.xrecyclerview, "field 'xrecyclerview'");

    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");

    view = finder.findRequiredView(source, R.id.mClearEditText, "field 'mClearEditText'");
    target.mClearEditText = finder.castView(view, R.id.mClearEditText, "field 'mClearEditText'");

    view = finder.findRequiredView(source, R.id.mSearch, "field 'mSearch' and method 'onViewClicked'");
    target.mSearch = finder.castView(view, R.id.mSearch, "field 'mSearch'");
    // The debouncing listener ignores clicks fired in quick succession, so a fast double tap on
    // search starts one reload rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });

    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared here; the click listener set in bind stays on the
    // view.
    target.xrecyclerview = null;
    target.tvNodata = null;
    target.mClearEditText = null;
    target.mSearch = null;
    target.searchLayout = null;
  }
}
