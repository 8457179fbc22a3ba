-- What the game's Lua scripts call, one call a line: package.Class.method(args)
com.qs.AppUtil.initLuaGlobalCallback(7)
com.qs.AppUtil.DirectRoom(123456, "r-9")
com.qs.AppUtil.getOpenRoomId()
-- WeChat login, share and pay; Alipay
com.qs.AppUtil.setAppId("wx5a1b2c3d4e")
com.qs.AppUtil.WXlogin()
com.qs.AppUtil.share_to_wx("Room 8848", "Join me", "", "https://example.com/r/8848", 1, 0)
com.qs.AppUtil.share_to_wx_circle("", "Join me", "", "", 4)
com.qs.AppUtil.wx_pay("wx5a1b2c3d4e", "1900000109", "wx2014102720093955", "Sign=WXPay", "n0nce", "1412000000", "C380BEC2")
com.qs.AppUtil.requestAliPay("app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22T1001%22%7D")
-- WeWork
com.bralanix.WeworkUtil.init("wwauth000001", "ww0a1b2c3d", "1000002")
com.bralanix.WeworkUtil.share("", "hello", "", "", 4)
-- clipboard, battery, device, distance
com.qs.AppUtil.copyToClipboard("Room 123456")
com.qs.AppUtil.initLuaGlobalPasteClipboardCallback(8)
com.qs.AppUtil.pasteFromClipboard()
com.qs.AppUtil.getBatteryLevel()
com.qs.AppUtil.getSignMd5()
com.qs.AppUtil.pos_distance(151.21, -33.87, 144.96, -37.81)
com.qs.xy.xyqp.aid.XYApplication.instance.isMainProcess()
-- photo, QR code scan, system screens: each starts its Intent
com.camera.CameraUtil.requestOpenPhoto(1, 600, 600)
com.qs.AppUtil.qrcodeScan()
com.qs.AppUtil.dial("400-123-4567")
-- voice: a 2 s recording
com.qs.AppUtil.jniRecordVoiceTouchDown("10086")
android.os.SystemClock.sleep(2000)
com.qs.AppUtil.jniRecordVoiceTouchUp()
-- crash reports
com.jaltavio.BuglyUtil.init()
com.jaltavio.BuglyUtil.SetUserId("u1001")
com.jaltavio.BuglyUtil.log(2, "started")
