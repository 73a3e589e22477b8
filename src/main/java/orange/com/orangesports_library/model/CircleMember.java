/*
 * Holds a total count and a list of member entries, each with avatar, nickname and integer level.
 * Entries implement Parcelable, so they can be passed between Android components.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CircleMember {

    private int total;
    private List<DataBean> data;

    /**
     * Reported separately from data, so it is not derived from the size of the list.
     */
    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String avatar;
        private String nick_name;
        private int member_level;

        public String getAvatar() {
            return avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getMember_level() {
            return member_level;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order avatar, nick_name, member_level must match the read order in
            // DataBean(Parcel); changing one without the other shifts every value.
            dest.writeString(this.avatar);
            dest.writeString(this.nick_name);
            dest.writeInt(this.member_level);
        }

        public DataBean() {
        }

        /**
         * Called only by CREATOR to rebuild an entry from a parcel.
         */
        protected DataBean(Parcel in) {
            this.avatar = in.readString();
            this.nick_name = in.readString();
            this.member_level = in.readInt();
        }

        /**
         * Android finds this public static field by name to unparcel entries; newArray supplies
         * typed arrays.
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
