package orange.com.manage.adapter.recycleview;

import android.content.Context;

/**
 * Base for multi-type adapters. It is constructed with its context, and no layout or data.
 */
public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T> {
    protected MultiItemCommonAdapter(Context context) {
        super(context, 0, null);
    }
}
