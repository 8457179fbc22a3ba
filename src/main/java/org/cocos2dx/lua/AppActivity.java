/*
 * A Cocos2dx activity that serves native requests: it records AMR voice notes with a time limit,
 * starts an external QR scanner or decodes a QR code from an image file, reads the clipboard, and
 * opens location settings, handing each result to AppUtil. Creation publishes it in the static
 * instance and registers AppConstants.receiver. Work that must run later goes through uiHandler on
 * the main looper. A finished recording is reported by a HANDLER_RECORD_FINISHED message, and a
 * delayed RECORD_AUDIO_TOO_LONG message ends a recording at the limit as if the finger were
 * lifted.
 */
package org.cocos2dx.lua;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;

import com.camera.CameraUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.qs.AppConstants;
import com.qs.AppUtil;
import com.torletor.configs.HandlerConstant;
import com.torletor.configs.SysConstant;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Replaced by each onCreate, so it names the latest created activity.
     */
    public static AppActivity instance;

    /** Apart from CameraUtil's request codes 1 to 3. */
    private static final int REQUEST_QRCODE_SCAN = 4;

    /**
     * Non-null only while a recording is going; realEndVioce tests it to tell whether one is.
     */
    private MediaRecorder recorder;
    /**
     * Path of the latest recording, kept after it stops so the finish message can carry it.
     */
    private String voicePath;
    /**
     * elapsedRealtime in milliseconds when the recording started; the length sent on touch-up is
     * measured from it.
     */
    private long voiceStart;

    /**
     * Bound to the main looper, so messages sent from any thread are handled on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HandlerConstant.HANDLER_RECORD_FINISHED:
                    // arg1 carries the length in milliseconds, and dividing by 1000f gives
                    // seconds, e.g. 2000 becomes 2.0.
                    AppUtil.RecordVoiceEnd((String) msg.obj, msg.arg1 / 1000f);
                    break;
                case HandlerConstant.RECORD_AUDIO_TOO_LONG:
                    // At the limit the recording ends like a finger lift, so its path and length
                    // are still sent.
                    recordVoiceTouchUP();
                    break;
                case HandlerConstant.MSG_PASTE_CLIPBOARD:
                    ClipData clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
                    // With no primary clip "" is sent; otherwise the first item is coerced to
                    // text, so a non-text item still yields a string.
                    AppUtil.pasteFromClipboardCallBack(clip == null ? "" : clip.getItemAt(0).coerceToText(AppActivity.this).toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        registerReceiver(AppConstants.receiver, AppConstants.filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 is the scanner's; every other code goes to CameraUtil.
        if (requestCode == REQUEST_QRCODE_SCAN) {
            // A cancelled scan sends nothing to Lua.
            if (resultCode == RESULT_OK) {
                AppUtil.ReponseQrcodeScan(data.getStringExtra("SCAN_RESULT"));
            }
        } else {
            CameraUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    /** 微信登录返回: WXEntryActivity hands on the Intent with the login code in WXCODE. */
    public void CallBack(Intent intent) {
        AppUtil.ReponseWXCode(intent.getStringExtra("WXCODE"));
    }

    public void recordVoiceTouchDown(String playerId) {
        // Ends any recording already going, unreported, so a second touch-down doesn't leave the
        // earlier recorder running.
        realEndVioce();
        // A new file per recording, e.g. player 10086 gives files/10086_<millis>.amr.
        voicePath = getFilesDir() + "/" + playerId + "_" + System.currentTimeMillis() + ".amr";
        recorder = new MediaRecorder();
        // MediaRecorder needs source, then output format, then encoder and output file before
        // prepare; another order makes it throw.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(voicePath);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            // On failure the recorder is released and cleared and no limit timer is set, so a
            // later touch-up finds no recording and sends nothing.
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        voiceStart = SystemClock.elapsedRealtime();
        // MAX_SOUND_RECORD_TIME is in seconds; times 1000 gives the delay in milliseconds.
        uiHandler.sendEmptyMessageDelayed(HandlerConstant.RECORD_AUDIO_TOO_LONG, (long) (SysConstant.MAX_SOUND_RECORD_TIME * 1000));
    }

    public void recordVoiceTouchUP() {
        // Measured before stopping, in whole milliseconds.
        int length = (int) (SystemClock.elapsedRealtime() - voiceStart);
        // Sends only when a recording was really stopped, so a lift after the limit, or with none
        // going, sends nothing.
        if (realEndVioce()) {
            uiHandler.obtainMessage(HandlerConstant.HANDLER_RECORD_FINISHED, length, 0, voicePath).sendToTarget();
        }
    }

    /** Ends the recording without sending it; false when none is going. */
    public boolean realEndVioce() {
        if (recorder == null) {
            return false;
        }
        // Cancels the limit timer so it can't end a later recording.
        uiHandler.removeMessages(HandlerConstant.RECORD_AUDIO_TOO_LONG);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet.
            e.printStackTrace();
        }
        // Released even when stop threw, so the microphone is freed.
        recorder.release();
        recorder = null;
        return true;
    }

    public void open_setting() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public void qrcodeScan() {
        // An implicit Intent to an external scanner app; its answer comes back to onActivityResult
        // with REQUEST_QRCODE_SCAN.
        startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_QRCODE_SCAN);
    }

    /** Sends the text of the QR code in the image at path, or "" when there is none. */
    public void qrcodeParse(String path) {
        String code = "";
        // decodeFile gives null for a missing file or one that isn't an image; then "" is sent.
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp != null) {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            // One ARGB int per pixel, read row by row with a stride of width.
            int[] pixels = new int[width * height];
            bmp.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                // HybridBinarizer turns the luminance into black and white for QRCodeReader; a
                // ReaderException, as when no QR code is found, leaves code as "".
                code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels)))).getText();
            } catch (ReaderException e) {
                e.printStackTrace();
            }
        }
        AppUtil.ReponseQrcodeParse(code);
    }
}
