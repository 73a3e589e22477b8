/*
 * Groups shop products under a name for a flattened list in which position 0 is the group name and
 * positions 1 to n are the products, so one index range covers both the header and its items.
 */
package orange.com.orangesports_library.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 价目表里的一组商品: 第 0 项是组名, 其后是这一组的商品
 */
public class Category {

    private String name;
    private List<ShopProductItem> items;

    public Category(String name) {
        this.name = name;
        this.items = new ArrayList<>();
    }

    public void addItem(ShopProductItem item) {
        items.add(item);
    }

    /**
     * 组名占一项, 所以比商品数多 1
     */
    public int getItemCount() {
        return items.size() + 1;
    }

    /**
     * position 为 0 时返回组名 (String), 否则返回第 position - 1 个商品
     */
    public Object getItem(int position) {
        if (position == 0) {
            return name;
        }
        // With two items getItemCount() is 3, and position 2 maps to items.get(1); a position of
        // getItemCount() or more, or a negative one, makes the list throw
        // IndexOutOfBoundsException.
        return items.get(position - 1);
    }
}
