/*
 * Builds a plain dialog with a vertical pair of buttons, retry then close. Either button first
 * dismisses the dialog and then tells the listener, if one is set, which was pressed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallerix.branch.R;

/** Tells that the network cannot be reached: retry or close. */
public class NetworkErrorDialog extends Dialog {
    public interface Listener {
        void onClose();

        void onRetry();
    }

    private Listener listener;

    public NetworkErrorDialog(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        Button retry = new Button(activity);
        retry.setText(R.string.days_network_retry);
        // The listener field is read at click time, so setListener may be called before or after
        // the dialog shows; with none set, a click only dismisses.
        retry.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onRetry();
        });
        Button close = new Button(activity);
        close.setText(R.string.days_network_close);
        close.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClose();
        });
        content.addView(retry);
        content.addView(close);
        setContentView(content);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
