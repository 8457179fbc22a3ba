/*
 * Activity that receives WeChat SDK results. Both onCreate and onNewIntent hand the incoming
 * intent to the IWXAPI, which calls back onReq or onResp on this activity. onResp forwards every
 * result to AppUtil and passes a successful login code to AppActivity.
 */
package com.qs.xy.xyqp.aid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qs.AppUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lua.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private IWXAPI wx_api;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.out.println("### WXEntryActivity.onCreate()");

        // AppUtil.setAppId must run before this activity starts, because both calls read the id.
        wx_api = WXAPIFactory.createWXAPI(this, AppUtil.s_appId, false);
        wx_api.registerApp(AppUtil.s_appId);

        Intent intent = getIntent();
        // handleIntent dispatches to onReq or onResp on this activity, and onResp may finish it.
        wx_api.handleIntent(intent, this);
        int type = intent.getIntExtra("CMDTYPE", 0);
        switch (type) {
            default:
                break;
        }



    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent return this newest intent rather than the one that
        // first started the activity.
        setIntent(intent);
        wx_api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        System.out.print("resp-re--:");
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every response is reported to AppUtil.wxresp with its error code and
        // AppUtil.wx_resp_type, before the response type is examined.
        AppUtil.wxresp(resp.errCode, AppUtil.wx_resp_type);
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                //复用onResp 用来处理sso登录返回值
                if(resp.errCode == BaseResp.ErrCode.ERR_OK){
                    SendAuth.Resp auresp = (SendAuth.Resp)resp;
                    // Only a successful auth whose state ends with "qs_yxmj" puts the code into a
                    // WXCODE extra. That intent both starts AppActivity and is passed directly to
                    // AppActivity.instance.CallBack. All other results just finish this activity.
                    if(auresp.state.endsWith("qs_yxmj")) {
                        Intent mIntent = new Intent(this, AppActivity.class);
                        mIntent.putExtra("WXCODE", auresp.code);
                        startActivity(mIntent);
                        finish();
                        AppActivity.instance.CallBack(mIntent);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

                break;
            default:
                finish();
                break;
        }
    }
}
