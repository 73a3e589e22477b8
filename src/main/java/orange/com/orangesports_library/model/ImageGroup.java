/*
 * Holds one album folder: a folder name and the list of image paths gathered under it. Equality
 * and the hash code both depend only on dirName, so groups can be deduplicated in sets or found by
 * name with list lookups, whatever images they hold.
 */
package orange.com.orangesports_library.model;

import java.util.ArrayList;

/**
 * 一个相册文件夹: 文件夹名和其中的图片路径; 文件夹名相同即视为同一组
 */
public class ImageGroup {

    private String dirName;
    /**
     * Starts empty rather than null, so addImage and getImages work on a new group right away.
     */
    private ArrayList<String> images = new ArrayList<>();

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    /**
     * Returns the live list, not a copy, so anything a caller adds or removes through it changes
     * this group.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public void addImage(String image) {
        images.add(image);
    }

    /**
     * Two groups with the same dirName are equal even if their image lists differ, and two groups
     * with null names are equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageGroup)) {
            return false;
        }
        String other = ((ImageGroup) o).dirName;
        return dirName == null ? other == null : dirName.equals(other);
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, which keeps hashCode consistent with equals. Changing dirName
        // after a group has gone into a hash set changes its hash, so the set may no longer find
        // it.
        return dirName == null ? 0 : dirName.hashCode();
    }
}
