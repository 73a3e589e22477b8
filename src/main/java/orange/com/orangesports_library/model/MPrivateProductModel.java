/*
 * Wraps a list of product entries that can be passed between Android components as Parcelables.
 * Each entry writes its nine String fields into a Parcel in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR is what the platform calls to rebuild
 * single entries or arrays of them.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MPrivateProductModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A product entry with getters only. Its state can change only through reflective mapping or
     * through the Parcel constructor.
     */
    public static class DataBean implements Parcelable {

        private String product_id;
        private String product_name;
        private String product_price;
        private String useful_times;
        private String coach_id;
        private String coach_name;
        private String private_cat;
        private String edit_status;
        private String markdown;

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getUseful_times() {
            return useful_times;
        }

        public String getCoach_id() {
            return coach_id;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getPrivate_cat() {
            return private_cat;
        }

        public String getEdit_status() {
            return edit_status;
        }

        public String getMarkdown() {
            return markdown;
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here must match the Parcel constructor exactly. Parcels are read by
         * position, so adding, removing or reordering a field on only one side shifts every later
         * value into the wrong field. writeString accepts null, so missing values come back as
         * null after the round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.product_id);
            dest.writeString(this.product_name);
            dest.writeString(this.product_price);
            dest.writeString(this.useful_times);
            dest.writeString(this.coach_id);
            dest.writeString(this.coach_name);
            dest.writeString(this.private_cat);
            dest.writeString(this.edit_status);
            dest.writeString(this.markdown);
        }

        public DataBean() {
        }

        /**
         * Reads the strings in the same sequence that writeToParcel wrote them, from product_id
         * through markdown.
         */
        protected DataBean(Parcel in) {
            this.product_id = in.readString();
            this.product_name = in.readString();
            this.product_price = in.readString();
            this.useful_times = in.readString();
            this.coach_id = in.readString();
            this.coach_name = in.readString();
            this.private_cat = in.readString();
            this.edit_status = in.readString();
            this.markdown = in.readString();
        }

        /**
         * Must stay public, static, final and named CREATOR, because the Parcelable mechanism
         * looks it up by that name to rebuild DataBean instances.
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
