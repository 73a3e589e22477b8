/*
 * Callback that receives a single selected position as an int.
 */
package orange.com.manage.callback;

public interface IndexSelectListener {
    void onSelected(int index);
}
