/*
 * Checks both QR paths that report to Lua. Scanning starts the external scanner's Intent and the
 * test answers it itself: a cancel sends no ReponseQrcodeScan, while an OK result's SCAN_RESULT is
 * sent as code, quotes and backslashes surviving the JSON. Parsing draws a QR code into a PNG and
 * expects its text back, and expects "" for a blank image.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qs.AppUtil;

import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

public class QrcodeTest extends Host {

    @Before
    public void register() {
        AppUtil.initLuaGlobalCallback(1);
    }

    @Test
    public void scanSendsTheScannersText() throws Exception {
        AppUtil.qrcodeScan();
        Intent scan = pump().get(0);
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(main.get()).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertNull(message("ReponseQrcodeScan"));

        AppUtil.qrcodeScan();
        scan = pump().get(0);
        shadowOf(main.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://example.com/room/8848"));
        assertEquals("https://example.com/room/8848", message("ReponseQrcodeScan").getString("code"));

        AppUtil.qrcodeScan();
        // Quotes and a backslash check that the text is escaped in the JSON sent to Lua.
        shadowOf(main.get()).receiveResult(pump().get(0), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "say \"8848\" \\o/"));
        assertEquals("say \"8848\" \\o/", message("ReponseQrcodeScan").getString("code"));
    }

    @Test
    public void parseDecodesTheImage() throws Exception {
        // A 200 by 200 module matrix, margin included, so each matrix cell maps to one pixel.
        BitMatrix matrix = new QRCodeWriter().encode("ROOM:8848", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Set cells are drawn black (0) and clear ones white (0xffffff).
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        AppUtil.qrcodeParse(png("qr.png", image).getPath());
        assertEquals("ROOM:8848", message("ReponseQrcodeParse").getString("code"));

        // A new BufferedImage is all black, so no code is found and "" is sent.
        AppUtil.qrcodeParse(png("plain.png", new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB)).getPath());
        assertEquals("", message("ReponseQrcodeParse").getString("code"));
    }
}
