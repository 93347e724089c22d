// Sign-in stand-in for the WeChat sign-in module's entry activity (com.xy.wechat.wxapi): the
// intent that starts it carries a SendAuth.Resp as extras (SendAuth.Resp.toBundle); it hands the
// response to every registered handler and finishes. No WeChat app is involved.
package com.xy.wechat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final CopyOnWriteArrayList<IWXAPIEventHandler> HANDLERS = new CopyOnWriteArrayList<>();

    public static void add(IWXAPIEventHandler handler) {
        if (handler != null) HANDLERS.addIfAbsent(handler);
    }

    public static void remove(IWXAPIEventHandler handler) {
        HANDLERS.remove(handler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            finish();
            return;
        }
        onResp(new SendAuth.Resp(extras));
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A handler may remove itself while being called; the copy-on-write list keeps the loop safe.
        for (IWXAPIEventHandler handler : HANDLERS) {
            handler.onResp(baseResp);
        }
        finish();
    }
}
