package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.manager.ManagerCenterActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on the Robolectric host (README: mvn -q test -Dtest=AppStart). It starts the
 * backend stand-in with stubs/server/data, launches the manifest's launcher activity, follows the
 * screens the app itself opens until its home screen, then prints the texts the home screen shows
 * and the requests the app made, and writes target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Launches the app as the system does, with the four permissions it asks for already granted
     * by the user, and follows the activities it starts until the home screen has shown its data.
     */
    public static ManagerCenterActivity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        while (!(current instanceof ManagerCenterActivity)) {
            final Activity screen = current;
            BackendStandIn.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                throw new AssertionError(screen.getClass().getSimpleName() + " opened no next screen");
            }
            current = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        final AdapterView<?> crowds = current.findViewById(R.id.mCrowdGridView);
        final TextView notices = current.findViewById(R.id.marqueeView);
        BackendStandIn.idleUntil(() -> crowds.getCount() > 0 && notices.getText().length() > 0);
        return (ManagerCenterActivity) current;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The non-empty texts of the visible text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void start() throws Exception {
        try (BackendStandIn backend = BackendStandIn.start(new File("stubs/server/data"))) {
            ManagerCenterActivity home = startApp();
            View decor = home.getWindow().getDecorView();
            System.out.println("Home screen: " + home.getClass().getName());
            for (String text : texts(decor)) {
                System.out.println("  " + text);
            }
            System.out.println("Requests the app made:");
            for (BackendStandIn.Call call : backend.calls()) {
                System.out.println("  " + call);
            }
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/app-start.png");
            try (OutputStream out = new FileOutputStream(png)) {
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
    }
}
