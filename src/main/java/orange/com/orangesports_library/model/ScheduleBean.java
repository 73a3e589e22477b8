/*
 * Holds one schedule entry, made of a long time value, an int status and a checked flag, and
 * carries it through an Android Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order: long, then int, then byte.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleBean implements Parcelable {

    private long day_time;
    private int day_status;
    private boolean isChecked;

    public long getDay_time() {
        return day_time;
    }

    public void setDay_time(long day_time) {
        this.day_time = day_time;
    }

    public int getDay_status() {
        return day_status;
    }

    public void setDay_status(int day_status) {
        this.day_status = day_status;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, because a Parcel is read back in
        // sequence. Changing the order on one side only shifts every later read.
        dest.writeLong(this.day_time);
        dest.writeInt(this.day_status);
        // A boolean has no direct write here, so it is stored as a byte: 1 for true, 0 for false.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    public ScheduleBean() {
    }

    protected ScheduleBean(Parcel in) {
        this.day_time = in.readLong();
        this.day_status = in.readInt();
        // Any nonzero byte reads back as true, so the 1 or 0 written above round-trips.
        this.isChecked = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ScheduleBean> CREATOR = new Parcelable.Creator<ScheduleBean>() {
        @Override
        public ScheduleBean createFromParcel(Parcel source) {
            return new ScheduleBean(source);
        }

        @Override
        public ScheduleBean[] newArray(int size) {
            return new ScheduleBean[size];
        }
    };
}
