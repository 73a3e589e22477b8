/*
 * Wraps a list of VolumeDialogModel entries, which is null until populated.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class DialogVolume {

    private List<VolumeDialogModel> data;

    public List<VolumeDialogModel> getData() {
        return data;
    }
}
