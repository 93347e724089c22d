// Sign-in stand-in for the WeChat sign-in module (com.xy.wechat.wxapi): builds the real SDK's
// SendAuth.Req and records it; no WeChat app is contacted. A response comes back only when
// WXEntryActivity is started with a SendAuth.Resp in its extras.
package com.xy.wechat.wxapi;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WechatApi {
    /** The state every auth request carries; a response with another state is not ours. */
    public static final String AUTH_STATE = "wechat_sdk_login";
    public static final String AUTH_SCOPE = "snsapi_userinfo";

    private static final WechatApi INSTANCE = new WechatApi();

    private final List<SendAuth.Req> sent = new ArrayList<>();

    private WechatApi() {
    }

    public static WechatApi getInstance() {
        return INSTANCE;
    }

    /** Builds the auth request and records it in place of handing it to WeChat. */
    public synchronized boolean sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = AUTH_SCOPE;
        req.state = AUTH_STATE;
        req.transaction = "auth" + System.currentTimeMillis();
        sent.add(req);
        return true;
    }

    /** The auth requests sent so far, oldest first. */
    public synchronized List<SendAuth.Req> sentRequests() {
        return Collections.unmodifiableList(new ArrayList<>(sent));
    }
}
