/*
 * Flattens a list of categories into one ListView: each category contributes getItemCount rows,
 * and the row at each category's start is drawn as a title while the others are drawn as products.
 * getCount, getItem and getItemViewType each walk the categories with a running offset. getView
 * uses the row type to pick the layout and the cast for the item.
 */
package orange.com.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import orange.com.manage.R;
import orange.com.orangesports_library.model.Category;
import orange.com.orangesports_library.model.ShopProductItem;

public class CategoryProductAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Category> categories;

    public CategoryProductAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Total rows are the sum of every category's item count; a null list gives zero.
        int count = 0;
        if (categories != null) {
            for (Category category : categories) {
                count = count + category.getItemCount();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // positionCount marks where the current category starts. Example: counts 3 and 4 give 7
        // rows; for position 5, the test 5-0<3 fails, so the offset becomes 3; then 5-3=2<4
        // returns item 2 of the second category. Returns null when no category matches.
        int positionCount = 0;
        Object item = null;
        if (categories != null && position >= 0 && position <= getCount()) {
            for (Category category : categories) {
                int categoryCount = category.getItemCount();
                if (position - positionCount < categoryCount) {
                    item = category.getItem(position - positionCount);
                    break;
                } else {
                    positionCount = positionCount + categoryCount;
                }
            }
        }
        return item;
    }

    @Override
    public int getItemViewType(int position) {
        // A row is type 0 only when it falls exactly on a category's start offset; every other row
        // is type 1. With counts 3 and 4, positions 0 and 3 are type 0.
        int positionCount = 0;
        int type = 1;
        if (categories != null && position >= 0 && position <= getCount()) {
            for (Category category : categories) {
                int categoryCount = category.getItemCount();
                if (position - positionCount == 0) {
                    type = 0;
                    break;
                } else {
                    positionCount = positionCount + categoryCount;
                }
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Two row layouts, matching types 0 and 1, so the ListView recycles title rows and product
        // rows separately.
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        switch (getItemViewType(position)) {
            case 0://Category item
                if (convertView != null) {
                    v = convertView;
                } else {
                    v = inflater.inflate(R.layout.layout_center_text, null);
                }
                TextView categoryName = (TextView) v.findViewById(R.id.tv_shop_product_title);
                // The cast requires the item at a category's start to be a String.
                categoryName.setText((String) getItem(position));
                break;
            case 1://Product item
                final ShopProductItem productItem = (ShopProductItem) getItem(position);
                ProductViewHolder productViewHolder;
                if (convertView != null) {
                    v = convertView;
                    // A recycled view here is a product row, so its tag holds the
                    // ProductViewHolder set when it was inflated.
                    productViewHolder = (ProductViewHolder) v.getTag();
                } else {
                    v = inflater.inflate(R.layout.layout_shopproduct_item, null);
                    productViewHolder = new ProductViewHolder();
                    productViewHolder.cardTitle = (TextView) v.findViewById(R.id.tv_shop_product_card);
                    productViewHolder.moneyText = (TextView) v.findViewById(R.id.tv_shop_product_money);
                    v.setTag(productViewHolder);
                }

                productViewHolder.cardTitle.setText(productItem.getProduct_name());
                // The discount is shown with the yuan suffix.
                productViewHolder.moneyText.setText(productItem.getDiscount() + "元");
                break;
        }
        return v;
    }

    class ProductViewHolder {
        TextView cardTitle;
        TextView moneyText;
    }

}
