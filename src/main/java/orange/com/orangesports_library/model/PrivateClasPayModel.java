/*
 * Mutable, Parcelable wrapper around one DataBean holding a course's images, tags, chosen price,
 * ids, texts, order id and total fee, so the whole object can be put in an Intent or Bundle and
 * rebuilt elsewhere. Unlike the read-only models, both classes have public no-argument
 * constructors and setters, so code can build an instance by hand. Writing goes through
 * writeToParcel on each level, and reading goes through each CREATOR, which calls the matching
 * protected Parcel constructor.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PrivateClasPayModel implements Parcelable {

    /**
     * May be null; writeParcelable and readParcelable carry a null through.
     */
    private DataBean data;

    public PrivateClasPayModel() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the DataBean's class name before its fields, which is why the
        // read side needs a class loader.
        dest.writeParcelable(this.data, flags);
    }

    protected PrivateClasPayModel(Parcel in) {
        // Uses DataBean's class loader to resolve the recorded class name; it must read exactly
        // what writeToParcel wrote.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR by reflection when unparceling, so
     * its name and modifiers must stay.
     */
    public static final Parcelable.Creator<PrivateClasPayModel> CREATOR = new Parcelable.Creator<PrivateClasPayModel>() {
        @Override
        public PrivateClasPayModel createFromParcel(Parcel source) {
            return new PrivateClasPayModel(source);
        }

        @Override
        public PrivateClasPayModel[] newArray(int size) {
            // Only allocates the array; its slots stay null.
            return new PrivateClasPayModel[size];
        }
    };

    public static class DataBean implements Parcelable {

        private List<String> image;
        private String sale_price;
        private String price_id;
        private String course_name;
        private String course_id;
        private String detail;
        private String introduction;
        private List<String> tags;
        private String order_id;
        private String total_fee;

        public DataBean() {
        }

        public List<String> getImage() {
            return image;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getPrice_id() {
            return price_id;
        }

        public void setPrice_id(String price_id) {
            this.price_id = price_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here is a contract with the Parcel constructor below: each value is read
            // back in the same position, so adding or moving a field means changing both.
            dest.writeStringList(this.image);
            dest.writeString(this.sale_price);
            dest.writeString(this.price_id);
            dest.writeString(this.course_name);
            dest.writeString(this.course_id);
            dest.writeString(this.detail);
            dest.writeString(this.introduction);
            // writeStringList stores a null list as a length of -1, which createStringArrayList
            // turns back into null.
            dest.writeStringList(this.tags);
            dest.writeString(this.order_id);
            dest.writeString(this.total_fee);
        }

        protected DataBean(Parcel in) {
            // Reads in the exact order writeToParcel wrote; a mismatch would shift every later
            // string into the wrong field.
            this.image = in.createStringArrayList();
            this.sale_price = in.readString();
            this.price_id = in.readString();
            this.course_name = in.readString();
            this.course_id = in.readString();
            this.detail = in.readString();
            this.introduction = in.readString();
            this.tags = in.createStringArrayList();
            this.order_id = in.readString();
            this.total_fee = in.readString();
        }

        /**
         * Used both by readParcelable in the outer class and by any caller reading a DataBean
         * directly.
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
