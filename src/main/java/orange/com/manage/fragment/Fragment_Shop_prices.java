/*
 * Shows a shop's product categories in an ExpandListView. newInstance creates a fresh fragment
 * with no arguments. onCreateView inflates the layout into the container without attaching it and
 * binds the list field. showCategories then puts a CategoryProductAdapter over the given list.
 * onDestroyView unbinds, nulling the field.
 */
package orange.com.manage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.CategoryProductAdapter;
import orange.com.orangesports_library.model.Category;
import orange.com.orangesports_library.utils.view.ExpandListView;

public class Fragment_Shop_prices extends BaseFragment {
    public static Fragment_Shop_prices newInstance() {
        Fragment_Shop_prices fragment = null;
        if (fragment == null) {
            fragment = new Fragment_Shop_prices();
        }
        return fragment;
    }

    @Bind(R.id.lv_fm_shopprice)
    ExpandListView lvFmShopprice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_shop_prices, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Each call replaces the list's adapter with a new one over the given list. The call must come
     * between onCreateView and onDestroyView, because the field is null outside that window.
     */
    public void showCategories(Context context, List<Category> list) {
        CategoryProductAdapter adapter = new CategoryProductAdapter(context,list);
        lvFmShopprice.setAdapter(adapter);

    }
}
