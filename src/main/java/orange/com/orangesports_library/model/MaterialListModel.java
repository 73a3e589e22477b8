/*
 * Wraps a list of material rows that are Parcelable so they can be passed between Android
 * components. Unlike the other fields, count has a setter, so a row can carry a value changed by
 * the app, and writeToParcel includes it, so the changed count survives the trip through CREATOR.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MaterialListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String material_id;
        private String material_name;
        private String cover;
        private String introduction;
        private String discount;
        /**
         * Defaults to 0; it is the only field written with writeInt rather than writeString.
         */
        private int count;

        public String getMaterial_id() {
            return material_id;
        }

        public String getMaterial_name() {
            return material_name;
        }

        public String getCover() {
            return cover;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getDiscount() {
            return discount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes five strings and then one int; the Parcel constructor must read them back in this
         * order with matching types, or every later value shifts.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.material_id);
            dest.writeString(this.material_name);
            dest.writeString(this.cover);
            dest.writeString(this.introduction);
            dest.writeString(this.discount);
            dest.writeInt(this.count);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.material_id = in.readString();
            this.material_name = in.readString();
            this.cover = in.readString();
            this.introduction = in.readString();
            this.discount = in.readString();
            this.count = in.readInt();
        }

        /**
         * Must stay public static and named CREATOR for Android to rebuild rows from a Parcel.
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
