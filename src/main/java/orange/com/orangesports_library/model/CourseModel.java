/*
 * Holds a list of course categories, each with an id, a name, a string selection status and a
 * local checked flag. Entries are Parcelable, so a list of them can be passed between Android
 * components with the checked state kept.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseModel {

    /**
     * The top-level key is course, not data as in the other models.
     */
    private List<CourseBean> course;

    public List<CourseBean> getCourse() {
        return course;
    }

    public static class CourseBean implements Parcelable {

        private String cat_id;
        private String cat_name;
        /**
         * select_status and checked are separate; setting one does not update the other.
         */
        private String select_status;
        private boolean checked;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getSelect_status() {
            return select_status;
        }

        public void setSelect_status(String select_status) {
            this.select_status = select_status;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match the reads in CourseBean(Parcel); a mismatch shifts
            // the values, so that, for example, cat_name would land in cat_id.
            dest.writeString(this.cat_id);
            dest.writeString(this.cat_name);
            dest.writeString(this.select_status);
            // The boolean is stored as a single byte, 1 or 0, and is read back as true for any
            // nonzero byte.
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        public CourseBean() {
        }

        protected CourseBean(Parcel in) {
            this.cat_id = in.readString();
            this.cat_name = in.readString();
            this.select_status = in.readString();
            this.checked = in.readByte() != 0;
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
