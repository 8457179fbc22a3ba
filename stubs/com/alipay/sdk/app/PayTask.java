/*
 * Stand-in for the Alipay SDK's PayTask, a billing service no registry serves. It never pays:
 * payV2 answers resultStatus 6001 (the payer left), a memo, and as result the text of a JSON
 * object made from the order's key=value pairs.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Uri order = Uri.parse("?" + orderInfo);
        Map<String, String> fields = new HashMap<String, String>();
        for (String key : order.getQueryParameterNames()) {
            fields.put(key, order.getQueryParameter(key));
        }
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("memo", "The payer left before paying.");
        result.put("result", new JSONObject(fields).toString());
        return result;
    }
}
