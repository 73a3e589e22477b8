/*
 * Read-only result of a login request: an int status, an info message and a token. The class never
 * assigns these fields itself.
 */
package orange.com.orangesports_library.model;

public class LoginResultModel {

    private int status;
    private String info;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getToken() {
        return token;
    }
}
