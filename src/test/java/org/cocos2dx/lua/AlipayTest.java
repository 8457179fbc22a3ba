/*
 * Checks that an Alipay request reaches Lua as an AlipayResult message: with no payment made the
 * status is 6001 and the order string's fields come back URL-decoded in resultInfo, while
 * handlePay passes a given status straight on.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import com.alipay.AlipayUtil;
import com.qs.AppUtil;

import org.json.JSONObject;
import org.junit.Test;

public class AlipayTest extends Host {

    @Test
    public void payAnswersUnpaid() throws Exception {
        AppUtil.initLuaGlobalCallback(1);
        AppUtil.requestAliPay("app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22T1001%22%7D");
        // The pay call answers in the background, so time is let run before reading the message.
        runFor(1000);
        JSONObject result = message("AlipayResult");
        assertEquals("6001", result.getString("resultStatus"));
        assertEquals("2021000000000000", result.getJSONObject("resultInfo").getString("app_id"));
        assertEquals("{\"out_trade_no\":\"T1001\"}", result.getJSONObject("resultInfo").getString("biz_content"));

        AlipayUtil.handlePay("4000", "");
        assertEquals("4000", message("AlipayResult").getString("resultStatus"));
    }
}
