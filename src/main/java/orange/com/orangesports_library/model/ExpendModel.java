/*
 * Holds an expense response: a long date_time, a month_amount string, an int total and a list of
 * entries. Each entry has id, name, type, price, invoice image, add time, status and verifier
 * name, all strings, and is Parcelable, so it can be passed between Android components.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExpendModel {

    /**
     * date_time is a long here while each entry's add_time is a string, so comparing them needs a
     * conversion.
     */
    private long date_time;
    private String month_amount;
    /**
     * total is its own field and is not computed from data.size().
     */
    private int total;
    private List<DataBean> data;

    public long getDate_time() {
        return date_time;
    }

    public String getMonth_amount() {
        return month_amount;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String expend_id;
        private String expend_name;
        private String expend_type;
        private String price;
        private String invoice_image;
        private String add_time;
        private String status;
        private String verify_name;

        public String getExpend_id() {
            return expend_id;
        }

        public String getExpend_name() {
            return expend_name;
        }

        public String getExpend_type() {
            return expend_type;
        }

        public String getPrice() {
            return price;
        }

        public String getInvoice_image() {
            return invoice_image;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getStatus() {
            return status;
        }

        public String getVerify_name() {
            return verify_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Eight strings are written in field order; DataBean(Parcel) must read them in the
            // same order, or, for example, price would be read into expend_type.
            dest.writeString(this.expend_id);
            dest.writeString(this.expend_name);
            dest.writeString(this.expend_type);
            dest.writeString(this.price);
            dest.writeString(this.invoice_image);
            dest.writeString(this.add_time);
            dest.writeString(this.status);
            dest.writeString(this.verify_name);
        }

        public DataBean() {
        }

        /**
         * Called only from CREATOR; readString returns null where null was written, so null fields
         * survive the round trip.
         */
        protected DataBean(Parcel in) {
            this.expend_id = in.readString();
            this.expend_name = in.readString();
            this.expend_type = in.readString();
            this.price = in.readString();
            this.invoice_image = in.readString();
            this.add_time = in.readString();
            this.status = in.readString();
            this.verify_name = in.readString();
        }

        /**
         * Android looks up this public static CREATOR by name to unparcel entries; newArray
         * supplies typed arrays.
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
