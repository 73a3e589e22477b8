/*
 * Read-only list of product rows. Each DataBean and its nested ShopBean list are Parcelable, so
 * one row can be passed between Android components, while the outer list wrapper is not. A row is
 * written by DataBean.writeToParcel, which writes each shop through ShopBean.writeToParcel. It is
 * read back through the CREATOR fields, which call the protected Parcel constructors in the same
 * field order. No setters exist, so values come only from reflection-based parsing or from a
 * Parcel.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PrivateProductModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String discount;
        private String useful_times;
        private String private_cat;
        private String product_name;
        private String edit_status;
        private List<ShopBean> shop;
        private String product_id;
        /**
         * An integer, unlike the other fields, so it is parceled with writeInt and defaults to 0
         * when absent.
         */
        private int markdown;

        public DataBean() {
        }

        public String getDiscount() {
            return discount;
        }

        public String getUseful_times() {
            return useful_times;
        }

        public String getPrivate_cat() {
            return private_cat;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getEdit_status() {
            return edit_status;
        }

        public List<ShopBean> getShop() {
            return shop;
        }

        public String getProduct_id() {
            return product_id;
        }

        public int getMarkdown() {
            return markdown;
        }

        @Override
        public int describeContents() {
            // Zero because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The constructor below reads these values in this same order; adding or moving a
            // field must change both.
            dest.writeString(this.discount);
            dest.writeString(this.useful_times);
            dest.writeString(this.private_cat);
            dest.writeString(this.product_name);
            dest.writeString(this.edit_status);
            // writeTypedList writes each shop without its class name, so the read side must supply
            // ShopBean.CREATOR; a null list is written as -1 and read back as null.
            dest.writeTypedList(this.shop);
            dest.writeString(this.product_id);
            dest.writeInt(this.markdown);
        }

        protected DataBean(Parcel in) {
            this.discount = in.readString();
            this.useful_times = in.readString();
            this.private_cat = in.readString();
            this.product_name = in.readString();
            this.edit_status = in.readString();
            // Must follow edit_status and precede product_id, matching the write order.
            this.shop = in.createTypedArrayList(ShopBean.CREATOR);
            this.product_id = in.readString();
            this.markdown = in.readInt();
        }

        /**
         * Android looks up this public static CREATOR field when unparceling a row.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public static class ShopBean implements Parcelable {

            private String shop_name;
            private String shop_id;

            public ShopBean() {
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_id() {
                return shop_id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Read back in the same order by the Parcel constructor below.
                dest.writeString(this.shop_name);
                dest.writeString(this.shop_id);
            }

            protected ShopBean(Parcel in) {
                this.shop_name = in.readString();
                this.shop_id = in.readString();
            }

            /**
             * Passed to createTypedArrayList in DataBean, so its name and type must stay.
             */
            public static final Parcelable.Creator<ShopBean> CREATOR = new Parcelable.Creator<ShopBean>() {
                @Override
                public ShopBean createFromParcel(Parcel source) {
                    return new ShopBean(source);
                }

                @Override
                public ShopBean[] newArray(int size) {
                    return new ShopBean[size];
                }
            };
        }
    }
}
