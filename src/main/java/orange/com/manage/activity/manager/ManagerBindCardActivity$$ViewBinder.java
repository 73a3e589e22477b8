/*
 * Connects the views of ManagerBindCardActivity's layout to its fields and sends their clicks to
 * one handler. bind looks up each required view by id in source, casts it to the field's type and
 * stores it on target. Eight of the thirteen views also get a debouncing click listener that
 * forwards to target.onViewClicked, which tells the views apart by id. unbind must come after bind
 * and clears the same thirteen fields, dropping the activity's references to its views.
 */
package orange.com.manage.activity.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

/**
 * T is bounded to ManagerBindCardActivity so this class can write that activity's package-private
 * fields directly.
 */
public class ManagerBindCardActivity$$ViewBinder<T extends ManagerBindCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener below is attached to whatever
        // view it holds at that moment, so a lookup and its listener must stay next to each other.
        View view;
        // findRequiredView throws an error naming the quoted description when the id is missing
        // from source, so binding stops at the first id the layout lacks.
        view = finder.findRequiredView(source, R.id.mbc_tv_name, "field 'mbcTvName'");
        target.mbcTvName = finder.castView(view, R.id.mbc_tv_name, "field 'mbcTvName'");
        view = finder.findRequiredView(source, R.id.mbc_tv_price, "field 'mbcTvPrice' and method 'onViewClicked'");
        target.mbcTvPrice = finder.castView(view, R.id.mbc_tv_price, "field 'mbcTvPrice'");
        // DebouncingOnClickListener drops clicks until a posted re-enable runs, and that flag is
        // shared by all such listeners, so a quick second tap on this or any other bound view does
        // not reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mbc_tv_paystyle, "field 'mbcTvPaystyle' and method 'onViewClicked'");
        target.mbcTvPaystyle = finder.castView(view, R.id.mbc_tv_paystyle, "field 'mbcTvPaystyle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mbc_tv_buydate, "field 'mbcTvBuydate' and method 'onViewClicked'");
        target.mbcTvBuydate = finder.castView(view, R.id.mbc_tv_buydate, "field 'mbcTvBuydate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mbc_tv_carddate_title, "field 'mbcTvCarddateTitle' and method 'onViewClicked'");
        target.mbcTvCarddateTitle = finder.castView(view, R.id.mbc_tv_carddate_title, "field 'mbcTvCarddateTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mbc_tv_carddate, "field 'mbcTvCarddate' and method 'onViewClicked'");
        target.mbcTvCarddate = finder.castView(view, R.id.mbc_tv_carddate, "field 'mbcTvCarddate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mbcTvIndate gets no listener because it only shows the validity date that the activity
        // fills in from the server reply.
        view = finder.findRequiredView(source, R.id.mbc_tv_indate, "field 'mbcTvIndate'");
        target.mbcTvIndate = finder.castView(view, R.id.mbc_tv_indate, "field 'mbcTvIndate'");
        view = finder.findRequiredView(source, R.id.mbc_tv_rest, "field 'mbcTvRest' and method 'onViewClicked'");
        target.mbcTvRest = finder.castView(view, R.id.mbc_tv_rest, "field 'mbcTvRest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two LinearLayout rows are bound only so their visibility can be toggled, and neither
        // is clickable.
        view = finder.findRequiredView(source, R.id.mbc_ll_rest, "field 'mbcLlRest'");
        target.mbcLlRest = finder.castView(view, R.id.mbc_ll_rest, "field 'mbcLlRest'");
        view = finder.findRequiredView(source, R.id.mbc_ll_expend, "field 'mbcLlExpend'");
        target.mbcLlExpend = finder.castView(view, R.id.mbc_ll_expend, "field 'mbcLlExpend'");
        view = finder.findRequiredView(source, R.id.mbc_tv_expend, "field 'mbcTvExpend' and method 'onViewClicked'");
        target.mbcTvExpend = finder.castView(view, R.id.mbc_tv_expend, "field 'mbcTvExpend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id mbc_tv_content is bound to the EditText field mbcEtContent, and the cast targets
        // that field's type, so the layout must use an EditText there or binding fails.
        view = finder.findRequiredView(source, R.id.mbc_tv_content, "field 'mbcEtContent'");
        target.mbcEtContent = finder.castView(view, R.id.mbc_tv_content, "field 'mbcEtContent'");
        view = finder.findRequiredView(source, R.id.mbc_btn_add, "field 'mbcBtnAdd' and method 'onViewClicked'");
        target.mbcBtnAdd = finder.castView(view, R.id.mbc_btn_add, "field 'mbcBtnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the fields are cleared. The click listeners stay on the views and still reference
     * target until the views themselves are released.
     */
    @Override
    public void unbind(T target) {
        target.mbcTvName = null;
        target.mbcTvPrice = null;
        target.mbcTvPaystyle = null;
        target.mbcTvBuydate = null;
        target.mbcTvCarddateTitle = null;
        target.mbcTvCarddate = null;
        target.mbcTvIndate = null;
        target.mbcTvRest = null;
        target.mbcLlRest = null;
        target.mbcLlExpend = null;
        target.mbcTvExpend = null;
        target.mbcEtContent = null;
        target.mbcBtnAdd = null;
    }
}
