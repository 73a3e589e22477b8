/*
 * Connects each view field of the crowdfunding detail screen to its layout id and routes taps on
 * the pay button to the activity's no-argument onClick. bind looks up each required view in the
 * given source, casts it to the field's declared type and stores it on the target. unbind clears
 * the eleven stored fields but leaves the pay button's listener in place. bind has to run once the
 * layout is inflated and before the activity reads any of these fields.
 */
package orange.com.manage.activity.crowd;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ImageCycleView;
import orange.com.orangesports_library.utils.view.ResizeViewPager;

public class CrowdFundingDetailActivity$$ViewBinder<T extends CrowdFundingDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, so a renamed or removed view
    // fails at bind time instead of surfacing later as a null field. The quoted text only names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.cycImageView, "field 'cycImageView'");
    target.cycImageView = finder.castView(view, R.id.cycImageView, "field 'cycImageView'");
    view = finder.findRequiredView(source, R.id.progress_plan, "field 'progressPlan'");
    target.progressPlan = finder.castView(view, R.id.progress_plan, "field 'progressPlan'");
    view = finder.findRequiredView(source, R.id.progress_tv, "field 'progressTv'");
    target.progressTv = finder.castView(view, R.id.progress_tv, "field 'progressTv'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.target_bound, "field 'targetBound'");
    target.targetBound = finder.castView(view, R.id.target_bound, "field 'targetBound'");
    view = finder.findRequiredView(source, R.id.sale_bound, "field 'saleBound'");
    target.saleBound = finder.castView(view, R.id.sale_bound, "field 'saleBound'");
    view = finder.findRequiredView(source, R.id.isFinish_tag, "field 'isFinish_tag'");
    target.isFinish_tag = finder.castView(view, R.id.isFinish_tag, "field 'isFinish_tag'");
    view = finder.findRequiredView(source, R.id.crowd_detail, "field 'crowd_detail'");
    target.crowd_detail = finder.castView(view, R.id.crowd_detail, "field 'crowd_detail'");
    view = finder.findRequiredView(source, R.id.title_recyclerView, "field 'titleRecyclerView'");
    target.titleRecyclerView = finder.castView(view, R.id.title_recyclerView, "field 'titleRecyclerView'");
    view = finder.findRequiredView(source, R.id.main_viewPager, "field 'mainViewPager'");
    target.mainViewPager = finder.castView(view, R.id.main_viewPager, "field 'mainViewPager'");
    view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
    // This view is looked up only to attach the click handler and is never stored, which is why
    // its description names the method.
    view = finder.findRequiredView(source, R.id.crowd_detail_tv_pay, "method 'onClick'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view p0 is dropped because the activity's onClick takes no parameters.
        target.onClick();
      }
    });
  }

  /**
   * Clears every field that bind assigned so the activity keeps no view references after teardown.
   */
  @Override public void unbind(T target) {
    target.cycImageView = null;
    target.progressPlan = null;
    target.progressTv = null;
    target.endTime = null;
    target.targetBound = null;
    target.saleBound = null;
    target.isFinish_tag = null;
    target.crowd_detail = null;
    target.titleRecyclerView = null;
    target.mainViewPager = null;
    target.mWebView = null;
  }
}
