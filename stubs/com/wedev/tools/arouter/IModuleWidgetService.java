// Stand-in for the module framework's widget-service contract (com.wedev.tools, not served).
package com.wedev.tools.arouter;

import android.app.Activity;
import android.content.Context;

public interface IModuleWidgetService {
    void refreshWidgets();

    boolean isWidgetPinned(Context context);

    void requestPinWidget();

    /** Redraws the app's widgets from the weather just loaded. */
    default void updateWidgets(Activity activity) {
        refreshWidgets();
    }
}
