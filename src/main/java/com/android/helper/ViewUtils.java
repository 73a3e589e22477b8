package com.android.helper;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;

import com.emojicon.text.LinkEnableTextView;

public class ViewUtils {

    /**
     * VISIBLE when visible is true, otherwise GONE.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the text with its web addresses, e-mail addresses and phone numbers as links that can
     * be tapped.
     */
    public static void setLinkText(LinkEnableTextView textView, String text) {
        textView.setText(text == null ? "" : text);
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
