// Stand-in for the emojicon variant the app uses (com.emojicon, not served): the app only names the grid's
// click listener, which the hosting activity implements; the grid itself is shown by EmojiconsFragment.
package com.emojicon;

import com.emojicon.emoji.Emojicon;

public final class EmojiconGridFragment {

    private EmojiconGridFragment() {
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
