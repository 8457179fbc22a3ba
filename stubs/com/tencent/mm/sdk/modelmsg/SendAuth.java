/*
 * Stand-in for the WeChat SDK, which no registry serves: the WeChat app, its sign-in, share and
 * pay, is not here. WXAPIFactory answers each request as the WeChat app would.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        public Resp() {
            super(ConstantsAPI.COMMAND_SENDAUTH);
        }
    }
}
