/*
 * Distinct integer codes 1 to 8 for recording, playback, volume, message, clipboard, location and
 * emulator-check events, so one int can identify each kind.
 */
package com.torletor.configs;

public class HandlerConstant {
    public static final int HANDLER_RECORD_FINISHED = 1;
    public static final int HANDLER_STOP_PLAY = 2;
    public static final int RECEIVE_MAX_VOLUME = 3;
    public static final int RECORD_AUDIO_TOO_LONG = 4;
    public static final int MSG_RECEIVED_MESSAGE = 5;
    public static final int MSG_PASTE_CLIPBOARD = 6;//复制到粘贴板
    public static final int MSG_REQUEST_LOCATION = 7;//定位
    public static final int MSG_CHECK_ENULATOR = 8;//检测模拟器
}
