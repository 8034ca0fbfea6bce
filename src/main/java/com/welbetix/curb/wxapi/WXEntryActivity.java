/*
 * Adds no code; all WeChat callback handling comes from Umeng's WXCallbackActivity.
 */
package com.welbetix.curb.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
}
