/*
 * Wraps a list of product rows whose eight string fields can cross Android component boundaries
 * because each row is Parcelable. writeToParcel flattens a row into a Parcel and CREATOR rebuilds
 * it through the protected Parcel constructor, so both must handle the same fields in the same
 * order. The outer wrapper is not Parcelable, so only rows, or lists of them, can be passed this
 * way.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ManagerMemberCardModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String product_id;
        private String product_name;
        private String product_price;
        private String product_type;
        private String shop_id;
        private String useful_times;
        private String useful_amount;
        private String useful_type;

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getUseful_times() {
            return useful_times;
        }

        public String getUseful_amount() {
            return useful_amount;
        }

        public String getUseful_type() {
            return useful_type;
        }

        @Override
        public int describeContents() {
            // 0 declares that no file descriptors are written into the Parcel.
            return 0;
        }

        /**
         * Writes all eight fields as strings in declaration order; a null field is written as null
         * and comes back as null from readString.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.product_id);
            dest.writeString(this.product_name);
            dest.writeString(this.product_price);
            dest.writeString(this.product_type);
            dest.writeString(this.shop_id);
            dest.writeString(this.useful_times);
            dest.writeString(this.useful_amount);
            dest.writeString(this.useful_type);
        }

        public DataBean() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote; swapping two lines, for example, would
         * put the product name into product_id with no error raised.
         */
        protected DataBean(Parcel in) {
            this.product_id = in.readString();
            this.product_name = in.readString();
            this.product_price = in.readString();
            this.product_type = in.readString();
            this.shop_id = in.readString();
            this.useful_times = in.readString();
            this.useful_amount = in.readString();
            this.useful_type = in.readString();
        }

        /**
         * Android looks up this public static field by the name CREATOR when unparcelling, so the
         * name must stay.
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
    }
}
