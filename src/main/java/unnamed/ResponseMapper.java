package unnamed;

import com.xiang.yun.component.beans.pb.GlobalConfigBeanPb;

/** Turns the server's protobuf answers into the app's beans. */
public final class ResponseMapper {
    private ResponseMapper() {
    }

    public static GlobalConfig map(GlobalConfigBeanPb.Resp resp) {
        return new GlobalConfig(resp.getStatus(), resp.getContent());
    }
}
