package unnamed;

import android.content.Context;

/** A request to the ad SDK's server: knows its context and its API path. */
public abstract class BaseRequest {
    protected final Context context;

    public BaseRequest(Context context) {
        this.context = context;
    }

    /** The path of the request's API on the server, before the signature. */
    public abstract String getApiPath();
}
