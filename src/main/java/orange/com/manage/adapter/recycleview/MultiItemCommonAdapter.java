package orange.com.manage.adapter.recycleview;

/**
 * Base for multi-type adapters. It is constructed with no context, layout or data.
 */
public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T> {
    protected MultiItemCommonAdapter() {
        super(null, 0, null);
    }
}
