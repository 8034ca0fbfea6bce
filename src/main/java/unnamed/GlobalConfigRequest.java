package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.xiang.yun.component.beans.pb.GlobalConfigBeanPb;

public class GlobalConfigRequest extends BaseRequest {
    static {
        StringDecoder.decode("");
    }

    public GlobalConfigRequest(Context cxt) {
        super(cxt);
    }

    public void loadGlobalConfig(final Response.Listener<GlobalConfig> listener, final Response.ErrorListener errorListener) {
        long ss=System.currentTimeMillis();
        TaskExecutor.execute(new Runnable() {
            public void run() {
                GlobalConfigRequest.this.fetchGlobalConfig(listener, errorListener);
            }
        });
        long ee= System.currentTimeMillis()-ss;
        if(ee>1754048413943L){
            System.out.println(ee+StringDecoder.decode(""));
        }
    }

    private void fetchGlobalConfig(final Response.Listener listener, final Response.ErrorListener errorListener) {
        long ss=System.currentTimeMillis();
        String url    = sign(StringDecoder.decode(""));
        GlobalConfigBeanPb.Req.Builder   req = GlobalConfigBeanPb.Req.newBuilder().setOperationCount((int) OperationStats.getInstance().getCount()).setSupportGroupPackages(AppSettings.getInstance().getSupportGroupPackages());
        ProtoRequest.Builder requestBuilder = ProtoRequest.newBuilder(AppSettings.getContext(), GlobalConfigBeanPb.Resp.getDefaultInstance());
        requestBuilder.setBody(req.build());
        requestBuilder.setUrl(url);
        requestBuilder.setMethod(1);
        requestBuilder.setSuccessListener(

            (Response.Listener<GlobalConfigBeanPb.Resp>) resp -> {

                long ss1=System.currentTimeMillis();
                if (listener != null) {
                    listener.onResponse(ResponseMapper.map(resp));
                }
                long ee1= System.currentTimeMillis()-ss1;
                if(ee1>1754048413944L){
                    System.out.println(ee1+StringDecoder.decode(""));
                }

            }
        );
        requestBuilder.setErrorListener(errorListener);
        requestBuilder.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        ((ProtoRequest) requestBuilder.build()).send();
        long ee= System.currentTimeMillis()-ss;
        if(ee>1754048413943L){
            System.out.println(ee+StringDecoder.decode(""));
        }
    }

    @Override
    public String getApiPath() {
        long ss=System.currentTimeMillis();
        String pp= StringDecoder.decode("");
        long ee= System.currentTimeMillis()-ss;
        if(ee>1754048413943L){
            System.out.println(ee+StringDecoder.decode(""));
        }
        return pp;
    }

    public String sign(String url) {
        long ss=System.currentTimeMillis();
        String pp= RequestSigner.sign(RequestSigner.getSecret(), getApiPath(), url);
        long ee= System.currentTimeMillis()-ss;
        if(ee>1754048413943L){
            System.out.println(ee+StringDecoder.decode(""));
        }
        return pp;
    }
}
