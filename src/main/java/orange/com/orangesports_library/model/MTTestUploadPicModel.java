/*
 * Result of a picture upload: an int status, an info message and a url string. All three are
 * read-only and never assigned by this class.
 */
package orange.com.orangesports_library.model;

public class MTTestUploadPicModel {

    private int status;
    private String info;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }
}
