/*
 * Checks device services reached through AppUtil: clipboard copy and paste into a separately
 * registered Lua function, the battery level kept from ACTION_BATTERY_CHANGED broadcasts, the
 * Android ID, IMEI and the MD5 of the package signature, a file's MD5, the Intents for location
 * settings, a web link and the dialer, and that the application reports running in its main
 * process.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qs.AppUtil;
import com.qs.xy.xyqp.aid.XYApplication;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;

import org.junit.Test;

public class DeviceTest extends Host {

    @Test
    public void pasteSendsTheClipboardText() throws Exception {
        AppUtil.copyToClipboard("Room 123456");
        // Paste results go to Lua function 2, registered apart from the general callback.
        AppUtil.initLuaGlobalPasteClipboardCallback(2);
        AppUtil.pasteFromClipboard();
        // The paste is posted to the main looper, so it runs only once pumped.
        pump();
        assertEquals(1, lua("Lua function 2 <- Room 123456"));
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        AppUtil.pasteFromClipboard();
        pump();
        // With the clip cleared the sent text is empty, so the line ends right after the arrow.
        assertEquals(1, lua("Lua function 2 <- " + System.lineSeparator()));
    }

    @Test
    public void batteryLevelFollowsTheBroadcast() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 100));
        pump();
        // 37 of scale 100 gives 37.
        assertEquals(37, AppUtil.getBatteryLevel());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 200));
        pump();
        // 50 of scale 200 gives 25.
        assertEquals(25, AppUtil.getBatteryLevel());
    }

    @Test
    public void deviceFactsAreTheDevices() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), "android_id", "9774d56d682e549c");
        assertEquals("9774d56d682e549c", AppUtil.getDeviceUID());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", AppUtil.getImei());
        // Expects the MD5 of the first signature that Host installs, as lowercase hex.
        byte[] sign = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).signatures[0].toByteArray();
        assertEquals(hex(MessageDigest.getInstance("MD5").digest(sign)), AppUtil.getSignMd5());

        File file = new File(app.getFilesDir(), "room.txt");
        Files.write(file.toPath(), "room 36".getBytes("UTF-8"));
        assertEquals("07f95b38cabc749d9c7d595428913bce", AppUtil.fileMD5(file.getPath()));
        // A missing file gives "" rather than an exception.
        assertEquals("", AppUtil.fileMD5(file.getPath() + ".missing"));
    }

    /**
     * Two lowercase hex digits per byte; a negative byte prints as its unsigned value, e.g. -1
     * gives "ff".
     */
    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    @Test
    public void systemScreensOpen() throws Exception {
        AppUtil.openSettingLocation();
        AppUtil.open_url("https://example.com/room?id=8848");
        AppUtil.dial("400-123-4567");
        // The three Intents come back in the order they were started.
        List<Intent> started = pump();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.get(0).getAction());
        assertEquals(Intent.ACTION_VIEW, started.get(1).getAction());
        assertEquals("https://example.com/room?id=8848", started.get(1).getDataString());
        assertEquals(Intent.ACTION_DIAL, started.get(2).getAction());
        // The dashes are dropped: "400-123-4567" becomes "tel:4001234567".
        assertEquals("tel:4001234567", started.get(2).getDataString());
    }

    @Test
    public void appRunsInItsMainProcess() {
        assertTrue(XYApplication.instance.isMainProcess());
    }
}
