/*
 * Shares text, images and links to WeWork through the Tencent WeWork SDK. init must run first: it
 * stores the schema, app id and agent id in static fields, then creates and registers the IWWAPI
 * instance that every share method sends through. share picks a share method from an integer type.
 * Image and link shares first write a PNG into a folder on external storage and send only when
 * that write reports success. Package name, app label and icon all come from AppActivity.instance.
 */
package com.bralanix;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.qs.AppUtil;
import com.qs.xy.xyqp.aid.R;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaText;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import org.cocos2dx.lua.AppActivity;

public class WeworkUtil {
    /**
     * Assigned only in init, so calling any share method before init throws a NullPointerException
     * here.
     */
    private static IWWAPI iwwapi;
    private static String SCHEMA = "";
    private static String APPID = "";
    private static String AGENTID = "";
    /**
     * shareText and shareImage pass this handler to sendMessage; shareLink sends without it. Only
     * auth responses are narrowed to WWAuthMessage.Resp.
     */
    static IWWAPIEventHandler callback = new IWWAPIEventHandler() {
        public void handleResp(BaseMessage resp) {
            if (resp instanceof WWAuthMessage.Resp){
                //是登录消息回调
                WWAuthMessage.Resp rsp = (WWAuthMessage.Resp) resp;
                if (rsp.errCode == -1 || rsp.errCode == 1 || rsp.errCode != 0) {
                }
            }
        }
    };
    /**
     * The three fields are set before registerApp because the message builders later copy APPID
     * and AGENTID from them, and registration uses SCHEMA.
     */
    public static void init(String schema,String appid,String agentid){
        SCHEMA=schema;
        APPID=appid;
        AGENTID=agentid;
        iwwapi =  WWAPIFactory.createWWAPI(AppActivity.instance);
        iwwapi.registerApp(SCHEMA);
    }
    /**
     * Type 1 shares link with title and message, types 2 and 3 both share the image at path under
     * the display name share.png, type 4 shares message as text, and any other value does nothing.
     */
    public static void share(String title,String message,String path,String link,int shareType)
    {
        switch (shareType){
            case 1: shareLink(link,title,message);break;
            case 2: shareImage(path,"share.png");break;
            case 3: shareImage(path,"share.png");break;
            case 4: shareText(message);break;
            default: break;

        }
    }
    public static void shareText(String text)
    {
        WWMediaText txt = new WWMediaText(text);
        txt.appPkg = AppActivity.instance.getPackageName();
        txt.appName = AppActivity.instance.getString(R.string.app_name);
        txt.appId = APPID;
        txt.agentId = AGENTID;
        iwwapi.sendMessage(txt, callback);
    }
    /**
     * The image is copied to a new timestamped file, for example qsWeWorkShareImage12345.png.
     * filePath points at that copy, while filename is only the name shown to the receiver. If the
     * copy fails, nothing is sent.
     */
    public static void shareImage(String path,String filename)
    {
		// 1、初始化消息
        String s = getImageSavePath("qsWeWorkShareImage"+String.valueOf(System.currentTimeMillis())+".png");
        if(copyFile(path,s)) {
            WWMediaImage img = new WWMediaImage();
            img.filePath = s;
            img.fileName = filename;
            img.appPkg = AppActivity.instance.getPackageName();
            img.appName = AppActivity.instance.getString(R.string.app_name);
            img.appId = APPID;
            img.agentId = AGENTID;
            // 2、调用sendMessage方法分享内容
            iwwapi.sendMessage(img, callback);
        }
    }
    /**
     * The app icon is scaled to 64x64, encoded to bytes and written to a timestamped file. That
     * file's local path is sent as thumbUrl, and the link is sent only if the write succeeded.
     */
    public static void shareLink(String url,String title,String content)
    {
		// 1、初始化链接消息
        Bitmap b = BitmapFactory.decodeResource(AppActivity.instance.getResources(), R.drawable.icon);
        Bitmap resize = Bitmap.createScaledBitmap(b, 64, 64, true);
        b.recycle();
        byte[] imgSrc = AppUtil.bmpToByteArray(resize, true);
        String s = getImageSavePath("qsWeWorkShareIcon"+String.valueOf(System.currentTimeMillis())+".png");
        if(createFileWithByte(imgSrc,s)) {
            WWMediaLink link = new WWMediaLink();
            link.webpageUrl = url;
            link.title = title;
            link.description = content;
            link.thumbUrl = s;
            link.appPkg = AppActivity.instance.getPackageName();
            link.appName =  AppActivity.instance.getString(R.string.app_name);
            link.appId = APPID;
            link.agentId = AGENTID;
            iwwapi.sendMessage(link);
        }
    }
    /**
     * For content URIs, queries the MediaStore DATA column and returns the first row. An empty
     * result or any exception gives null. For file URIs the path is returned as is, and any other
     * scheme also gives null.
     */
    public static String getPath(Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try {
                cursor = AppActivity.instance.getContentResolver().query(uri, projection, null, null, null);
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
            }
            finally {
                // Closing in finally covers both the early return from the first row and the
                // exception path.
                if (cursor != null)
                    cursor.close();
            }
            return null;
        }
        else
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }
    /**
     * Any existing file at newPath is deleted first. Returns true only when oldPath exists and the
     * full copy completes. A missing source gives false, and an I/O error prints the stack trace
     * and gives false.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            File newfile = new File(newPath);
            if (newfile.exists() && newfile.isFile()) {
                newfile.delete();
            }

            int byteread = 0; // 读取的字节数
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                // try-with-resources closes both streams before true is returned.
                try (InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1024];
                    // Copies in 1024-byte chunks, writing only the byteread bytes of the last,
                    // possibly partial, chunk.
                    while ((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Replaces any file at filepath with exactly the bytes of b. Returns true unless deleting,
     * creating or writing throws.
     */
    public static boolean createFileWithByte(byte[] b, String filepath) {
        boolean flag = true;
        File file = new File(filepath);
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            if(file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(b);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /*
     * @Title: getImageSavePath
     * @Description: 获取保存图片路径
     * @param picName:图片名称
     * @return 保存路径
     */
    public static String getImageSavePath(String picName){
        // A null or empty name returns null before any folder is created.
        if (TextUtils.isEmpty(picName)){
            return null;
        }
        // The xyqpWework folder at the root of external storage is created on first use, including
        // any missing parents.
        File destDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "xyqpWework");
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        return destDir.getAbsolutePath() + File.separator + picName;
    }

}
