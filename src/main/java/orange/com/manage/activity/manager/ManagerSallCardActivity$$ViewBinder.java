/*
 * Connects ManagerSallCardActivity's annotated fields to the views of its inflated layout and
 * routes their clicks to its single click handler. bind looks up each view by id through the
 * ButterKnife Finder, casts it to the field's type and stores it on the target. Nine of the
 * thirteen views also get a click listener that forwards to onViewClicked(View), which tells them
 * apart by view id. unbind clears the same thirteen fields. bind must run before any code reads
 * the fields.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerSallCardActivity$$ViewBinder<T extends ManagerSallCardActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required. findRequiredView fails with the quoted description if the id
     * is missing from the layout, and castView fails if the view is not of the field's type. A
     * layout change that drops or retypes one of these ids therefore breaks binding as soon as the
     * screen opens.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener has to be attached before the
        // next lookup reassigns it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.mbc_tv_name, "field 'mbcTvName' and method 'onViewClicked'");
        target.mbcTvName = (TextView) finder.castView(view, R.id.mbc_tv_name, "field 'mbcTvName'");
        // ButterKnife's debouncing listener ignores a click that comes in before the previous one
        // has been handled. This keeps a double tap from opening two input screens or posting the
        // sale twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view shares this one handler, and it branches on v.getId().
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mbc_tv_price, "field 'mbcTvPrice' and method 'onViewClicked'");
        target.mbcTvPrice = (TextView) finder.castView(view, R.id.mbc_tv_price, "field 'mbcTvPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mbc_tv_paystyle, "field 'mbcTvPaystyle' and method 'onViewClicked'");
        target.mbcTvPaystyle = (TextView) finder.castView(view, R.id.mbc_tv_paystyle, "field 'mbcTvPaystyle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mbc_tv_buydate, "field 'mbcTvBuydate' and method 'onViewClicked'");
        target.mbcTvBuydate = (TextView) finder.castView(view, R.id.mbc_tv_buydate, "field 'mbcTvBuydate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mbc_tv_carddate_title, "field 'mbcTvCarddateTitle' and method 'onViewClicked'");
        target.mbcTvCarddateTitle = (TextView) finder.castView(view, R.id.mbc_tv_carddate_title, "field 'mbcTvCarddateTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mbc_tv_carddate, "field 'mbcTvCarddate' and method 'onViewClicked'");
        target.mbcTvCarddate = (TextView) finder.castView(view, R.id.mbc_tv_carddate, "field 'mbcTvCarddate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The validity label gets no listener. It is display-only and is filled from the validity
        // query.
        view = (View) finder.findRequiredView(source, R.id.mbc_tv_indate, "field 'mbcTvIndate'");
        target.mbcTvIndate = (TextView) finder.castView(view, R.id.mbc_tv_indate, "field 'mbcTvIndate'");
        view = (View) finder.findRequiredView(source, R.id.mbc_tv_rest, "field 'mbcTvRest' and method 'onViewClicked'");
        target.mbcTvRest = (TextView) finder.castView(view, R.id.mbc_tv_rest, "field 'mbcTvRest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both rows are bound only so the activity can show or hide them, so they get no
        // listeners.
        view = (View) finder.findRequiredView(source, R.id.mbc_ll_rest, "field 'mbcLlRest'");
        target.mbcLlRest = (LinearLayout) finder.castView(view, R.id.mbc_ll_rest, "field 'mbcLlRest'");
        view = (View) finder.findRequiredView(source, R.id.mbc_ll_expend, "field 'mbcLlExpend'");
        target.mbcLlExpend = (LinearLayout) finder.castView(view, R.id.mbc_ll_expend, "field 'mbcLlExpend'");
        view = (View) finder.findRequiredView(source, R.id.mbc_tv_expend, "field 'mbcTvExpend' and method 'onViewClicked'");
        target.mbcTvExpend = (TextView) finder.castView(view, R.id.mbc_tv_expend, "field 'mbcTvExpend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id is named like a TextView, but the field is an EditText, so the cast only succeeds
        // if the layout declares an EditText (or a subclass) for this id.
        view = (View) finder.findRequiredView(source, R.id.mbc_tv_content, "field 'mbcEtContent'");
        target.mbcEtContent = (EditText) finder.castView(view, R.id.mbc_tv_content, "field 'mbcEtContent'");
        // The add button goes to the same handler, which checks the inputs and submits the sale.
        view = (View) finder.findRequiredView(source, R.id.mbc_btn_add, "field 'mbcBtnAdd' and method 'onViewClicked'");
        target.mbcBtnAdd = (Button) finder.castView(view, R.id.mbc_btn_add, "field 'mbcBtnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * This only nulls the fields. The listeners attached in bind stay on the views.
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
