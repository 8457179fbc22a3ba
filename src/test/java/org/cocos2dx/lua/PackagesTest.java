/*
 * Checks file downloads and crash-report setup. A local HTTP server serves 200 KiB of seeded
 * random bytes and records the X-Token header, and DownloadUitl must save the file byte for byte,
 * send the header given as a JSON array, report progress and exactly one completion per tag to
 * Lua, with status completed for served paths and error for an unknown one. The Bugly test sets
 * values through BuglyUtil and reads them back from CrashReport.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.download.DownloadUitl;
import com.jaltavio.BuglyUtil;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.qs.AppUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;

public class PackagesTest extends Host {

    @Test
    public void downloadLandsTheFileAndReports() throws Exception {
        final byte[] body = new byte[200 * 1024];
        // A fixed seed gives the same body on every run.
        new Random(7).nextBytes(body);
        // An array so the anonymous handler, running on the server's thread, can hand back the
        // header it saw.
        final String[] token = new String[1];
        // Port 0 lets the system pick a free port, read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/room.bin", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                token[0] = exchange.getRequestHeaders().getFirst("X-Token");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        File file = new File(app.getFilesDir(), "room.bin");
        try {
            AppUtil.initLuaGlobalCallback(1);
            // The header goes as a JSON array of "Name: value" lines.
            DownloadUitl.download(url + "/room.bin", file.getPath(), "tag1", "[\"X-Token: abc\"]", 0, 1, 2);
            runFor(3000);
            // Checked before the next download, whose request would replace the recorded header.
            assertEquals("abc", token[0]);
            DownloadUitl.download(url + "/room.bin", file.getPath() + "2", "tag2", "X-Token", 0, 1, 0);
            // No context serves /missing, so the server answers 404 and the download ends in
            // error.
            DownloadUitl.download(url + "/missing", file.getPath() + "3", "tag3", "", 0, 1, 0);
            runFor(3000);
        } finally {
            // Stopped in finally so the port is freed even when a step throws.
            server.stop(0);
        }
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertTrue(lua("{\"funcName\":\"fileDownloadProgress\",\"tag\":\"tag1\"") > 0);
        // The trailing comma pins the whole status value, and the count of 1 means one completion
        // per tag.
        assertEquals(1, lua("{\"funcName\":\"fileDownloadCompleted\",\"tag\":\"tag1\",\"status\":" + FileDownloadStatus.completed + ","));
        assertEquals(1, lua("{\"funcName\":\"fileDownloadCompleted\",\"tag\":\"tag2\",\"status\":" + FileDownloadStatus.completed + ","));
        assertEquals(1, lua("{\"funcName\":\"fileDownloadCompleted\",\"tag\":\"tag3\",\"status\":" + FileDownloadStatus.error + ","));
    }

    @Test
    public void crashReportCallsReachBugly() {
        BuglyUtil.init();
        BuglyUtil.logCache(100);
        BuglyUtil.SetUserTag(5);
        BuglyUtil.SetUserData("room", "8848");
        BuglyUtil.SetDevelopDevice(true);
        BuglyUtil.SetUserId("u1001");
        // One log call for each type from 1 to 5.
        for (int type = 1; type <= 5; type++) {
            BuglyUtil.log(type, "log " + type);
        }
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertEquals("u1001", CrashReport.getUserId());
        assertEquals("8848", CrashReport.getUserData(app, "room"));
        assertEquals(5, CrashReport.getUserSceneTagId(app));
    }
}
