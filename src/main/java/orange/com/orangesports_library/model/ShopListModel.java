/*
 * Holds a list of shops that can be passed between Android components as Parcelables, each
 * carrying a mutable checked flag for selection. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, shop_id, shop_name, address, length, checked, because
 * a Parcel stores no field names and a mismatch silently shifts every later value. Android uses
 * CREATOR to rebuild a DataBean from a Parcel.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String shop_id;
        private String shop_name;
        private String address;
        /**
         * length is an int, so an absent key gives 0; it is carried through parcels with writeInt
         * and readInt.
         */
        private int length;
        /**
         * checked has no JSON use of its own here; it is set through setChecked and survives
         * parceling as one byte.
         */
        private boolean checked;

        /**
         * A public no-argument constructor kept beside the Parcel one, so code can create an empty
         * DataBean and fill it through the setters.
         */
        public DataBean() {
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getAddress() {
            return address;
        }

        public int getLength() {
            return length;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public int describeContents() {
            // 0 declares that the written contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.shop_id);
            dest.writeString(this.shop_name);
            dest.writeString(this.address);
            dest.writeInt(this.length);
            // checked is written as one byte, 1 for true and 0 for false.
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        protected DataBean(Parcel in) {
            this.shop_id = in.readString();
            this.shop_name = in.readString();
            this.address = in.readString();
            this.length = in.readInt();
            // Any non-zero byte reads back as true, which matches the 1 written for true.
            this.checked = in.readByte() != 0;
        }

        /**
         * Android looks up this static CREATOR field by name to unparcel DataBean, so it must stay
         * public, static and named CREATOR.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the requested size for the caller to fill.
                return new DataBean[size];
            }
        };
    }
}
