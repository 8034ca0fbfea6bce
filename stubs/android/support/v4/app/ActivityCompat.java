// Stand-in for the old support library's android.support.v4.app.ActivityCompat, which arouter-api 1.5.2's bytecode
// calls to start routed activities (a Gradle build's Jetifier maps it to AndroidX; here nothing does). Forwards the
// two calls ARouter makes to androidx.core.app.ActivityCompat.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.app.ActivityCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
