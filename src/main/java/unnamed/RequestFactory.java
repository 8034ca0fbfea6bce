package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the requests of the app's web service (a path under HttpClient.baseUrl() plus query values). */
public final class RequestFactory {
    private RequestFactory() {
    }

    /** The values that describe the app and the device to the service. */
    public static JSONObject build(Application application) {
        Application app = application != null ? application : Utils.getApp();
        JSONObject params = new JSONObject();
        try {
            params.put("packageName", app.getPackageName());
            try {
                PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                params.put("versionName", info.versionName);
                params.put("versionCode", info.versionCode);
            } catch (PackageManager.NameNotFoundException ignored) {
                // an app always finds its own package
            }
            params.put("sdkInt", Build.VERSION.SDK_INT);
            params.put("model", Build.MODEL);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    public static Request build(String path) {
        return new Request(path);
    }

    public static Request createRequest(String path) {
        return new Request(path);
    }

    /** A GET of path (relative to the base URL) with query values. */
    public static final class Request {
        private final String path;
        private final Uri.Builder query = new Uri.Builder();

        Request(String path) {
            this.path = path;
        }

        public Request param(String name, Object value) {
            if (value != null) {
                query.appendQueryParameter(name, String.valueOf(value));
            }
            return this;
        }

        public String url() {
            return HttpClient.baseUrl() + path + query.build().toString();
        }
    }
}
