/*
 * Sends a protobuf global-config request through Volley and hands the decoded reply to a success
 * listener. A caller gets a Builder from newBuilder with a context and a prototype reply. It then
 * sets the URL, body, listeners and an optional retry policy, calls build, and then calls send.
 * send adds the request to one process-wide queue, created on first use. Volley then calls getBody
 * and getBodyContentType to write the request, parseNetworkResponse on its worker thread to decode
 * the reply, and deliverResponse with the result.
 */
package unnamed;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.xiang.yun.component.beans.pb.GlobalConfigBeanPb;

import java.io.File;
import java.io.IOException;

/**
 * A Volley request whose body is a serialized protobuf message and whose answer is parsed into the type of the
 * given prototype.
 */
public class ProtoRequest extends Request<GlobalConfigBeanPb.Resp> {
    /**
     * Shared by every ProtoRequest and created lazily by send, with a disk cache in a "volley"
     * folder under the app cache directory.
     */
    private static RequestQueue queue;

    private final Context context;
    private final GlobalConfigBeanPb.Resp prototype;
    private final GlobalConfigBeanPb.Req body;
    private final Response.Listener<GlobalConfigBeanPb.Resp> successListener;

    private ProtoRequest(Builder b) {
        super(b.method, b.url, b.errorListener);
        context = b.context;
        prototype = b.prototype;
        body = b.body;
        successListener = b.successListener;
        // Without a policy from the builder, Volley's default retry policy stays in place.
        if (b.retryPolicy != null) {
            setRetryPolicy(b.retryPolicy);
        }
    }

    public static Builder newBuilder(Context context, GlobalConfigBeanPb.Resp prototype) {
        return new Builder(context, prototype);
    }

    /** Queues the request on the app's request queue. */
    public void send() {
        // The class lock makes sure that concurrent first sends create and start only one queue.
        synchronized (ProtoRequest.class) {
            if (queue == null) {
                File cache = new File(context.getApplicationContext().getCacheDir(), "volley");
                queue = new RequestQueue(new DiskBasedCache(cache), new BasicNetwork(new HurlStack()));
                queue.start();
            }
        }
        queue.add(this);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-protobuf";
    }

    @Override
    public byte[] getBody() {
        // With no body set, the request sends none.
        return body == null ? null : body.toByteArray();
    }

    @Override
    protected Response<GlobalConfigBeanPb.Resp> parseNetworkResponse(NetworkResponse response) {
        try {
            // The prototype only supplies the message type: a fresh builder of that type is filled
            // from the raw reply bytes, and the reply's cache headers go with the result.
            GlobalConfigBeanPb.Resp resp = prototype.newBuilderForType().mergeFrom(response.data).build();
            return Response.success(resp, HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            // Bytes that are not a valid message become a ParseError, which Volley passes to the
            // error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(GlobalConfigBeanPb.Resp response) {
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    public static final class Builder {
        private final Context context;
        private final GlobalConfigBeanPb.Resp prototype;
        private GlobalConfigBeanPb.Req body;
        private String url;
        /**
         * POST unless setMethod says otherwise.
         */
        private int method = Method.POST;
        private Response.Listener<GlobalConfigBeanPb.Resp> successListener;
        private Response.ErrorListener errorListener;
        private RetryPolicy retryPolicy;

        Builder(Context context, GlobalConfigBeanPb.Resp prototype) {
            this.context = context;
            this.prototype = prototype;
        }

        public Builder setBody(GlobalConfigBeanPb.Req body) {
            this.body = body;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setSuccessListener(Response.Listener<GlobalConfigBeanPb.Resp> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder setRetryPolicy(RetryPolicy policy) {
            this.retryPolicy = policy;
            return this;
        }

        public Request<GlobalConfigBeanPb.Resp> build() {
            return new ProtoRequest(this);
        }
    }
}
