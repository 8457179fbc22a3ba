/*
 * Drives AppUtil's WeChat sign-in, share and pay through the WeChat stub, then checks what the
 * stub and the Lua bridge print. The stub answers each request by starting an entry activity, not
 * inside the call, so pump() follows each request.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qs.AppUtil;

import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

public class WeChatTest extends Host {

    @Before
    public void register() {
        AppUtil.initLuaGlobalCallback(1);
        AppUtil.setAppId("wx5a1b2c3d4e");
    }

    @Test
    public void loginSendsTheCode() throws Exception {
        AppUtil.WXlogin();
        pump();
        assertEquals(1, lua("{\"funcName\":\"wxresp\",\"wx_resp_code\":0,\"wx_share_type\":1}"));
        // The stub's login code is a random UUID with its dashes removed, so the test matches it
        // with \w+ rather than a fixed value.
        assertTrue(lua.toString().matches("(?s).*\\{\"funcName\":\"ReponseWXCode\",\"code\":\"\\w+\"}.*"));
    }

    @Test
    public void shareSendsEachKind() throws Exception {
        String shot = png("shot.png", new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB)).getPath();
        AppUtil.share_to_wx("Room 8848", "Join me", "", "https://example.com/r/8848", 1, 0);
        pump();
        AppUtil.share_to_wx("", "hello", "", "", 4, 0);
        pump();
        AppUtil.share_to_wx_circle("", "", shot, "", 2);
        pump();
        AppUtil.share_to_wx("", "", "/no/such.png", "", 2, 0);
        pump();
        assertEquals(1, lua("WXWebpageObject \"Join me\" to scene 0"));
        assertEquals(1, lua("WXTextObject \"hello\" to scene 0"));
        // Scene 1 comes from share_to_wx_circle, and the stub prints an unset description as
        // "null".
        assertEquals(1, lua("WXImageObject \"null\" to scene 1"));
        assertEquals(2, lua("\"wx_share_type\":2}"));
        assertEquals(1, lua("\"wx_share_type\":3}"));
    }

    @Test
    public void payAnswersUnpaid() throws Exception {
        AppUtil.wx_pay("wx5a1b2c3d4e", "1900000109", "wx2014102720093955", "Sign=WXPay", "n0nce", "1412000000", "C380BEC2");
        pump();
        // The stub answers every PayReq with ERR_USER_CANCEL, which is -2, so no payment ever
        // succeeds.
        assertEquals(1, lua("{\"funcName\":\"wxpayresp\",\"result_code\":-2}"));
    }
}
