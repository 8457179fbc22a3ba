package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * The host's part, as Android plays it: Robolectric creates XYApplication and launches
 * AppActivity, FileDownloader's service is bound, and each activity of this app that the code
 * starts is created; like Android's, BitmapFactory gives null for what is not an image. What Lua
 * is handed is kept in {@link #lua}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    protected final ByteArrayOutputStream lua = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    protected Application app;
    protected ActivityController<AppActivity> main;

    @Before
    public void launch() {
        System.setOut(new PrintStream(lua, true) {
            @Override
            public void write(byte[] buf, int off, int len) {
                super.write(buf, off, len);
                console.write(buf, off, len);
            }
        });
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3082019a30820103a0030201020204")};
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service)
                .create().get().onBind(service);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(), binder);
        main = Robolectric.buildActivity(AppActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    }

    @After
    public void restore() {
        System.setOut(console);
    }

    /** Runs the main looper, creates the activities of this app that were started, in order, and returns the other Intents. */
    protected List<Intent> pump() throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<Intent>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        List<Intent> others = new ArrayList<Intent>();
        for (Intent intent : started) {
            ComponentName component = intent.getComponent();
            if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                System.out.println("Started " + intent);
                others.add(intent);
            } else if (component.getClassName().equals(AppActivity.class.getName())) {
                main.newIntent(intent);
            } else {
                Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup();
            }
        }
        if (!started.isEmpty()) {
            others.addAll(pump());
        }
        return others;
    }

    /** Lets the looper's clock, and real time, run for background work. */
    protected void runFor(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            pump();
        }
    }

    /** Counts what Lua was handed that holds text. */
    protected int lua(String text) {
        return lua.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    /** The last message with this funcName that Lua was handed, or null. */
    protected JSONObject message(String funcName) throws JSONException {
        JSONObject found = null;
        for (String line : lua.toString().split("\n")) {
            if (line.contains("\"funcName\":\"" + funcName + "\"")) {
                found = new JSONObject(line.substring(line.indexOf('{')));
            }
        }
        return found;
    }

    protected File png(String name, BufferedImage image) throws IOException {
        File file = new File(app.getFilesDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }
}
