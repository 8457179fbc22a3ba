/*
 * Starts an Alipay payment off the calling thread and hands the outcome to Lua as JSON.
 * requestAliPay runs PayTask.payV2 on a new thread, then posts the returned map to mHandler.
 * handleMessage wraps the map in PayResult and passes its status and info to handlePay. handlePay
 * builds an object with funcName "AlipayResult" and calls AppUtil.callLuaFunc. mHandler uses the
 * no-argument Handler constructor, so it binds to the Looper of whichever thread first loads this
 * class.
 */
package com.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.qs.AppUtil;

import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 支付宝工具类
 */

public class AlipayUtil {
    /**
     * Marks the payment result message so handleMessage can tell it apart from any other message
     * sent to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

	public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj holds the map returned by payV2; the cast is unchecked because
                    // Message.obj is typed as Object.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    handlePay(resultStatus, resultInfo);
                    
                  System.out.println("@!!!!!!!!!!!!!!!!!!!!!!:"+payResult.toString());
                    break;
                }
                default:
                    break;
            }
        };
    };
	
	/**
	 * Returns at once; the payment outcome arrives later through mHandler and handlePay.
	 */
	public static void requestAliPay(final String orderInfo) {
		
		Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AppActivity.instance);
                // payV2 blocks until the payment ends, so this call must stay on the worker
                // thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
	}
	
	/**
	 * resultInfo must be empty, as when the payer cancels, or the text of a JSON object; an empty
	 * one is left out. If it does not parse, the exception is printed and Lua gets no callback.
	 */
	public static void handlePay(String resultStatus,String resultInfo) {
		JSONObject json = new JSONObject();

		try {
	        JSONObject tempObj = TextUtils.isEmpty(resultInfo) ? null : new JSONObject(resultInfo);
	        json.putOpt("resultInfo", tempObj);
	        json.put("funcName", "AlipayResult");
	        json.put("resultStatus", resultStatus);
	     
	        // The JSON text is wrapped in a StringBuffer because callLuaFunc takes one, just as
	        // the download callbacks pass theirs.
	        AppUtil.callLuaFunc(new StringBuffer(json.toString()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
     
	}
}
