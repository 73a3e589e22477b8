/*
 * Wraps a list of named groups, each holding an ArrayList of CourseBean entries with cat_name,
 * select_status and cat_id. CourseBean implements Parcelable, so entries can go through a Parcel
 * and back via CREATOR, and select_status is the one value a caller can change after loading.
 * getCourse returns the stored ArrayList itself, so edits to it or its entries show in the model.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TeacherCourseSetting {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String type_name;
        private ArrayList<CourseBean> course;

        public String getType_name() {
            return type_name;
        }

        public ArrayList<CourseBean> getCourse() {
            return course;
        }

        public static class CourseBean implements Parcelable {

            private String cat_name;
            /**
             * Primitive int, so it reads 0 when never set.
             */
            private int select_status;
            private String cat_id;

            /**
             * Kept public because the Parcel constructor below replaces Java's default one.
             */
            public CourseBean() {
            }

            public String getCat_name() {
                return cat_name;
            }

            public int getSelect_status() {
                return select_status;
            }

            public void setSelect_status(int select_status) {
                this.select_status = select_status;
            }

            public String getCat_id() {
                return cat_id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order is string, int, string; the Parcel constructor reads in the same order,
                // and changing one side alone shifts every value.
                dest.writeString(this.cat_name);
                dest.writeInt(this.select_status);
                dest.writeString(this.cat_id);
            }

            protected CourseBean(Parcel in) {
                this.cat_name = in.readString();
                this.select_status = in.readInt();
                this.cat_id = in.readString();
            }

            public static final Parcelable.Creator<CourseBean> CREATOR = new Parcelable.Creator<CourseBean>() {
                @Override
                public CourseBean createFromParcel(Parcel source) {
                    return new CourseBean(source);
                }

                @Override
                public CourseBean[] newArray(int size) {
                    return new CourseBean[size];
                }
            };
        }
    }
}
