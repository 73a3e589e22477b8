/*
 * Pairs a UserModel payload with an int status; status reads 0 if it was never set.
 */
package orange.com.orangesports_library.model;

public class UserBody {

    private UserModel data;
    private int status;

    public UserModel getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
