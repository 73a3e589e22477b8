/*
 * Holds a courseware detail response: a status, a member id and one DataBean with the courseware's
 * text, link, video and timing fields, all kept as strings. Only DataBean is Parcelable, so it can
 * travel between Android components on its own while the outer wrapper cannot. DataBean writes its
 * eleven strings in a fixed order, and its Parcel constructor reads them back in that same order.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseWareDetailModel {
    private int status;
    private DataBean data;
    private int member_id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    /**
     * Every field is a nullable String, which writeString and readString carry through a parcel as
     * null.
     */
    public static class DataBean implements Parcelable {

        private String courseware_id;
        private String courseware_type;
        private String courseware_title;
        private String courseware_introduction;
        private String courseware_detail;
        private String courseware_url;
        private String video_id;
        private String video_status;
        private String video_cover;
        /**
         * duration and add_time are kept as text; nothing here parses them into numbers or dates.
         */
        private String duration;
        private String add_time;


        public String getCourseware_id() {
            return courseware_id;
        }

        public void setCourseware_id(String courseware_id) {
            this.courseware_id = courseware_id;
        }

        public String getCourseware_type() {
            return courseware_type;
        }

        public void setCourseware_type(String courseware_type) {
            this.courseware_type = courseware_type;
        }

        public String getCourseware_title() {
            return courseware_title;
        }

        public void setCourseware_title(String courseware_title) {
            this.courseware_title = courseware_title;
        }

        public String getCourseware_introduction() {
            return courseware_introduction;
        }

        public void setCourseware_introduction(String courseware_introduction) {
            this.courseware_introduction = courseware_introduction;
        }

        public String getCourseware_detail() {
            return courseware_detail;
        }

        public void setCourseware_detail(String courseware_detail) {
            this.courseware_detail = courseware_detail;
        }

        public String getCourseware_url() {
            return courseware_url;
        }

        public void setCourseware_url(String courseware_url) {
            this.courseware_url = courseware_url;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getVideo_status() {
            return video_status;
        }

        public void setVideo_status(String video_status) {
            this.video_status = video_status;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        @Override
        public int describeContents() {
            // Zero declares that the parcel holds no file descriptors or other special objects.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in DataBean(Parcel). Adding, removing
            // or reordering a field on one side only would shift every later value into the wrong
            // field.
            dest.writeString(this.courseware_id);
            dest.writeString(this.courseware_type);
            dest.writeString(this.courseware_title);
            dest.writeString(this.courseware_introduction);
            dest.writeString(this.courseware_detail);
            dest.writeString(this.courseware_url);
            dest.writeString(this.video_id);
            dest.writeString(this.video_status);
            dest.writeString(this.video_cover);
            dest.writeString(this.duration);
            dest.writeString(this.add_time);
        }

        /**
         * The empty constructor leaves every field null until the setters run.
         */
        public DataBean() {
        }

        /**
         * Reads the strings back in the order writeToParcel wrote them, with courseware_id first
         * and add_time last.
         */
        protected DataBean(Parcel in) {
            this.courseware_id = in.readString();
            this.courseware_type = in.readString();
            this.courseware_title = in.readString();
            this.courseware_introduction = in.readString();
            this.courseware_detail = in.readString();
            this.courseware_url = in.readString();
            this.video_id = in.readString();
            this.video_status = in.readString();
            this.video_cover = in.readString();
            this.duration = in.readString();
            this.add_time = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field by name to rebuild beans from a
         * parcel; without it, unparcelling fails.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, used when a DataBean array is
                // read from a parcel.
                return new DataBean[size];
            }
        };
    }
}
