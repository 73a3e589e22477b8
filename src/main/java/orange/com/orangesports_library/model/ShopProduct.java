package orange.com.orangesports_library.model;

import java.util.List;

public class ShopProduct {

    private List<NumberBean> number;
    private List<TimeBean> time;

    public List<NumberBean> getNumber() {
        return number;
    }

    public List<TimeBean> getTime() {
        return time;
    }

    /**
     * An entry of the reply's number list. The product list screens add these entries straight to
     * ShopProductItem lists, so it is a ShopProductItem.
     */
    public static class NumberBean extends ShopProductItem {
    }

    /**
     * An entry of the reply's time list. The product list screens add these entries straight to
     * ShopProductItem lists, so it is a ShopProductItem.
     */
    public static class TimeBean extends ShopProductItem {
    }
}
