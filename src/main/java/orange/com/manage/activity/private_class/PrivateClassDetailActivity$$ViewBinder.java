/*
 * Binds the detail screen's views to PrivateClassDetailActivity's fields and clears them again.
 * bind looks up eleven view ids in the given source, casts each view to its field's type and
 * stores it on the target. It also gives the buy button a click listener that calls
 * target.onClick(). unbind nulls those same fields, so it belongs after the views are no longer
 * used.
 */
package orange.com.manage.activity.private_class;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class PrivateClassDetailActivity$$ViewBinder<T extends PrivateClassDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so a layout lacking any of these ids stops binding at that view; castView
        // converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.cycImageView, "field 'ivCyc'");
        target.ivCyc = finder.castView(view, R.id.cycImageView, "field 'ivCyc'");
        view = finder.findRequiredView(source, R.id.pclass_detail_tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.pclass_detail_tv_title, "field 'tvTitle'");
        // The description names the method too because this one view both fills tvShopping and
        // receives the click handler attached below.
        view = finder.findRequiredView(source, R.id.pclass_detail_tv_shopping, "field 'tvShopping' and method 'onClick'");
        target.tvShopping = finder.castView(view, R.id.pclass_detail_tv_shopping, "field 'tvShopping'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.pclass_detail_tv_tag1, "field 'pclassDetailTvTag1'");
        target.pclassDetailTvTag1 = finder.castView(view, R.id.pclass_detail_tv_tag1, "field 'pclassDetailTvTag1'");
        view = finder.findRequiredView(source, R.id.pclass_detail_tv_tag2, "field 'pclassDetailTvTag2'");
        target.pclassDetailTvTag2 = finder.castView(view, R.id.pclass_detail_tv_tag2, "field 'pclassDetailTvTag2'");
        view = finder.findRequiredView(source, R.id.pclass_detail_tv_tag3, "field 'pclassDetailTvTag3'");
        target.pclassDetailTvTag3 = finder.castView(view, R.id.pclass_detail_tv_tag3, "field 'pclassDetailTvTag3'");
        view = finder.findRequiredView(source, R.id.pclass_detail_show_tag, "field 'pclassDetailShowTag'");
        target.pclassDetailShowTag = finder.castView(view, R.id.pclass_detail_show_tag, "field 'pclassDetailShowTag'");
        view = finder.findRequiredView(source, R.id.pclass_item_tv_money, "field 'pclassItemTvMoney'");
        target.pclassItemTvMoney = finder.castView(view, R.id.pclass_item_tv_money, "field 'pclassItemTvMoney'");
        view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.pclasstv_detail, "field 'pclasstvDetail'");
        target.pclasstvDetail = finder.castView(view, R.id.pclasstv_detail, "field 'pclasstvDetail'");
        view = finder.findRequiredView(source, R.id.pclass_ll_bottom, "field 'pclassLlBottom'");
        target.pclassLlBottom = finder.castView(view, R.id.pclass_ll_bottom, "field 'pclassLlBottom'");
    }



    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listener stays attached to the button
        // view itself.
        target.ivCyc = null;
        target.tvTitle = null;
        target.tvShopping = null;
        target.pclassDetailTvTag1 = null;
        target.pclassDetailTvTag2 = null;
        target.pclassDetailTvTag3 = null;
        target.pclassDetailShowTag = null;
        target.pclassItemTvMoney = null;
        target.mWebView = null;
        target.pclasstvDetail = null;
        target.pclassLlBottom = null;
    }
}
