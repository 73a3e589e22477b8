/*
 * Holds an optional icon and a title for one menu entry. The Context constructors resolve the text
 * and drawable resources at once, so an unknown resource id fails at construction. setItemTv
 * replaces only the title.
 */
package orange.com.orangesports_library.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
        public Drawable mDrawable;
        public CharSequence mTitle;

        public ActionItem(Drawable drawable,CharSequence title) {
            this.mDrawable = drawable;
            this.mTitle = title;
        }

        /**
         * A title-only item leaves mDrawable null.
         */
        public ActionItem(CharSequence title) {
            this.mDrawable = null;
            this.mTitle = title;
        }
        public ActionItem(Context context , int titleId, int drawableId) {
            this.mTitle = context.getResources().getText(titleId);
            this.mDrawable = context.getResources().getDrawable(drawableId);
        }

        public ActionItem(Context context , CharSequence title, int drawableId) {
            this.mTitle = title;
            this.mDrawable = context.getResources().getDrawable(drawableId);
        }
        public void setItemTv(CharSequence title){
            this.mTitle = title;
        }
}
