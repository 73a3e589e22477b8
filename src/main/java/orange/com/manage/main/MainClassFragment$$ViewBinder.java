/*
 * Connects the fragment's view fields and click handling to its inflated layout. The fragment
 * calls ButterKnife.bind in onCreateView, which reaches bind here. bind looks up each required
 * view by id, casts it into the matching field, and attaches click listeners that forward to the
 * fragment's single onClick. The fragment calls ButterKnife.unbind in onDestroyView, which reaches
 * unbind here. unbind nulls the fields so the fragment stops holding the destroyed view hierarchy.
 */
package orange.com.manage.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

/**
 * The type bound T lets the same binder fill any subclass of MainClassFragment, because every
 * field it touches is declared on that class.
 */
public class MainClassFragment$$ViewBinder<T extends MainClassFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs in layout order: three views per day for seven days, then the grid, the refresh
     * container and the teacher image. If any required view is missing from the layout, the lookup
     * fails during bind, before the fragment uses any of the fields.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field or method that needed the view. findRequiredView and
        // castView put it into the error they raise when the id is absent or the view has a
        // different type.
        view = (View) finder.findRequiredView(source, R.id.asc_tv_oneday, "field 'ascTvOneday'");
        target.ascTvOneday = finder.castView(view, R.id.asc_tv_oneday, "field 'ascTvOneday'");
        view = (View) finder.findRequiredView(source, R.id.asc_tv_oneweek, "field 'ascTvOneweek'");
        target.ascTvOneweek = finder.castView(view, R.id.asc_tv_oneweek, "field 'ascTvOneweek'");
        // Each day container is both stored in a field and made clickable. Its click reaches
        // target.onClick, which tells the seven days apart by view id, so all seven can share one
        // listener shape.
        view = (View) finder.findRequiredView(source, R.id.asc_ll_one, "field 'ascLlOne' and method 'onClick'");
        target.ascLlOne = finder.castView(view, R.id.asc_ll_one, "field 'ascLlOne'");
        // DebouncingOnClickListener drops taps that arrive while an earlier tap is still being
        // handled. Quick double taps on a day therefore do not start two reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.asc_tv_twoday, "field 'ascTvTwoday'");
        target.ascTvTwoday = finder.castView(view, R.id.asc_tv_twoday, "field 'ascTvTwoday'");
        view = (View) finder.findRequiredView(source, R.id.asc_tv_twoweek, "");
        target.ascTvTwoweek = finder.castView(view, R.id.asc_tv_twoweek, "");
        view = (View) finder.findRequiredView(source, R.id.asc_ll_two, "field 'ascLlTwo' and method 'onClick'");
        target.ascLlTwo = finder.castView(view, R.id.asc_ll_two, "field 'ascLlTwo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.asc_tv_threeday, "field 'ascTvThreeday'");
        target.ascTvThreeday = finder.castView(view, R.id.asc_tv_threeday, "field 'ascTvThreeday'");
        view = (View) finder.findRequiredView(source, R.id.asc_tv_threeweek, "field 'ascTvThreeweek'");
        target.ascTvThreeweek = finder.castView(view, R.id.asc_tv_threeweek, "field 'ascTvThreeweek'");
        view = (View) finder.findRequiredView(source, R.id.asc_ll_three, "field 'ascLlThree' and method 'onClick'");
        target.ascLlThree = finder.castView(view, R.id.asc_ll_three, "field 'ascLlThree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.asc_tv_fourday, "field 'ascTvFourday'");
        target.ascTvFourday = finder.castView(view, R.id.asc_tv_fourday, "field 'ascTvFourday'");
        view = (View) finder.findRequiredView(source, R.id.asc_tv_fourweek, "field 'ascTvFourweek'");
        target.ascTvFourweek = finder.castView(view, R.id.asc_tv_fourweek, "field 'ascTvFourweek'");
        view = (View) finder.findRequiredView(source, R.id.asc_ll_four, "field 'ascLlFour' and method 'onClick'");
        target.ascLlFour = finder.castView(view, R.id.asc_ll_four, "field 'ascLlFour'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.asc_tv_fiveday, "field 'ascTvFiveday'");
        target.ascTvFiveday = finder.castView(view, R.id.asc_tv_fiveday, "field 'ascTvFiveday'");
        view = (View) finder.findRequiredView(source, R.id.asc_tv_fiveweek, "field 'ascTvFiveweek'");
        target.ascTvFiveweek = finder.castView(view, R.id.asc_tv_fiveweek, "field 'ascTvFiveweek'");
        view = (View) finder.findRequiredView(source, R.id.asc_ll_five, "field 'ascLlFive' and method 'onClick'");
        target.ascLlFive = finder.castView(view, R.id.asc_ll_five, "field 'ascLlFive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.asc_tv_sixday, "field 'ascTvSixday'");
        target.ascTvSixday = finder.castView(view, R.id.asc_tv_sixday, "field 'ascTvSixday'");
        view = (View) finder.findRequiredView(source, R.id.asc_tv_sixweek, "");
        target.ascTvSixweek = finder.castView(view, R.id.asc_tv_sixweek, "");
        view = (View) finder.findRequiredView(source, R.id.asc_ll_six, "field 'ascLlSix' and method 'onClick'");
        target.ascLlSix = finder.castView(view, R.id.asc_ll_six, "");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.asc_tv_sevenday, "field 'ascTvSevenday'");
        target.ascTvSevenday = finder.castView(view, R.id.asc_tv_sevenday, "field 'ascTvSevenday'");
        view = (View) finder.findRequiredView(source, R.id.asc_tv_sevenweek, "field 'ascTvSevenweek'");
        target.ascTvSevenweek = finder.castView(view, R.id.asc_tv_sevenweek, "field 'ascTvSevenweek'");
        view = (View) finder.findRequiredView(source, R.id.asc_ll_seven, "field 'ascLlSeven' and method 'onClick'");
        target.ascLlSeven = finder.castView(view, R.id.asc_ll_seven, "field 'ascLlSeven'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two views back the course list and its pull-to-refresh gesture. The fragment
        // configures both in onActivityCreated, after this binding has run.
        view = (View) finder.findRequiredView(source, R.id.single_row_grid, "field 'mHeaderGridView'");
        target.mHeaderGridView = finder.castView(view, R.id.single_row_grid, "field 'mHeaderGridView'");
        view = (View) finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
        target.mainRefreshView = finder.castView(view, R.id.main_pull_refresh_view, "field 'mainRefreshView'");
        // This view has a click handler but no field: the fragment never reads it and only reacts
        // to its clicks, so bind skips castView for it.
        view = (View) finder.findRequiredView(source, R.id.image_all_teacher, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the 23 fields; the click listeners set in bind stay on the views. The fragment
     * calls this from onDestroyView, so no field is valid again until the next bind.
     */
    @Override
    public void unbind(T target) {
        target.ascTvOneday = null;
        target.ascTvOneweek = null;
        target.ascLlOne = null;
        target.ascTvTwoday = null;
        target.ascTvTwoweek = null;
        target.ascLlTwo = null;
        target.ascTvThreeday = null;
        target.ascTvThreeweek = null;
        target.ascLlThree = null;
        target.ascTvFourday = null;
        target.ascTvFourweek = null;
        target.ascLlFour = null;
        target.ascTvFiveday = null;
        target.ascTvFiveweek = null;
        target.ascLlFive = null;
        target.ascTvSixday = null;
        target.ascTvSixweek = null;
        target.ascLlSix = null;
        target.ascTvSevenday = null;
        target.ascTvSevenweek = null;
        target.ascLlSeven = null;
        target.mHeaderGridView = null;
        target.mainRefreshView = null;
    }
}
