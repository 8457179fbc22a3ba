package com.qs.xy.xyqp.aid.wxapi;

import com.qs.AppUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * WeChat's pay answer comes here; it reaches Lua as "wxpayresp".
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        AppUtil.wxpayresp(resp.errCode);
        finish();
    }
}
