// Stand-in for the ad SDK's request (com.xiang.yun, not served): names the placement an ad is asked for.
package com.xiang.yun.common.base.common.ad;

public class XYAdRequest {
    private final String placement;

    public XYAdRequest(String placement) {
        this.placement = placement;
    }
}
