/*
 * Lists shop products with their discount price in a popup and starts payment for the tapped one.
 * It builds on SimpleListAdapter, storing context and items in its fields and inflating rows with
 * its inflater. A tap always closes the popup, then opens ConfirmPayActivity with the product for
 * a signed-in user or LoginActivity otherwise.
 */
package orange.com.manage.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.helper.dialog.ProductListPopup;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.mine.LoginActivity;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import orange.com.orangesports_library.model.ShopProductItem;
import orange.com.orangesports_library.utils.AppPreferences;

public class ShopProductAdapter extends SimpleListAdapter<ShopProductItem> {
    private ProductListPopup callback;

    public ShopProductAdapter(Context context, List<ShopProductItem> items, ProductListPopup callback) {
        super(context);
        this.context = context;
        // Items are kept in the inherited list field that getView reads.
        this.items = items;
        this.callback = callback;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The item is final so the click listener below can capture it.
        final ShopProductItem item = items.get(i);
        ShopHolder holder;
        if (view == null) {
            holder = new ShopHolder();
            view = inflater.inflate(R.layout.popup_listview_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_popup_item_name);
            holder.valueView = (TextView) view.findViewById(R.id.tv_popup_item_value);
            view.setTag(holder);
        } else {
            holder = (ShopHolder) view.getTag();
        }
        holder.nameView.setText(item.getProduct_name());
        // The discount value is shown with a 元 suffix.
        holder.valueView.setText(item.getDiscount() + "元");

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is closed before the login check, so it closes on both paths.
                callback.dismiss();
                if (AppPreferences.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, ConfirmPayActivity.class);
                    // The cast picks the Parcelable overload of putExtra and throws
                    // ClassCastException if ShopProductItem is not Parcelable; type 0 marks a
                    // product payment.
                    intent.putExtra("product_info", (Parcelable) item);
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

        return view;
    }

    class ShopHolder {
        TextView nameView;
        TextView valueView;
    }
}
