/*
 * Bridges a Cocos2d-x Lua game to Android services. Native events become small JSON objects that
 * go to one retained Lua callback on the GL thread. Static entry points called from Lua start
 * WeChat login, share and pay requests, audio playback, clipboard access, QR scanning, Alipay and
 * device queries. initLuaGlobalCallback must run before any event is sent, or callLuaFunc logs and
 * drops it, and setAppId must run before registerWXApp so requests carry the right app id. Static
 * fields hold shared state: wx_resp_type records the kind of the last login or share, and the
 * open* fields keep the last launch data for later getters.
 */
package com.qs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alipay.AlipayUtil;
import com.qs.xy.xyqp.aid.R;
import com.torletor.audio.AudioPlayerHandler;
import com.torletor.configs.HandlerConstant;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class AppUtil {
	/**
	 * Side length in pixels of the square icon thumbnail used by webpage shares; it is not final,
	 * so a change affects every later share.
	 */
	static public int WX_THUMB_SIZE = 64;
	/**
	 * Codes compared against the type argument of both share methods: 1 shares a webpage link with
	 * the app icon, 2 a screenshot file, 3 a tall node image and 4 plain text.
	 */
	static public int SHARE_TYPE_TEXT = 1;
	static public int SHARE_TYPE_SCREENSHOT = 2;
	static public int SHARE_TYPE_SCREENNODE = 3;
	static public int SHARE_TYPE_STRING = 4;
	
	static public String install_code = "";
	/**
	 * Set to one of the WX_REQUEST_TYPE_ values just before WXlogin or a share method sends its
	 * request; wx_pay leaves it unchanged.
	 */
	static public int wx_resp_type = 1;  /*请求类型*/
	static public final int WX_REQUEST_TYPE_LOGIN = 1;
	static public final int WX_REQUEST_TYPE_SHARE_FRIEND = 2;
	static public final int WX_REQUEST_TYPE_SHARE_CIRCLE = 3;
	static public final int WX_REQUEST_TYPE_FRIEND_PLAYING = 4;
	
	/**
	 * Filled only by responseOpeninstall and read back through the two getters; both stay empty
	 * strings until then.
	 */
	private static String openInstallCode = "";
	private static String openInstallChannel = "";
	/**
	 * -1 until DirectRoom stores a room id; openRecordId and openUrl likewise keep the last values
	 * seen by DirectRoom and ResponseOpenUrl.
	 */
	private static int openRoomId = -1;
	private static String openRecordId = "";
	private static String openUrl = "";

    /**
     * Read once when the class loads; copyToClipboard uses it to choose between the two clipboard
     * APIs.
     */
    public static int sdk_version = Build.VERSION.SDK_INT;
    
    /**
     * Writes the first key of the object with no leading comma, so it must come right after the
     * opening brace and before any other append helper. funcName is written unescaped.
     */
    public static void appendCallFuncName(StringBuffer json, String funcName) {
    	json.append("\"").append("funcName").append("\":").append("\"").append(funcName).append("\"");
	}
    
    /**
     * The comma prefix means this only follows another pair. Backslashes are escaped before
     * quotes; in the reverse order, the backslash added for a quote would be doubled again.
     * Example: a"b becomes a\"b. A null value becomes the four-letter string "null" through
     * String.valueOf.
     */
    public static void appendJsonStrValue(StringBuffer json, String key, String value) {
    	json.append(",");
		json.append("\"").append(key).append("\":").append("\"").append(String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")).append("\"");
	}
    
    /**
     * Inserts value as raw JSON text, unquoted and unescaped, so the caller must pass a complete
     * JSON value. A null becomes the token null, and an empty string leaves the key with no value.
     */
    public static void appendJsonMapValue(StringBuffer json, String key, String value) {
    	json.append(",");
		json.append("\"").append(key).append("\":").append(value);
	}

	/**
	 * The numeric helpers write the value unquoted through StringBuffer's decimal conversion, for
	 * example 42 or 2.5. A NaN or infinite float or double is written as the word NaN or Infinity.
	 */
	public static void appendJsonIntValue(StringBuffer json, String key, int value) {
		json.append(",");
		json.append("\"").append(key).append("\":").append(value);
	}

	public static void appendJsonLongValue(StringBuffer json, String key, long value) {
    	json.append(",");
		json.append("\"").append(key).append("\":").append(value);
	}

	public static void appendJsonFloatValue(StringBuffer json, String key, float value) {
    	json.append(",");
		json.append("\"").append(key).append("\":").append(value);
	}

	public static void appendJsonDoubleValue(StringBuffer json, String key, double value) {
    	json.append(",");
		json.append("\"").append(key).append("\":").append(value);
	}

	/**
	 * Every event sender follows the same shape. For code abc, this one sends
	 * {"funcName":"ReponseWXCode","code":"abc"} to the Lua callback.
	 */
	public static void ReponseWXCode(final String code) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "ReponseWXCode");
		appendJsonStrValue(jsonStr, "code", code);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }
	
	/**
	 * vlen is written as a bare float, so 2.5 seconds appears as "vlen":2.5.
	 */
	public static void RecordVoiceEnd(final String vpath, final float vlen) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "RecordVoiceEnd");
		appendJsonStrValue(jsonStr, "vpath", vpath);
		appendJsonFloatValue(jsonStr, "vlen", vlen);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }
	
	public static void PlayVoiceEnd() {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "PlayVoiceEnd");
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }
	
	public static void AfterTakePickture(final String path) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "AfterTakePickture");
		appendJsonStrValue(jsonStr, "path", path);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }
	
	/**
	 * The ids are stored after the send is attempted. getOpenRoomId and getOpenRecordId therefore
	 * return them even when callLuaFunc dropped the message because no callback was set yet.
	 */
	public static void DirectRoom(final int vroomid, final String recordId) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "DirectRoom");
		appendJsonIntValue(jsonStr, "vroomid", vroomid);
		appendJsonStrValue(jsonStr, "recordId", recordId);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
		openRoomId = vroomid;
		openRecordId = recordId;

    }
	
	/**
	 * The Lua-side name is response_openUrl, which differs from the Java method name. The url is
	 * kept for getOpenUrl whether or not delivery succeeds.
	 */
	public static void ResponseOpenUrl(final String url) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "response_openUrl");
		appendJsonStrValue(jsonStr, "url", url);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
		openUrl = url;
    }
	
	/**
	 * Sizes are longs, so byte counts above the int range stay exact. Any percentage is left to
	 * Lua to compute from curSize and totalSize.
	 */
	public static void AliyunTaskPercent(final int taskId, final long curSize, final long totalSize) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "AliyunTaskPercent");
		appendJsonIntValue(jsonStr, "taskId", taskId);
		appendJsonLongValue(jsonStr, "curSize", curSize);
		appendJsonLongValue(jsonStr, "totalSize", totalSize);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }
	
	/**
	 * error and url are always quoted, so a null argument reaches Lua as the string "null", not as
	 * JSON null.
	 */
	public static void AliyunTaskResult(final int taskId, final int result, final String error, final String url) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "AliyunTaskResult");
		appendJsonIntValue(jsonStr, "taskId", taskId);
		appendJsonIntValue(jsonStr, "result", result);
		appendJsonStrValue(jsonStr, "error", error);
		appendJsonStrValue(jsonStr, "url", url);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }
	
	/**
	 * Coordinates and accuracy go out as bare doubles, and the seven address fields follow as
	 * escaped strings in a fixed order.
	 */
	public static void LocationResp(final double x, final double y, final double accuracy, final String country, final String province, final String city, final String cityCode, final String district, final String adcode, final String address) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "LocationResp");
		appendJsonDoubleValue(jsonStr, "x", x);
		appendJsonDoubleValue(jsonStr, "y", y);
		appendJsonDoubleValue(jsonStr, "accuracy", accuracy);
		appendJsonStrValue(jsonStr, "country", country);
		appendJsonStrValue(jsonStr, "province", province);
		appendJsonStrValue(jsonStr, "city", city);
		appendJsonStrValue(jsonStr, "cityCode", cityCode);
		appendJsonStrValue(jsonStr, "district", district);
		appendJsonStrValue(jsonStr, "adcode", adcode);
		appendJsonStrValue(jsonStr, "address", address);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }

	public static void ApkMergeResp(final int result) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "ApkMergeResp");
		appendJsonIntValue(jsonStr, "result", result);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }
	
	public static void ApkInstallResp(final int result) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "ApkInstallResp");
		appendJsonIntValue(jsonStr, "result", result);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }
	
	
	public static void FeedbackUnreadCountResp(final int result, final int count, final String msg) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "FeedbackUnreadCountResp");
		appendJsonIntValue(jsonStr, "result", result);
		appendJsonIntValue(jsonStr, "count", count);
		appendJsonStrValue(jsonStr, "msg", msg);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }
	
	public static void OpenFeedbackResp(final int result) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "OpenFeedbackResp");
		appendJsonIntValue(jsonStr, "result", result);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }
	
	
	/**
	 * The three getters return the last stored values, or -1 and empty strings before any launch
	 * data arrived.
	 */
	public static int getOpenRoomId() {
		return openRoomId;
	}

	public static String getOpenUrl() {
		return openUrl;
	}

	public static String getOpenRecordId() {
		return openRecordId;
	}

	/**
	 * Returns the id stored by setAppId, which is empty until that call.
	 */
	public static String WXAppID() {
        return s_appId;
    }

	/**
	 * Forwards a WeChat pay result code to Lua in the same JSON shape as the other events.
	 */
	public static void wxpayresp(final int result_code) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "wxpayresp");
		appendJsonIntValue(jsonStr, "result_code", result_code);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }

	/**
	 * Only stores the two values and does not notify Lua; the Lua side must read them through the
	 * getters.
	 */
	public static void responseOpeninstall(String infor, String channel) {
    	openInstallCode = infor;
    	openInstallChannel = channel;
    }

    public static String getOpenInstallCode() {
    	return openInstallCode;
    }

    public static String getOpenInstallChannel() {
    	return openInstallChannel;
    }

	public static void wxresp(final int wx_resp_code, final int wx_share_type) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "wxresp");
		appendJsonIntValue(jsonStr, "wx_resp_code", wx_resp_code);
		appendJsonIntValue(jsonStr, "wx_share_type", wx_share_type );
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }

	public static void ReponsePos(final double x, final double y) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "ReponsePos");
		appendJsonDoubleValue(jsonStr, "x", x);
		appendJsonDoubleValue(jsonStr, "y", y);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }

	/**
	 * strExt goes through appendJsonMapValue, so it must already be JSON text such as an object.
	 * Quoting it here would turn it into a string.
	 */
	public static void handleNotificationMsg(final int type, final int id, final String title, final String content, final String strExt) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "NotificationMsg");
		appendJsonIntValue(jsonStr, "type", type);
		appendJsonIntValue(jsonStr, "id", id);
		appendJsonStrValue(jsonStr, "title", title );
		appendJsonStrValue(jsonStr, "content", content );
		appendJsonMapValue(jsonStr, "strExt", strExt);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }

	public static void checkEnulatorResp(final int result) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "checkEnulatorResp");
		appendJsonIntValue(jsonStr, "result", result);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
    }

	/**
	 * A fresh API object is registered on each call. wx_resp_type is set before sending so it
	 * already reflects a login when the reply comes back.
	 */
	public static void WXlogin() {
        IWXAPI wxapi = registerWXApp();
        wx_resp_type = WX_REQUEST_TYPE_LOGIN;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "qs_yxmj";
        wxapi.sendReq(req);
    }

	/**
	 * Radius in metres, so pos_distance returns metres.
	 */
	private static final double EARTH_RADIUS = 6378137.0;
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * Takes longitude before latitude, in degrees. Each point becomes a 3D position on a sphere of
	 * EARTH_RADIUS; the straight chord between the two points gives the central angle by the law
	 * of cosines, and angle times radius is the arc length. Example: (0,0) and (0,90) map to
	 * (R,0,0) and (0,0,R), chord R√2, cos theta 0, theta π/2, distance about 10018754 m.
	 */
	public static double pos_distance(double lon1, double lat1, double lon2, double lat2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double radLon1 = rad(lon1);
		double radLon2 = rad(lon2);

		// Converts latitude into the polar angle from the north pole. North gives π/2 minus lat
		// and south gives π/2 plus |lat|, which equals π/2 minus lat in both cases, so the range
		// is 0 to π.
		if (radLat1 < 0)
			radLat1 = Math.PI / 2 + Math.abs(radLat1);// south
		else
			radLat1 = Math.PI / 2 - Math.abs(radLat1);// north
		// Adding 2π to a negative longitude only moves it into the 0 to 2π range; the sine and
		// cosine below are unchanged.
		if (radLon1 < 0)
			radLon1 = Math.PI * 2 - Math.abs(radLon1);// west
		if (radLat2 < 0)
			radLat2 = Math.PI / 2 + Math.abs(radLat2);// south
		else
			radLat2 = Math.PI / 2 - Math.abs(radLat2);// north
		if (radLon2 < 0)
			radLon2 = Math.PI * 2 - Math.abs(radLon2);// west
		// Standard spherical-to-Cartesian conversion with the polar angle as computed above.
		double x1 = EARTH_RADIUS * Math.cos(radLon1) * Math.sin(radLat1);
		double y1 = EARTH_RADIUS * Math.sin(radLon1) * Math.sin(radLat1);
		double z1 = EARTH_RADIUS * Math.cos(radLat1);

		double x2 = EARTH_RADIUS * Math.cos(radLon2) * Math.sin(radLat2);
		double y2 = EARTH_RADIUS * Math.sin(radLon2) * Math.sin(radLat2);
		double z2 = EARTH_RADIUS * Math.cos(radLat2);

		// Chord length between the two surface points; it is 0 for identical inputs and 2R for
		// antipodes.
		double d = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)
				+ (z1 - z2) * (z1 - z2));
		// 余弦定理求夹角

		double theta = Math.acos((EARTH_RADIUS * EARTH_RADIUS + EARTH_RADIUS
				* EARTH_RADIUS - d * d)
				/ (2 * EARTH_RADIUS * EARTH_RADIUS));
		// theta is in radians, so multiplying by the radius gives the great-circle arc in metres.
		double dist = theta * EARTH_RADIUS;
		return dist;
	}

	/**
	 * The order fields come from the caller, normally signed by a server, and are copied into the
	 * request unchanged. The request uses the _appId argument, while registerWXApp registers
	 * s_appId.
	 */
	public static void wx_pay(String _appId, String _partnerId, String _prepayId, String _package, String _noncestr,
			String _timestamp, String _sign) {
		IWXAPI wxapi = registerWXApp();
		PayReq request = new PayReq();
		request.appId = _appId;
		request.partnerId = _partnerId;
		request.prepayId= _prepayId;
		request.packageValue = _package;
		request.nonceStr= _noncestr;
		request.timeStamp= _timestamp;
		request.sign= _sign;
		wxapi.sendReq(request);
    }

    /**
     * ACTION_VIEW lets whichever installed app handles the scheme open the link. startActivity
     * throws ActivityNotFoundException if no app can handle it.
     */
    public static void open_url(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        AppActivity.instance.startActivity(i);
    }
    
    /**
     * context_type 0 marks a friend share and any other value a friend-playing share; every branch
     * sends to the chat session scene. A type outside the four codes sends nothing but still
     * updates wx_resp_type.
     */
    public static void share_to_wx(String title, String content, String imagePath , String url,int type,int context_type) {
    	IWXAPI wxapi = registerWXApp();
		
		if (context_type == 0) {
            wx_resp_type = WX_REQUEST_TYPE_SHARE_FRIEND;
        }
		else {
			wx_resp_type = WX_REQUEST_TYPE_FRIEND_PLAYING;
		}
   
    // A webpage share uses the app icon as its thumbnail, scaled to WX_THUMB_SIZE square. The
    // decoded original is recycled once the scaled copy exists.
    if (type == SHARE_TYPE_TEXT) {
	        WXWebpageObject webpage = new WXWebpageObject();
	        webpage.webpageUrl = url;
	        WXMediaMessage msg = new WXMediaMessage(webpage);
	        msg.title = title;
	        msg.description = content;
	        Bitmap thumb = BitmapFactory.decodeResource(
	        		AppActivity.instance.getResources(), R.drawable.icon);
	        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, WX_THUMB_SIZE,
	                WX_THUMB_SIZE, true);
	        thumb.recycle();
	        msg.thumbData = bmpToByteArray(thumbBmp, true);
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.scene =  SendMessageToWX.Req.WXSceneSession;
	        req.transaction = String.valueOf(System.currentTimeMillis());
	        req.message = msg;
	        // A false result is only logged; Lua is not told about a failed send here.
	        boolean result_wx =  wxapi.sendReq(req);
	        if (!result_wx) {
	            Log.i("JNI", "wx_api.sendReq failed");
	        }
    	}
    else if (type == SHARE_TYPE_STRING) {
    	// Only content is used, as both the text and the description; title, url and imagePath are
    	// ignored.
    	WXTextObject textObj = new WXTextObject();
        textObj.text = content;
        
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = content;
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        wxapi.sendReq(req);
    }
    else if (type == SHARE_TYPE_SCREENSHOT) {
    	Log.i("JNI", imagePath);
        // decodeFile returns null for a missing or unreadable file, and then nothing is sent.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        
		if(bmp != null)
		{
			int width = 640;
			int height = 360;
			
			// Stretched to a fixed 640x360 whatever the source aspect ratio.
			Bitmap bmp2x = Bitmap.createScaledBitmap(bmp, width, height, true);
			
			if(bmp2x != null) {
				WXImageObject imgObj = new WXImageObject(bmp2x);
				
		        WXMediaMessage msg = new WXMediaMessage();
		        msg.mediaObject = imgObj;
		        
		        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels,
		        // giving the source size for the thumbnail ratio.
		        BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inJustDecodeBounds = true;
		        BitmapFactory.decodeFile(imagePath, options);
		        int thumbWidth = 150;
		        // Integer math keeps the source ratio at width 150. Example: a 1280x720 file gives
		        // 720*150/1280 = 84. A portrait 720x1280 gives 266, which is over 150, so it falls
		        // back to 90.
		        int imgHeight = options.outHeight * thumbWidth / options.outWidth;
		        if (imgHeight <= 0 || imgHeight > thumbWidth)
		        	imgHeight = 90;
		        
		        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbWidth, imgHeight, true);
		        // The thumbnail is created from bmp before bmp is recycled; the order cannot be
		        // swapped.
		        bmp.recycle();
		        // The true flag makes bmpToByteArray recycle the thumbnail after compressing it.
		        msg.thumbData = bmpToByteArray(thumbBmp, true);
		        
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        req.transaction = String.valueOf(System.currentTimeMillis());
		        req.message = msg;
		        req.scene = SendMessageToWX.Req.WXSceneSession;
		        wxapi.sendReq(req);
			}
		}
    }
    else if (type == SHARE_TYPE_SCREENNODE) {
    	Log.i("JNI", imagePath);
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        
		if(bmp != null)
		{
			// Fixed 607x1080 and the 76x135 thumbnail below are both close to a 9:16 portrait
			// ratio.
			int width = 607;
			int height = 1080;
			
			Bitmap bmp2x = Bitmap.createScaledBitmap(bmp, width, height, true);
			
			if(bmp2x != null) {
				WXImageObject imgObj = new WXImageObject(bmp2x);
				
		        WXMediaMessage msg = new WXMediaMessage();
		        msg.mediaObject = imgObj;
		        
		        BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inJustDecodeBounds = true;
		        BitmapFactory.decodeFile(imagePath, options);
		        
		        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 76, 135, true);
		        bmp.recycle();
		        msg.thumbData = bmpToByteArray(thumbBmp, true);
		        
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        req.transaction = String.valueOf(System.currentTimeMillis());
		        req.message = msg;
		        req.scene = SendMessageToWX.Req.WXSceneSession;
		        wxapi.sendReq(req);
			}
		}
    }
    }
    
	/**
	 * Same four share types as share_to_wx, but every branch targets the timeline scene, and
	 * wx_resp_type is always set to the circle request type.
	 */
	public static void share_to_wx_circle(String title, String content, String imagePath, String url, int type) {

		System.out.println("share_to_wx_circle share_to_wx_circle share_to_wx_circle share_to_wx_circle");
		wx_resp_type = WX_REQUEST_TYPE_SHARE_CIRCLE;

		IWXAPI wxapi = registerWXApp();
		if (type == SHARE_TYPE_TEXT) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = content;
			Bitmap thumb = BitmapFactory.decodeResource(
					AppActivity.instance.getResources(), R.drawable.icon);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, WX_THUMB_SIZE,
					WX_THUMB_SIZE, true);
			thumb.recycle();
			msg.thumbData = bmpToByteArray(thumbBmp, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			boolean result_wx = wxapi.sendReq(req);
			if (!result_wx) {
				Log.i("JNI", "wx_api.sendReq failed");
			}
		} else if (type == SHARE_TYPE_STRING) {
			WXTextObject textObj = new WXTextObject();
			textObj.text = content;

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = content;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			wxapi.sendReq(req);
		} else if (type == SHARE_TYPE_SCREENSHOT) {
    		
    			// Bounds are read before the full decode because the thumbnail height below
    			// depends on them. In this branch the image is shared at its original size, not
    			// rescaled.
    			BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inJustDecodeBounds = true;
		        BitmapFactory.decodeFile(imagePath, options);
		        
			Bitmap bmp = BitmapFactory.decodeFile(imagePath);
			if (bmp != null) {
				
				WXImageObject imgObj = new WXImageObject(bmp);

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;

		        int thumbWidth = 150;
		        // Same ratio rule as the friend share: width 150, and the height falls back to 90
		        // when it is non-positive or taller than wide.
		        int imgHeight = options.outHeight * thumbWidth / options.outWidth;
		        if (imgHeight <= 0 || imgHeight > thumbWidth)
		        	imgHeight = 90;
		        
		        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbWidth, imgHeight, true);
		        
				bmp.recycle();
				msg.thumbData = bmpToByteArray(thumbBmp, true);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				wxapi.sendReq(req);
			}
		}
    else if (type == SHARE_TYPE_SCREENNODE) {
    	Log.i("JNI", imagePath);
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        
		if(bmp != null)
		{
			int width = 607;
			int height = 1080;
			
			Bitmap bmp2x = Bitmap.createScaledBitmap(bmp, width, height, true);
			
			if(bmp2x != null) {
				WXImageObject imgObj = new WXImageObject(bmp2x);
				
		        WXMediaMessage msg = new WXMediaMessage();
		        msg.mediaObject = imgObj;
		        
		        BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inJustDecodeBounds = true;
		        BitmapFactory.decodeFile(imagePath, options);
		        
		        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 76, 135, true);
		        bmp.recycle();
		        msg.thumbData = bmpToByteArray(thumbBmp, true);
		        
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        req.transaction = String.valueOf(System.currentTimeMillis());
		        req.message = msg;
		        req.scene = SendMessageToWX.Req.WXSceneTimeline;
		        wxapi.sendReq(req);
			}
		}
    }
	}
	
	/**
	 * PNG is lossless, so the quality value 100 has no effect. The bitmap can be recycled before
	 * toByteArray because its pixels are already compressed into the stream.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * The listener is set before playback starts so that the stop event reaches Lua as
	 * PlayVoiceEnd. Each call replaces the listener on the shared player instance.
	 */
	public static void playAudio(String szPath)
	{
        final AudioPlayerHandler.AudioListener audioListener = new AudioPlayerHandler.AudioListener(){
            @Override
            public void onStop() {
            	PlayVoiceEnd();
            }
        };

		AudioPlayerHandler handler = AudioPlayerHandler.getInstance();
		handler.setAudioListener(audioListener);
		handler.startPlay(szPath);
	}

	public static void stopAudio()
	{
        AudioPlayerHandler handler = AudioPlayerHandler.getInstance();
        handler.stopPlayer();
	}
	
	public static void jniRecordVoiceTouchDown(String playerId)
	{
		AppActivity.instance.recordVoiceTouchDown(playerId);
	}

	public static void jniRecordVoiceTouchUp() 
	{
		AppActivity.instance.recordVoiceTouchUP();
	}
	
	public static void realEndVioce() {
		AppActivity.instance.realEndVioce();
    }
	
	public static Handler getUiHandler()
	{
		return AppActivity.instance.getUiHandler();
	}

	/**
	 * The first log reads batteryLevel outside the lock; the returned value is the one read while
	 * holding phone_battery_lock.
	 */
	public static int getBatteryLevel()
	{
		int battery_level;
		Log.d("getBatteryLevel", "java ---- batteryLevel --- "+ AppConstants.batteryLevel);
		AppConstants.phone_battery_lock.lock();
		battery_level = AppConstants.batteryLevel;
		Log.d("getBatteryLevel", "java ---- batteryLevel_return: --- "+ battery_level);
		AppConstants.phone_battery_lock.unlock();
        return battery_level;
	}
	
	public static void openSettingLocation() {
        Log.d("cocos2d-x debug info","===========================");
        AppActivity.instance.open_setting();
    }
	
	/**
	 * -1 means no Lua function is registered; callLuaFunc and pasteFromClipboardCallBack check for
	 * it before calling into Lua.
	 */
	public static int s_luaGlobalCallback = -1;
	public static int s_luaGlobalPasteClipboardCallback = -1;
    /**
     * retainLuaFunction keeps the Lua function referenced, so the handle stays valid for later
     * callLuaFunc calls.
     */
    public static void initLuaGlobalCallback(int luaCallback) {
        s_luaGlobalCallback = luaCallback;
        Cocos2dxLuaJavaBridge.retainLuaFunction(s_luaGlobalCallback);
    }
    
    public static String s_appId = "";
    public static void setAppId(String appId) {
    	s_appId = appId;
    }

    /**
     * Creates and registers a new API object on every call. The third argument asks the SDK to
     * check the app signature, and the id comes from setAppId.
     */
    public static IWXAPI registerWXApp() {
        IWXAPI wxApi= WXAPIFactory.createWXAPI(Cocos2dxHelper.getActivity(), s_appId, true);
        wxApi.registerApp(s_appId);
        return wxApi;
    }
    public IWXAPI getIWXAPI() {
    	return AppUtil.wx_api;
    }
 	/**
 	 * A message is dropped with an error log while no callback is set. Otherwise the call is
 	 * posted to the GL thread, where the Lua state runs. The buffer is read later on that thread,
 	 * so a caller must not change it after the call; every sender here builds a fresh one.
 	 */
 	public static void callLuaFunc(final StringBuffer strJsonData) {
        if(s_luaGlobalCallback == -1){
            Log.e("callLuaFunc", "s_luaGlobalCallback is not set");
            return;
        }
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
            	Log.d("java test", strJsonData.toString());
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_luaGlobalCallback, strJsonData.toString());
            }
        });
    }

    private static IWXAPI wx_api;

    /** 
    *  复制文本到剪贴板 
    *  @param text 文本 
    */ 
	public static void copyToClipboard(final String text){
		// Clipboard calls run on the UI thread. API level 12 and above use the content
		// ClipboardManager; HONEYCOMB itself (11) and below use the legacy text manager. The clip
		// label is empty.
		final AppActivity context = AppActivity.instance; 
		context.runOnUiThread(new Runnable() {
			@SuppressLint("NewApi") 
			public void run() {        
				if (sdk_version > Build.VERSION_CODES.HONEYCOMB){
					ClipboardManager clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE); 
					clip.setPrimaryClip(ClipData.newPlainText("", text));  
				}else{
					android.text.ClipboardManager clip = (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);  
					clip.setText(text); 	
				}
			}
		});
	}
    
	/**
     * Asks the UI handler to read the clipboard text.
     */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void pasteFromClipboard () {        
		// Only posts MSG_PASTE_CLIPBOARD to the activity's UI handler and returns nothing. The
		// text is expected back through pasteFromClipboardCallBack.
		Message msg = getUiHandler().obtainMessage();
		msg.what = HandlerConstant.MSG_PASTE_CLIPBOARD;
		getUiHandler().sendMessage(msg);
    }
	
	/**
	 * Sends the raw clipboard text, not JSON, to a separate callback on the GL thread. It is
	 * dropped with an error log if initLuaGlobalPasteClipboardCallback has not run.
	 */
	public static void pasteFromClipboardCallBack(final String info) {
		if(s_luaGlobalPasteClipboardCallback == -1){
            Log.e("callLuaFunc", "s_luaGlobalPasteClipboardCallback is not set");
            return;
        }
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
            	Log.d("java test", info);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_luaGlobalPasteClipboardCallback, info);
            }
        });
	}
	
	/**
	 * Must be called before any paste result can reach Lua; the function is retained like the main
	 * callback.
	 */
	public static void initLuaGlobalPasteClipboardCallback(int luaCallback) {
        s_luaGlobalPasteClipboardCallback = luaCallback;
        Cocos2dxLuaJavaBridge.retainLuaFunction(s_luaGlobalPasteClipboardCallback);
    }
	
	//获取Device UID
	public static String getDeviceUID() {
		// Reads the Settings.Secure android_id value through the activity's content resolver.
		AppActivity context = AppActivity.instance;  
	    return Settings.Secure.getString(context.getContentResolver(), "android_id");  
	}
	
	/**
	 * Streams the file in 1024-byte chunks into MD5. A missing file, a read error or an
	 * unavailable algorithm is printed and leaves the empty string as the result.
	 */
	public static String fileMD5(String path) {
		String value = "";
	       try {
	           File file = new File(path);
	           FileInputStream fis = new FileInputStream(file);
	           MessageDigest md = MessageDigest.getInstance("MD5");
	           byte[] buffer = new byte[1024];
	           int length = -1;
	           while ((length = fis.read(buffer, 0, 1024)) != -1) {
	               md.update(buffer, 0, length);
	           }
	           fis.close();
	           // Signum 1 makes the digest a non-negative number. %032x then restores leading
	           // zeros, so a digest starting with byte 0x0a still yields 32 hex digits beginning
	           // with 0a.
	           BigInteger bigInt = new BigInteger(1, md.digest());
	           System.out.println("文件md5值：" + bigInt.toString(16));
	           value = String.format("%032x", bigInt);
	       } catch (FileNotFoundException e) {
	           e.printStackTrace();
	       } catch (NoSuchAlgorithmException e) {
	           e.printStackTrace();
	       } catch (IOException e) {
	           e.printStackTrace();
	       }
	       return value;
	}
	
	/**
	* 获取签名信息 MD5
	*/
	public static String getSignMd5() {
		// Hashes only the first signing certificate of this package. The result is empty if the
		// package lookup fails.
		String s = "";
		try {
			PackageInfo packageInfo = AppActivity.instance.getPackageManager().getPackageInfo(AppActivity.instance.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature sign = packageInfo.signatures[0];
			s = encryptionMD5(sign.toByteArray());
		} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
		}
		return s;
	}

	/**
	 * Returns 32 lowercase hex digits, two per digest byte, or an empty string if MD5 is
	 * unavailable.
	 */
	public static String encryptionMD5(byte[] byteStr) {
		MessageDigest messageDigest = null;
		StringBuffer md5StrBuff = new StringBuffer();
		try{
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(byteStr);
			byte[] byteArray = messageDigest.digest();
			for (int i = 0; i< byteArray.length;i++) {
				// Masking with 0xFF turns a signed byte into 0 to 255, so -1 prints as ff rather
				// than ffffffff. A single digit such as a for 0x0a gets a leading 0.
				if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
					md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
				else
					md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}  
		return md5StrBuff.toString();
	}
	
	/**
	 * Tries eth1 first and then wlan0. It returns an empty string if neither exists, if there is
	 * no hardware address, or if a SocketException occurs.
	 */
	public static String getMacAddress() {
    	NetworkInterface intf;
    	StringBuffer buf = new StringBuffer();
    	String mac = "";
    	try {
			intf = NetworkInterface.getByName("eth1");
			if(intf == null)
				intf = NetworkInterface.getByName("wlan0");
			if(intf == null) {
				return "";
			}
	    	byte[] mcByte = intf.getHardwareAddress();
	    	if(mcByte == null) {
	    		return "";
	    	}
	    	
	    	for(byte b:mcByte) {
	    		// %02X on a Byte prints negative values as unsigned, so -1 gives FF; bytes 0x1A
	    		// and 0x2B produce "1A:2B:".
	    		buf.append(String.format("%02X:", b));
	    	}
	    	// Removes the trailing colon left by the loop.
	    	if(buf.length() > 0)
	    		buf.deleteCharAt(buf.length() - 1);
	    	mac = buf.toString();
		} catch (SocketException e) {
			mac = "";
			e.printStackTrace();
		}
    	return mac;
	}
	
	public static String getImei() {
		TelephonyManager telephonyManager = (TelephonyManager)AppActivity.instance.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission and throws SecurityException without it.
		return telephonyManager.getDeviceId();
	}
	
	/**
	 * Scanning runs in the activity; its result comes back to Lua through ReponseQrcodeScan.
	 */
	public static void qrcodeScan() {
		AppActivity.instance.qrcodeScan();
	}
	
	public static void ReponseQrcodeScan(final String code) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "ReponseQrcodeScan");
		appendJsonStrValue(jsonStr, "code", code);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
	}
	
	/**
	 * Parsing runs in the activity, and ReponseQrcodeParse delivers its result to Lua.
	 */
	public static void qrcodeParse(String data) {
		AppActivity.instance.qrcodeParse(data);
	}
	
	public static void ReponseQrcodeParse(final String code) {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		appendCallFuncName(jsonStr, "ReponseQrcodeParse");
		appendJsonStrValue(jsonStr, "code", code);
		jsonStr.append("}");
		callLuaFunc(jsonStr);
	}
	
	/**
	 * Posts the payment request to the UI thread, since the caller may be on the GL thread.
	 */
	public static void requestAliPay(final String orderInfo) {
        AppActivity.instance.runOnUiThread(
            new Runnable() {
                public void run() {
                    AlipayUtil.requestAliPay(orderInfo);
                }
            }
        );
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
     * Hyphens are stripped, so 12-34 becomes tel:1234, while spaces are kept.
     */
    public static void dial(String telNumber) {
    	// 打电话
	    Intent intent = new Intent(Intent.ACTION_DIAL);
	    intent.setData(Uri.parse("tel:" + telNumber.replace("-", "")));
	    AppActivity.instance.startActivity(intent);
    }
}
