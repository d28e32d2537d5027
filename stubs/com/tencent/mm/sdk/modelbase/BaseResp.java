/*
 * Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request, delivered to the app's
 * wxapi callback activity through IWXAPI.handleIntent. errCode 0 is success, -2 the user gave up,
 * -4 sign-in refused.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    /**
     * Only errCode here, while the SDK's BaseResp also has errStr, transaction and openId.
     */
    public int errCode;
}
