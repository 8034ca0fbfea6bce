/*
 * Wraps an AlertDialog that shows the no-network message with retry and close buttons and forwards
 * the choice to an optional listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.welbetix.curb.R;

/** Tells the user there is no network, with retry and close. */
public class NoNetworkDialog {
    private final Activity activity;
    private Listener listener;
    private AlertDialog dialog;

    public NoNetworkDialog(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Builds and shows a new dialog on each call, replacing the one getDialog returns; the buttons
     * dismiss it as AlertDialog buttons do.
     */
    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.home_no_network)
                .setPositiveButton(R.string.home_retry, (d, w) -> {
                    if (listener != null) listener.onRetry();
                })
                .setNegativeButton(R.string.home_close, (d, w) -> {
                    if (listener != null) listener.onClose();
                })
                .show();
    }

    /**
     * Null until show has run.
     */
    public AlertDialog getDialog() {
        return dialog;
    }

    public interface Listener {
        void onRetry();

        void onClose();
    }
}
