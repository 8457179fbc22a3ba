/*
 * Drives CameraUtil's photo pick and camera capture, answering each started Intent through the
 * activity's shadow, and checks the AfterTakePickture path Lua receives. A picked photo within the
 * 600 by 600 request is sent as is, a larger one goes through a crop Intent first and only the
 * crop's output is reported, and a cancelled camera or crop sends nothing new.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.camera.CameraUtil;
import com.qs.AppUtil;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

public class CameraTest extends Host {

    @Before
    public void register() {
        AppUtil.initLuaGlobalCallback(1);
    }

    /**
     * Asks for a gallery pick limited to 600 by 600, answers it with a new black PNG of the given
     * size, and returns that file's path.
     */
    private String pick(int width, int height) throws Exception {
        CameraUtil.requestOpenPhoto(1, 600, 600);
        Intent picker = pump().get(0);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File photo = png("photo.png", new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB));
        shadowOf(main.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo.getPath();
    }

    /**
     * The file the started Intent told the camera or cropper to write.
     */
    private static File output(Intent intent) {
        return new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    @Test
    public void pickedOrTakenPhotoReachesLua() throws Exception {
        String photo = pick(300, 200);
        assertEquals(photo, message("AfterTakePickture").getString("path"));

        CameraUtil.requestOpenCamera(0, 600, 600);
        Intent camera = pump().get(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(main.get()).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // After a cancel the latest message still holds the picked photo's path.
        assertEquals(photo, message("AfterTakePickture").getString("path"));

        CameraUtil.requestOpenCamera(0, 600, 600);
        camera = pump().get(0);
        // Writes an 800 by 700 image where the camera was told to; unlike a picked photo of that
        // size, it is reported without a crop step.
        ImageIO.write(new BufferedImage(800, 700, BufferedImage.TYPE_INT_RGB), "png", output(camera));
        shadowOf(main.get()).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(output(camera).getPath(), message("AfterTakePickture").getString("path"));
    }

    @Test
    public void largePhotoIsCroppedFirst() throws Exception {
        pick(800, 700);
        // 800 by 700 exceeds the 600 by 600 request, so nothing reaches Lua yet and a crop Intent
        // is started instead.
        assertNull(message("AfterTakePickture"));
        Intent crop = pump().get(0);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        assertEquals(600, crop.getIntExtra("outputX", 0));
        ImageIO.write(new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "png", output(crop));
        shadowOf(main.get()).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(output(crop).getPath(), message("AfterTakePickture").getString("path"));

        pick(800, 700);
        shadowOf(main.get()).receiveResult(pump().get(0), Activity.RESULT_CANCELED, null);
        // The cancelled crop sends nothing, so the message appears once in the whole test.
        assertEquals(1, lua("AfterTakePickture"));
    }
}
