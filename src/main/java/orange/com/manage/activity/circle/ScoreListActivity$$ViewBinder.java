/*
 * ButterKnife binder that finds the list and footer views by id in the source and assigns them to
 * the activity's fields. findRequiredView fails if an id is missing.
 */
package orange.com.manage.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import orange.com.manage.R;

public class ScoreListActivity$$ViewBinder<T extends ScoreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_circlemembers, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_circlemembers, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.score_footer_tv, "field 'footer_tv'");
    target.footer_tv = finder.castView(view, R.id.score_footer_tv, "field 'footer_tv'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view references so the activity holds no views after unbind.
    target.mRecyclerView = null;
    target.footer_tv = null;
  }
}
