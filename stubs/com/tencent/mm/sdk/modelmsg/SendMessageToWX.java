/*
 * Stand-in for the WeChat SDK, which no registry serves: the WeChat app, its sign-in, share and
 * pay, is not here. WXAPIFactory answers each request as the WeChat app would.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
