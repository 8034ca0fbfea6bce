/*
 * Fetches a global configuration from a server. loadGlobalConfig hands the work to TaskExecutor.
 * fetchGlobalConfig builds a protobuf request carrying the operation count and the supported group
 * packages, signs the URL and sends it as a POST. On success the response is converted by
 * ResponseMapper before it reaches the caller's listener. Failures go directly to the error
 * listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xiang.yun.component.beans.pb.GlobalConfigBeanPb;

public class GlobalConfigRequest extends BaseRequest {
    static {
        StringDecoder.decode("");
    }

    public GlobalConfigRequest(Context context) {
        super(context);
    }

    /**
     * Returns once the task is handed to TaskExecutor. Results arrive later through the two
     * listeners.
     */
    public void loadGlobalConfig(final Response.Listener<GlobalConfig> listener, final Response.ErrorListener errorListener) {
        long start=System.currentTimeMillis();
        TaskExecutor.execute(new Runnable() {
            public void run() {
                GlobalConfigRequest.this.fetchGlobalConfig(listener, errorListener);
            }
        });
        long elapsed= System.currentTimeMillis()-start;
        if(elapsed>1754048413943L){
            System.out.println(elapsed+StringDecoder.decode(""));
        }
    }

    private void fetchGlobalConfig(final Response.Listener listener, final Response.ErrorListener errorListener) {
        long start=System.currentTimeMillis();
        String url    = sign(StringDecoder.decode(""));
        GlobalConfigBeanPb.Req.Builder   req = GlobalConfigBeanPb.Req.newBuilder().setOperationCount((int) OperationStats.getInstance().getCount()).setSupportGroupPackages(AppSettings.getInstance().getSupportGroupPackages());
        // Resp's default instance is passed as the response message type for ProtoRequest.
        ProtoRequest.Builder requestBuilder = ProtoRequest.newBuilder(AppSettings.getContext(), GlobalConfigBeanPb.Resp.getDefaultInstance());
        requestBuilder.setBody(req.build());
        requestBuilder.setUrl(url);
        requestBuilder.setMethod(Request.Method.POST);
        requestBuilder.setSuccessListener(

            resp -> {

                long responseStart=System.currentTimeMillis();
                // With a null listener the response is not mapped at all.
                if (listener != null) {
                    listener.onResponse(ResponseMapper.map(resp));
                }
                long responseElapsed= System.currentTimeMillis()-responseStart;
                if(responseElapsed>1754048413944L){
                    System.out.println(responseElapsed+StringDecoder.decode(""));
                }

            }
        );
        // Errors skip ResponseMapper and reach errorListener exactly as given.
        requestBuilder.setErrorListener(errorListener);
        // Volley grows the timeout by timeout times multiplier on each retry. So the first attempt
        // waits 10000 ms, and the single retry waits 10000 + 10000 × 1.0 = 20000 ms.
        requestBuilder.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        ((ProtoRequest) requestBuilder.build()).send();
        long elapsed= System.currentTimeMillis()-start;
        if(elapsed>1754048413943L){
            System.out.println(elapsed+StringDecoder.decode(""));
        }
    }

    @Override
    public String getApiPath() {
        long start=System.currentTimeMillis();
        String path= StringDecoder.decode("");
        long elapsed= System.currentTimeMillis()-start;
        if(elapsed>1754048413943L){
            System.out.println(elapsed+StringDecoder.decode(""));
        }
        return path;
    }

    /**
     * Signs a URL through RequestSigner, combining the key from RequestSigner.getSecret with this
     * request's getApiPath value.
     */
    public String sign(String url) {
        long start=System.currentTimeMillis();
        String signed= RequestSigner.sign(RequestSigner.getSecret(), getApiPath(), url);
        long elapsed= System.currentTimeMillis()-start;
        if(elapsed>1754048413943L){
            System.out.println(elapsed+StringDecoder.decode(""));
        }
        return signed;
    }
}
