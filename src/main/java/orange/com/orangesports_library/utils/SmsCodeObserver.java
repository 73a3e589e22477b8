/*
 * Watches the SMS content provider and, on each change, reads the newest unread inbox message
 * whose body matches a fixed keyword. It reduces that body to digits and puts the first four into
 * the given EditText. The caller registers it with a ContentResolver, for example against smsUri.
 * The Handler passed in decides which thread onChange runs on.
 */
package orange.com.orangesports_library.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeObserver extends ContentObserver {
    private Activity activity = null;
    public static final Uri smsUri = Uri.parse("content://sms/");
    private String code = "";
    private EditText codeView = null;

    public SmsCodeObserver(Activity activity, Handler handler,EditText codeView) {
        super(handler);
        this.activity = activity;
        this.codeView = codeView;

    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Uri inboxUri = Uri.parse("content://sms/inbox");
        Cursor c = null;
        try {
            // Only unread messages matching the keyword are taken, sorted newest first by date, so
            // the first row is the latest candidate.
            c = activity.getContentResolver().query(inboxUri, new String[]{"_id", "body", "read"}, "body like ? and read=?",
                    new String[]{"%桔子瑜伽%", "0"}, "date desc");
            if (c != null) {
                c.moveToFirst();
                if (c.moveToFirst()) {
                    String body = "";
                    body = c.getString(c.getColumnIndex("body"));
                    // the first four digits of the message are the verification code
                    Pattern p = Pattern.compile("[^0-9]");
                    Matcher m = p.matcher(body.toString());
                    // All digits in the body are joined, so "code 1234, valid 5 min" becomes
                    // "12345" and then "1234". With fewer than four digits, substring throws and
                    // the empty catch leaves the field and view unchanged.
                    String digits = m.replaceAll("");
                    String code_no_spaces = digits.trim();
                    int start = 0;
                    code_no_spaces = code_no_spaces.substring(start, 4);
                    code = code_no_spaces;
                    codeView.setText(code);
                }
            }
        } catch (Exception e) {

        } finally {
            if (c != null) {
                if (!c.isClosed()) {
                    c.close();
                }
            }
        }
    }
}
