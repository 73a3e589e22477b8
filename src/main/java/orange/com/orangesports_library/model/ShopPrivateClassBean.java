/*
 * Holds a reply with three lists: shop, course and juzi_course. CourseBean and JuZiCourseBean
 * carry the same cat_id, cat_name and coach_coat fields, but only CourseBean has setters, so only
 * it can be built or changed in code. ShopBean is Parcelable so it can travel between Android
 * components, and its parcel form covers shop_name, shop_id, address and length in that order.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopPrivateClassBean {

    private List<ShopBean> shop;
    private List<CourseBean> course;
    private List<JuZiCourseBean> juzi_course;

    public List<ShopBean> getShop() {
        return shop;
    }

    public List<CourseBean> getCourse() {
        return course;
    }

    public List<JuZiCourseBean> getJuzi_course() {
        return juzi_course;
    }

    public static class CourseBean {

        /**
         * cat_id is an int, so an absent key reads as 0, the same as a real id of 0.
         */
        private int cat_id;
        private String cat_name;
        private String coach_coat;

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getCoach_coat() {
            return coach_coat;
        }

        public void setCoach_coat(String coach_coat) {
            this.coach_coat = coach_coat;
        }
    }

    public static class JuZiCourseBean {

        private String cat_name;
        private String coach_coat;
        /**
         * Same int default as CourseBean.cat_id, but with no setter, so only mapping fills it.
         */
        private int cat_id;

        public String getCat_name() {
            return cat_name;
        }

        public String getCoach_coat() {
            return coach_coat;
        }

        public int getCat_id() {
            return cat_id;
        }
    }

    public static class ShopBean implements Parcelable {

        private String shop_name;
        private String shop_id;
        private String address;
        private int length;

        /**
         * Public beside the protected Parcel constructor, so callers can create an empty ShopBean
         * and set its name and id.
         */
        public ShopBean() {
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getAddress() {
            return address;
        }

        public int getLength() {
            return length;
        }

        @Override
        public int describeContents() {
            // 0 declares that the written contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order differs from ShopListModel.DataBean, which writes shop_id first; each
            // class must read in its own write order, so the two parcel forms are not
            // interchangeable.
            dest.writeString(this.shop_name);
            dest.writeString(this.shop_id);
            dest.writeString(this.address);
            dest.writeInt(this.length);
        }

        /**
         * Reads shop_name, shop_id, address and length in the order writeToParcel wrote them;
         * swapping the first two would swap name and id without any error.
         */
        protected ShopBean(Parcel in) {
            this.shop_name = in.readString();
            this.shop_id = in.readString();
            this.address = in.readString();
            this.length = in.readInt();
        }

        /**
         * Android looks up this static CREATOR field to rebuild ShopBean instances from a Parcel.
         */
        public static final Parcelable.Creator<ShopBean> CREATOR = new Parcelable.Creator<ShopBean>() {
            @Override
            public ShopBean createFromParcel(Parcel source) {
                return new ShopBean(source);
            }

            @Override
            public ShopBean[] newArray(int size) {
                // Returns an array of nulls of the requested size.
                return new ShopBean[size];
            }
        };
    }
}
