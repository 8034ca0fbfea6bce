/*
 * Shows the text as a short Android Toast on the context the caller supplies.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** A short toast. */
public final class Toaster {
    private Toaster() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
