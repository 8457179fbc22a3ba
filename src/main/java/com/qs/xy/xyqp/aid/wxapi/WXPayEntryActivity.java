package com.qs.xy.xyqp.aid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qs.AppUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
    private IWXAPI wx_api;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wx_api = WXAPIFactory.createWXAPI(this, AppUtil.s_appId, false);
        wx_api.registerApp(AppUtil.s_appId);
        wx_api.handleIntent(getIntent(), this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wx_api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        AppUtil.wxpayresp(resp.errCode);
        finish();
    }
}
