/*
 * Stand-in for the WeChat SDK, which no registry serves: the WeChat app, its sign-in, share and
 * pay, is not here. sendReq answers as the WeChat app does, by starting this app's
 * <package>.wxapi.WXEntryActivity (WXPayEntryActivity for a PayReq) with the answer in the
 * Intent; handleIntent reads it back. Login answers ERR_OK with the request's state and a new
 * code each time, a share ERR_OK, a payment always ERR_USER_CANCEL: nothing is ever paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.UUID;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean sendReq(BaseReq req) {
                String entry = ".wxapi.WXEntryActivity";
                Intent answer = new Intent();
                answer.putExtra("errCode", BaseResp.ErrCode.ERR_OK);
                if (req instanceof SendAuth.Req) {
                    answer.putExtra("type", ConstantsAPI.COMMAND_SENDAUTH);
                    answer.putExtra("code", UUID.randomUUID().toString().replace("-", ""));
                    answer.putExtra("state", ((SendAuth.Req) req).state);
                } else if (req instanceof PayReq) {
                    entry = ".wxapi.WXPayEntryActivity";
                    answer.putExtra("type", ConstantsAPI.COMMAND_PAY_BY_WX);
                    answer.putExtra("errCode", BaseResp.ErrCode.ERR_USER_CANCEL);
                } else {
                    SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                    System.out.println("WeChat " + appId + ": " + share.message.mediaObject.getClass().getSimpleName()
                            + " \"" + share.message.description + "\" to scene " + share.scene);
                    answer.putExtra("type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
                }
                answer.setClassName(context, context.getPackageName() + entry);
                context.startActivity(answer);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent.getIntExtra("type", 0);
                BaseResp resp = new BaseResp(type);
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("code");
                    auth.state = intent.getStringExtra("state");
                    resp = auth;
                }
                resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
