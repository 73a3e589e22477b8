/*
 * Binds the order form's views of a MaterialConfirmOrderActivity by id and routes clicks on the
 * shop field, the area field and the submit button to its one onViewClicked method, which tells
 * them apart by view id. The shop and area views are looked up once and used for both the field
 * and the listener. Each listener is a DebouncingOnClickListener, so clicks arriving in quick
 * succession after the first are dropped. unbind clears the fields only.
 */
package orange.com.manage.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class MaterialConfirmOrderActivity$$ViewBinder<T extends MaterialConfirmOrderActivity>
    implements ButterKnife.ViewBinder<T>
{
    /**
     * Descriptions that mention a method name both the field and the click handler, so a missing
     * view reports every binding that needed it.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object obj)
    {
        target.totalPrice = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.total_price, "field 'totalPrice'"), R.id.total_price, "field 'totalPrice'");
        target.editName = (EditText) finder.castView((View) finder.findRequiredView(obj, R.id.edit_name, "field 'editName'"), R.id.edit_name, "field 'editName'");
        target.editMobile = (EditText) finder.castView((View) finder.findRequiredView(obj, R.id.edit_mobile, "field 'editMobile'"), R.id.edit_mobile, "field 'editMobile'");
        // One lookup serves both the field cast and the click listener for this view.
        View view = (View) finder.findRequiredView(obj, R.id.edit_shop_name, "field 'editShopName' and method 'onViewClicked'");
        target.editShopName = (EditText) finder.castView(view, R.id.edit_shop_name, "field 'editShopName'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(obj, R.id.edit_area, "field 'editArea' and method 'onViewClicked'");
        target.editArea = (EditText) finder.castView(view, R.id.edit_area, "field 'editArea'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.editAddress = (EditText) finder.castView((View) finder.findRequiredView(obj, R.id.edit_address, "field 'editAddress'"), R.id.edit_address, "field 'editAddress'");
        target.mScrollView = (ScrollView) finder.castView((View) finder.findRequiredView(obj, R.id.mScrollView, "field 'mScrollView'"), R.id.mScrollView, "field 'mScrollView'");
        ((View) finder.findRequiredView(obj, R.id.mAddOrder, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Clears the seven view fields; the click listeners set in bind are not removed here.
     */
    public void unbind(T target)
    {
        target.totalPrice = null;
        target.editName = null;
        target.editMobile = null;
        target.editShopName = null;
        target.editArea = null;
        target.editAddress = null;
        target.mScrollView = null;
    }
}
