/*
 * Callback that receives one entered string through its only method.
 */
package orange.com.manage.callback;

public interface TextInputListener {
    void onInput(String name);
}
