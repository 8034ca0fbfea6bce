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

    /** Asks the launcher to place a widget of the given type (the widget pages' type numbers). */
    void addWidget(int type);

    default void updateWidget(Activity activity) {
        refreshWidgets();
    }

    default void refreshWidget(Context context) {
        refreshWidgets();
    }
}
