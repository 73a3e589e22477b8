/*
 * Holds a list of replies to broadcasts. Each DataBean carries the replier's avatar, name and id,
 * the reply text and time, and the broadcast's content, author, image and id. DataBean implements
 * Parcelable so a single reply can be written to a Parcel and rebuilt; the outer list wrapper
 * cannot.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserReplyModelList {

    /**
     * Null unless filled from outside, since the class never assigns it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Has the fields of UserPraiseList.DataBean plus reply_content and member_id, but it is a
     * separate type with no conversion between the two.
     */
    public static class DataBean implements Parcelable {

        private String member_avatar;
        private String member_name;
        private String add_time;
        private String broadcast_content;
        private String broadcast_member_name;
        private String reply_content;
        private String broadcast_image;
        private String broadcast_id;
        private String member_id;

        /**
         * Leaves all nine fields null. It is the only public constructor, because the Parcel
         * constructor is protected.
         */
        public DataBean() {
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getBroadcast_content() {
            return broadcast_content;
        }

        public String getBroadcast_member_name() {
            return broadcast_member_name;
        }

        public String getReply_content() {
            return reply_content;
        }

        public String getBroadcast_image() {
            return broadcast_image;
        }

        public String getBroadcast_id() {
            return broadcast_id;
        }

        public String getMember_id() {
            return member_id;
        }

        /**
         * Returns 0 because none of the fields holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the nine strings in declaration order. Parcel keeps values by position only, so
         * the Parcel constructor must read them in exactly this order. flags is ignored.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.member_avatar);
            dest.writeString(this.member_name);
            dest.writeString(this.add_time);
            dest.writeString(this.broadcast_content);
            dest.writeString(this.broadcast_member_name);
            dest.writeString(this.reply_content);
            dest.writeString(this.broadcast_image);
            dest.writeString(this.broadcast_id);
            dest.writeString(this.member_id);
        }

        /**
         * Reads the nine strings in the order they were written. If reply_content were dropped
         * from this list alone, every later read would shift by one, so broadcast_image would
         * receive the reply text and member_id would receive the broadcast id.
         */
        protected DataBean(Parcel in) {
            this.member_avatar = in.readString();
            this.member_name = in.readString();
            this.add_time = in.readString();
            this.broadcast_content = in.readString();
            this.broadcast_member_name = in.readString();
            this.reply_content = in.readString();
            this.broadcast_image = in.readString();
            this.broadcast_id = in.readString();
            this.member_id = in.readString();
        }

        /**
         * Android finds this field by name to rebuild a DataBean from a Parcel, so it must stay
         * public, static and named CREATOR.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            // Returns an array of the given length filled with nulls.
            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
