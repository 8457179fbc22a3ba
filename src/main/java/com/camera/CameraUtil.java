/*
 * Lets the app pick a gallery image or take a camera photo, optionally crops it square with the
 * system crop activity, and reports the final file path through AppUtil.AfterTakePickture. The
 * request methods store the crop settings in static fields through checkInit, then start an
 * activity with a request code. The host activity must forward its results to onActivityResult,
 * which dispatches on that code. A gallery or camera image is measured and goes to crop only when
 * it is larger than the target in both dimensions. The crop's own result then returns as
 * PHOTO_REQUEST_CUT. A new request overwrites the settings of any request still pending, because
 * they are shared static state.
 */
package com.camera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.qs.AppUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * @brief 照片工具类
 */

public class CameraUtil {
	
	/**
	 * Shared directory for the camera output file and the crop output file; checkInit creates it
	 * when missing.
	 */
	private static String savePath = Environment.getExternalStorageDirectory() + "/CropImage/";
	/**
	 * Fixed name, so each crop overwrites the file of the previous one.
	 */
	private static String cropFileName = "temp_cop_file.jpg";
	
	private static final String CAMERA_FILE_NAME = "temp_camera_name.jpg";
	/**
	 * onActivityResult tells the three flows apart only by these codes, so the values must stay
	 * distinct.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;
	private static final int PHOTO_REQUEST_CUT = 3;
	private static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * Set by checkInit on each open request. requestCropImage skips checkInit, so it crops with
	 * the last values stored or with these defaults.
	 */
	private static boolean s_needCrop = true;
	private static int s_needWidth = 600;
	private static int s_needHeight = 600;

	private static void checkInit(int needCrop, int needWidth, int needHeight) {
		// Only 1 turns cropping on; 0 or any other value turns it off.
		s_needCrop = (needCrop == 1);
		s_needWidth = needWidth;
		s_needHeight = needHeight;
		File cropPath = new File(savePath);
		if (!cropPath.exists()) {
			cropPath.mkdirs();
		}
	}
	
	public static void requestOpenPhoto(int needCrop, int needWidth,
			int needHeight) {

		checkInit( needCrop, needWidth, needHeight);

		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(IMAGE_UNSPECIFIED);
		Cocos2dxHelper.getActivity().startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	public static void requestOpenCamera(int needCrop, int needWidth,
			int needHeight) {
		checkInit( needCrop, needWidth, needHeight);

		// The stale file is deleted first because onActivityResult takes the file's existence as
		// the sign that a photo was taken.
		File file = new File(savePath + CAMERA_FILE_NAME);
		if (file.exists()) {
			file.delete();
		}
		Uri imageUri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		Cocos2dxHelper.getActivity().startActivityForResult(intent,  PHOTO_REQUEST_CAMERA);
	}

	/**
	 * Crops an existing file directly, with no size check; the result also returns under
	 * PHOTO_REQUEST_CUT.
	 */
	public static void requestCropImage(String filepath) {
		File file = new File(filepath);
        Uri imageUri = Uri.fromFile(file);
        
        crop(imageUri);
	}
	
	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	private static void crop(Uri uri) {
		
		File file = new File(savePath, cropFileName);
		Uri imageUri = Uri.fromFile(file);
		
		// Asks for a 1:1 crop scaled to s_needWidth by s_needHeight, 600 by 600 with the defaults.
		// return-data false makes the image go to the EXTRA_OUTPUT file instead of coming back in
		// the result Intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", s_needWidth);
		intent.putExtra("outputY", s_needHeight);
	    intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		Cocos2dxHelper.getActivity().startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * Returns null for a null URI or an unknown scheme. File and scheme-less URIs use their path
	 * as is. Content URIs are looked up through the MediaStore DATA column of the first row.
	 */
	private static String getFullPathByUri(Uri uri) {
	      String fullPath = null;
	      if(uri != null) {
	         String scheme = uri.getScheme();
	         if(scheme == null) {
	            fullPath = uri.getPath();
	         } else if(ContentResolver.SCHEME_FILE.equals(scheme)) {
	            fullPath = uri.getPath();
	         } else if(ContentResolver.SCHEME_CONTENT.equals(scheme)) {
	            Cursor cursor = Cocos2dxHelper.getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
	            if(cursor != null) {
	               if(cursor.moveToFirst()) {
	                  int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
	                  if(index > -1) {
	                     fullPath = cursor.getString(index);
	                  }
	               }
	               cursor.close();
	            }
	         }
	      }
	      return fullPath;
	   }

	   /**
	    * Returns null when the stream cannot be opened. try-with-resources closes the stream on
	    * every path.
	    */
	   private static Bitmap decodeUriAsBitmap(Uri uri) {
	      Bitmap bitmap = null;
	      try (InputStream stream = Cocos2dxHelper.getActivity().getContentResolver().openInputStream(uri)) {
	         bitmap = BitmapFactory.decodeStream(stream);
	      } catch(IOException e) {
	         e.printStackTrace();
	         return null;
	      }
	      return bitmap;
	   }

	/**
	 * resultCode is checked only for the crop, whose output file may be left from an earlier crop.
	 * Otherwise the outcome is judged by whether data or the expected file is present.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			// A null data Intent means nothing was picked, so nothing is reported.
			if (data != null) {

				Uri uri = data.getData(); 
				
		        String cameraPath = getFullPathByUri(uri);
		        BitmapFactory.Options options = new BitmapFactory.Options();
		        // inJustDecodeBounds fills only outWidth and outHeight; no pixels are loaded.
		        options.inJustDecodeBounds = true;
		        BitmapFactory.decodeFile(cameraPath, options);
				Log.e("uri path:", String.valueOf(cameraPath));

				// With a 600 by 600 target, a 1200 by 800 image goes to crop. A 1200 by 500 image
				// is reported unchanged because its height is not above 600.
				if (s_needCrop && options.outWidth > s_needWidth && options.outHeight > s_needHeight) {
					crop(uri);
				}else{
					AppUtil.AfterTakePickture(cameraPath);
				}
				
			}
			
		} else if (requestCode == PHOTO_REQUEST_CAMERA) {
			
			File file = new File(savePath + CAMERA_FILE_NAME);

			if (file.exists()) {
				Uri uri = Uri.fromFile(file); 
				
		        String cameraPath = getFullPathByUri(uri);
		        Log.e("uri path:", cameraPath);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(cameraPath, options);
				
				if (s_needCrop && options.outWidth > s_needWidth && options.outHeight > s_needHeight) {
					crop(uri);
				}else{
					AppUtil.AfterTakePickture(cameraPath);
				}
			}

		} else if (requestCode == PHOTO_REQUEST_CUT) {
			
			File file = new File(savePath, cropFileName);
	
			if(resultCode == Activity.RESULT_OK && file.exists()){
				
				Uri uri = Uri.fromFile(file);
		        // The decoded bitmap only checks that the crop output can be read. It is recycled
		        // at once, and the path is reported whether or not decoding worked.
		        Bitmap bitmap  = decodeUriAsBitmap(uri);
		        
		        
		        if(bitmap == null){
		        	Log.e("cocos2d-x", "bitmap is null");
		        }else{
		        	bitmap.recycle();
		        }
				
				AppUtil.AfterTakePickture(savePath + cropFileName);
			}
		}
	}
}
