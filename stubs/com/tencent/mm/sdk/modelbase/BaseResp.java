/*
 * Stand-in for the WeChat SDK, which no registry serves: the WeChat app, its sign-in, share and
 * pay, is not here. WXAPIFactory answers each request as the WeChat app would.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
