/*
 * Wraps a URL, optional text, a numeric id and a loaded flag so the value can travel through an
 * Android Parcel or Java serialization and be compared by content. Parceling writes the whole
 * object as one Serializable and reads it back with a cast, so both directions rely on the class
 * staying serializable.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PreviewModel implements Parcelable, Serializable {

    /**
     * Kept fixed so that data serialized before a compatible field change still reads back.
     * Changing it makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5387092271995295257L;
    private String dataUrl;
    private String dataText;
    private long dataId;
    private boolean dataLoaded;

    /**
     * Leaves dataText null, dataId 0 and dataLoaded false.
     */
    public PreviewModel(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public PreviewModel(String dataUrl, String dataText, long dataId) {
        this.dataUrl = dataUrl;
        this.dataText = dataText;
        this.dataId = dataId;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String getDataText() {
        return dataText;
    }

    public void setDataText(String dataText) {
        this.dataText = dataText;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes this whole object through Java serialization instead of field by field, so
        // createFromParcel must read it with readSerializable to match.
        dest.writeSerializable(this);

    }

    public static final Parcelable.Creator<PreviewModel> CREATOR = new Creator<PreviewModel>() {
        @Override
        public PreviewModel createFromParcel(Parcel source) {
            return (PreviewModel) source.readSerializable();
        }

        @Override
        public PreviewModel[] newArray(int size) {
            return new PreviewModel[size];
        }
    };

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit id into 32 bits. For dataId 0x100000002, dataId >>> 32 is 1, the XOR
        // gives 0x100000003, and the int cast keeps 3.
        result = prime * result + (int) (dataId ^ (dataId >>> 32));
        result = prime * result + (dataLoaded ? 1231 : 1237);
        result = prime * result + ((dataText == null) ? 0 : dataText.hashCode());
        result = prime * result + ((dataUrl == null) ? 0 : dataUrl.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison, so a subclass instance never equals a PreviewModel even when its
        // fields match.
        if (getClass() != obj.getClass())
            return false;
        PreviewModel other = (PreviewModel) obj;
        if (dataId != other.dataId)
            return false;
        // dataLoaded counts toward both equality and the hash. Flipping it with setDataLoaded
        // while the object is a HashSet member or HashMap key leaves it stored under its old hash.
        if (dataLoaded != other.dataLoaded)
            return false;
        if (dataText == null) {
            if (other.dataText != null)
                return false;
        } else if (!dataText.equals(other.dataText))
            return false;
        if (dataUrl == null) {
            if (other.dataUrl != null)
                return false;
        } else if (!dataUrl.equals(other.dataUrl))
            return false;
        return true;
    }


}
