/*
 * Looks up the recycler view and the publish button in the inflated layout and stores them in the
 * fragment's bound fields. findRequiredView fails with the quoted field description when an id is
 * missing from the layout.
 */
package orange.com.manage.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import orange.com.manage.R;

public class FragmentCircleMessage$$ViewBinder<T extends FragmentCircleMessage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.image_publish_circle, "field 'image_publish_circle'");
    target.image_publish_circle = finder.castView(view, R.id.image_publish_circle, "field 'image_publish_circle'");
  }

  /**
   * Nulls both fields so the fragment stops holding on to views after they are torn down.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.image_publish_circle = null;
  }
}
