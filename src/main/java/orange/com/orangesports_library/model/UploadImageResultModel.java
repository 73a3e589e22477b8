/*
 * Reply to an image upload, holding an int status, the image URL and an info message.
 */
package orange.com.orangesports_library.model;

public class UploadImageResultModel {

    /**
     * Reads 0 when never assigned.
     */
    private int status;
    private String url;
    private String info;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getInfo() {
        return info;
    }
}
