/*
 * Stand-in for the WeChat SDK, which no registry serves: the WeChat app, its sign-in, share and
 * pay, is not here. WXAPIFactory answers each request as the WeChat app would.
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
