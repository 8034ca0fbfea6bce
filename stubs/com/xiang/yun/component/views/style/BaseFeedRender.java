// Stand-in for the ad SDK's feed-ad render base (com.xiang.yun, not served): the type only; no ad is ever rendered.
package com.xiang.yun.component.views.style;

public abstract class BaseFeedRender {
}
