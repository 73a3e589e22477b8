/*
 * Holds a list of broadcast posts, each with group, author, content, reply and praise counts, a
 * top flag and images. DataBean and its BroadcastImageBean implement Parcelable, so a post can be
 * put into an Android Parcel, for example through an Intent or Bundle, and rebuilt on the other
 * side. writeToParcel and the Parcel constructor must keep the exact same field order and types,
 * because a Parcel stores values by position, not by name. A few setters let callers change the
 * id, name, content, praise fields and top flag in place.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BrocastListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field listed here must appear both in writeToParcel and in the Parcel constructor, or
     * it is lost when the post is passed across a Parcel.
     */
    public static class DataBean implements Parcelable {

        private String broadcast_id;
        private String group_id;
        private int group_level;
        private String member_id;
        private String member_name;
        private String member_avatar;
        private int member_level;
        private String content;
        private String add_time;
        private String reply_count;
        private String praise_count;
        private int praise_status;
        /**
         * The top flag is a string, not a boolean, and is written and read as a string.
         */
        private String top;
        private List<BroadcastImageBean> broadcast_image;

        public String getBroadcast_id() {
            return broadcast_id;
        }

        public void setBroadcast_id(String broadcast_id) {
            this.broadcast_id = broadcast_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public int getGroup_level() {
            return group_level;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public int getMember_level() {
            return member_level;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getReply_count() {
            return reply_count;
        }

        public String getPraise_count() {
            return praise_count;
        }

        public void setPraise_count(String praise_count) {
            this.praise_count = praise_count;
        }

        public int getPraise_status() {
            return praise_status;
        }

        public void setPraise_status(int praise_status) {
            this.praise_status = praise_status;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public List<BroadcastImageBean> getBroadcast_image() {
            return broadcast_image;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors, and none of the fields is one.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is broadcast_id, group_id, group_level, member_id, member_name,
            // member_avatar, member_level, content, add_time, reply_count, praise_count,
            // praise_status, top, broadcast_image. A new field must go at the same position here
            // and in DataBean(Parcel); otherwise every later field is read from the wrong slot.
            dest.writeString(this.broadcast_id);
            dest.writeString(this.group_id);
            // Ints go through writeInt; writing one with writeString instead would put the reader
            // out of step.
            dest.writeInt(this.group_level);
            dest.writeString(this.member_id);
            dest.writeString(this.member_name);
            dest.writeString(this.member_avatar);
            dest.writeInt(this.member_level);
            dest.writeString(this.content);
            dest.writeString(this.add_time);
            dest.writeString(this.reply_count);
            dest.writeString(this.praise_count);
            dest.writeInt(this.praise_status);
            dest.writeString(this.top);
            // writeTypedList writes the list length and then each image through its own
            // writeToParcel. A null list is written as a marker, so the reader gets null back.
            dest.writeTypedList(this.broadcast_image);
        }

        /**
         * Kept because declaring the Parcel constructor removes the implicit no-argument one.
         */
        public DataBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them. With any mismatch,
         * readString and readInt would consume the wrong slots.
         */
        protected DataBean(Parcel in) {
            this.broadcast_id = in.readString();
            this.group_id = in.readString();
            this.group_level = in.readInt();
            this.member_id = in.readString();
            this.member_name = in.readString();
            this.member_avatar = in.readString();
            this.member_level = in.readInt();
            this.content = in.readString();
            this.add_time = in.readString();
            this.reply_count = in.readString();
            this.praise_count = in.readString();
            this.praise_status = in.readInt();
            this.top = in.readString();
            // createTypedArrayList uses BroadcastImageBean.CREATOR to rebuild each image, and
            // returns null when a null list was written.
            this.broadcast_image = in.createTypedArrayList(BroadcastImageBean.CREATOR);
        }

        /**
         * CREATOR must be a public static field with exactly this name, because the Parcelable
         * mechanism looks it up to rebuild DataBean objects.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Only allocates an array of null slots of the requested size; filling it is left
                // to the caller.
                return new DataBean[size];
            }
        };

        /**
         * Each image carries both a small and a big image string, and is parcelled as those two
         * strings in that order.
         */
        public static class BroadcastImageBean implements Parcelable {

            private String small_image;
            private String big_image;

            public String getSmall_image() {
                return small_image;
            }

            public String getBig_image() {
                return big_image;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // small_image goes first and big_image second; the Parcel constructor reads them
                // back in the same order.
                dest.writeString(this.small_image);
                dest.writeString(this.big_image);
            }

            /**
             * Kept next to the Parcel constructor so images can still be built without a Parcel.
             */
            public BroadcastImageBean() {
            }

            protected BroadcastImageBean(Parcel in) {
                this.small_image = in.readString();
                this.big_image = in.readString();
            }

            /**
             * DataBean(Parcel) passes this to createTypedArrayList to turn each parcelled image
             * back into an object.
             */
            public static final Parcelable.Creator<BroadcastImageBean> CREATOR = new Parcelable.Creator<BroadcastImageBean>() {
                @Override
                public BroadcastImageBean createFromParcel(Parcel source) {
                    return new BroadcastImageBean(source);
                }

                @Override
                public BroadcastImageBean[] newArray(int size) {
                    return new BroadcastImageBean[size];
                }
            };
        }
    }
}
