/*
 * Callback with two no-argument hooks, one for each step direction.
 */
package orange.com.manage.callback;

public interface ConfirmCancelListener {

    void onPreviousStep();

    void onNextStep();
}
