/*
 * Static wrappers over the Bugly crash report SDK. init registers BUGLY_APP_ID. The Set methods
 * attach user id, scene tag, key-value data and the development-device flag to reports. log and
 * logCache control the log sent with them. Methods that need a context take the application
 * context from Cocos2dxHelper.getActivity(), so they need that activity to exist.
 */
package com.jaltavio;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxHelper;

public class BuglyUtil {
	//bugly appId
	public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

	public static void init(){
        // The false argument turns off the SDK's debug mode.
        CrashReport.initCrashReport(Cocos2dxHelper.getActivity().getApplicationContext(), BUGLY_APP_ID, false);
	}
	
	public static void logCache(int cacheSize){
        // cacheSize goes unchanged to BuglyLog.setCache.
        BuglyLog.setCache(cacheSize); //在bugly上报时一起上报的logcat的大小
	}
	
	public static void SetUserTag(int userTag) {
	    CrashReport.setUserSceneTag(Cocos2dxHelper.getActivity().getApplicationContext(), userTag);
	}
	
	public static void SetUserData(String key, String value) {
        CrashReport.putUserData(Cocos2dxHelper.getActivity().getApplicationContext(), key, value);
    }
	
	public static void SetDevelopDevice(boolean isDevelop){
        CrashReport.setIsDevelopmentDevice(Cocos2dxHelper.getActivity().getApplicationContext(), isDevelop);
	}
	
	public static void SetUserId(String userId){
	    CrashReport.setUserId(userId);
	}
	
	/**
	 * Types 1 to 4 log at debug, info, warn and error. Any other value, such as 5, logs at error
	 * level with the tag DEFAULT.
	 */
	public static void log(final int type, String errMsg){
	    switch(type){
	    case 1 : 
	        BuglyLog.d("DEBUG", errMsg);
	        break;
	    case 2 : 
	        BuglyLog.i("INFO", errMsg);
            break;
	    case 3 : 
	        BuglyLog.w("WARN", errMsg);
            break;
	    case 4 : 
	        BuglyLog.e("ERROR", errMsg);
            break;
	    default : 
	        BuglyLog.e("DEFAULT", errMsg);
            break;
	    }
	    
	}
}
