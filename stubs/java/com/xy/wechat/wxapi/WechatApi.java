// Sign-in stand-in for the WeChat sign-in module (com.xy.wechat.wxapi): builds the real SDK's
// SendAuth.Req; no WeChat app is contacted. A response comes back only when
// WXEntryActivity is started with a SendAuth.Resp in its extras.
package com.xy.wechat.wxapi;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WechatApi {
    /** The state every auth request carries; a response with another state is not ours. */
    public static final String AUTH_STATE = "wechat_sdk_login";
    public static final String AUTH_SCOPE = "snsapi_userinfo";

    private static final WechatApi INSTANCE = new WechatApi();

    private WechatApi() {
    }

    public static WechatApi getInstance() {
        return INSTANCE;
    }

    /** Builds the auth request; with no WeChat to hand it to, it only tells whether it is well-formed. */
    public boolean sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = AUTH_SCOPE;
        req.state = AUTH_STATE;
        req.transaction = "auth" + System.currentTimeMillis();
        return req.checkArgs();
    }
}
