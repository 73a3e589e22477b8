/*
 * Saves a user and a token through the AppPreferences singleton, reads them back, then clears the
 * user and checks what remains.
 */
package orange.com.orangesports_library.utils;

import static org.junit.Assert.assertEquals;

import orange.com.orangesports_library.model.UserModel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored login: token, user and its role ids, as the launcher and the home grid read them. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final AppPreferences prefs = AppPreferences.getInstance();

    @Before
    public void init() {
        AppPreferences.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keepsUserAndTokenUntilUserIsCleared() {
        UserModel user = new UserModel();
        user.setMember_id("42");
        user.setMobile("13800000000");
        user.setGender("1");
        user.setManager_id("7");
        prefs.saveUser(user);
        prefs.setToken("tok");

        UserModel stored = prefs.getUser();
        assertEquals("42", stored.getMember_id());
        assertEquals("13800000000", stored.getMobile());
        // Gender is stored as a code and read back as text: "1" comes back as "男".
        assertEquals("男", stored.getGender());
        assertEquals("7", stored.getManager_id());

        prefs.clearUser();
        // After clearUser, the reads give defaults (an empty member id and a manager id of "0"),
        // while the token survives.
        assertEquals("", prefs.getUser().getMember_id());
        assertEquals("0", prefs.getUser().getManager_id());
        assertEquals("tok", prefs.getToken());
    }
}
