/*
 * Starts a FileDownloader task for one URL and relays its progress and final state to Lua as
 * hand-built JSON. The int flags count as true only when 1. The optional headers argument is a
 * JSON array whose elements each go to addHeader. The listener forwards progress to onProgress,
 * and sends completed, paused, error and warn all to onCompleted, so Lua tells them apart by the
 * status field. The tag set here is read back in each callback to say which download an event
 * belongs to.
 */
package com.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qs.AppUtil;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @brief 大文件下载工具类
 */

public class DownloadUitl {

	/**
	 * autoRetryTimes is passed through unchanged.
	 */
	public static void download(String url, String filePath, String tag, String headers,
			int wifiRequired, int forceReDownload, int autoRetryTimes) {

		BaseDownloadTask task = FileDownloader.getImpl().create(url);
		if (headers != null && !headers.equals("")) {
			try {
				// Each array element goes whole to the single-argument addHeader. If the text does
				// not parse, the stack trace is printed and the download still starts.
				JSONArray jsonheader = new JSONArray(headers);
				if (jsonheader.length() > 0) {
					for (int i = 0; i < jsonheader.length(); i++) {
						task.addHeader(jsonheader.getString(i));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The listener calls onProgress and onCompleted on the task's behalf. start() queues the
		// task, and this method returns without waiting.
		task.setWifiRequired(wifiRequired == 1)
						.setForceReDownload(forceReDownload == 1)
						.setAutoRetryTimes(autoRetryTimes)
						.setPath(filePath)
						.setTag(tag)
						.setListener(
								new FileDownloadListener() {

									// pending, connected, blockComplete and retry do nothing, so
									// Lua hears nothing until bytes arrive or the task ends.
									@Override
									protected void pending(BaseDownloadTask task,
											int soFarBytes, int totalBytes) {

									}

									@Override
									protected void connected(
											BaseDownloadTask task, String etag,
											boolean isContinue, int soFarBytes,
											int totalBytes) {

									}

									@Override
									protected void progress(BaseDownloadTask task,
											int soFarBytes, int totalBytes) {
										onProgress(task.getTag().toString(), soFarBytes, totalBytes, task.getSpeed());
									}

									@Override
									protected void blockComplete(
											BaseDownloadTask task) {
									}

									@Override
									protected void retry(
											final BaseDownloadTask task,
											final Throwable ex,
											final int retryingTimes,
											final int soFarBytes) {
									}

									@Override
									protected void completed(BaseDownloadTask task) {
										onCompleted(task.getTag().toString(), task.getStatus(), task.getSpeed(),task.getRetryingTimes(),task.isReusedOldFile());
									}

									@Override
									protected void paused(BaseDownloadTask task,
											int soFarBytes, int totalBytes) {
										// A pause is reported as a completion; only the status
										// value tells Lua it was paused.
										onCompleted(task.getTag().toString(), task.getStatus(), task.getSpeed(),task.getRetryingTimes(),task.isReusedOldFile());
									}

									@Override
									protected void error(BaseDownloadTask task,
											Throwable e) {
										onCompleted(task.getTag().toString(), task.getStatus(), task.getSpeed(),task.getRetryingTimes(),task.isReusedOldFile());
									}

									@Override
									protected void warn(BaseDownloadTask task) {
										onCompleted(task.getTag().toString(), task.getStatus(), task.getSpeed(),task.getRetryingTimes(),task.isReusedOldFile());
									}
								}).start();
	}

	/**
	 * Sends fileDownloadProgress with tag, soFarBytes, totalBytes and speed, all as int values
	 * taken straight from the listener and task.
	 */
	private static void onProgress(String tag, int soFarBytes, int totalBytes, int speed) {

		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		AppUtil.appendCallFuncName(jsonStr, "fileDownloadProgress");
		AppUtil.appendJsonStrValue(jsonStr, "tag", tag);
		AppUtil.appendJsonIntValue(jsonStr, "soFarBytes", soFarBytes);
		AppUtil.appendJsonIntValue(jsonStr, "totalBytes", totalBytes);
		AppUtil.appendJsonIntValue(jsonStr, "speed", speed);
		jsonStr.append("}");

		AppUtil.callLuaFunc(jsonStr);
	}

	/**
	 * isReusedOldFile goes out as an int, so true becomes 1 and false becomes 0.
	 */
	private static void onCompleted(String tag, int status, int speed, int retryingTimes, boolean isReusedOldFile) {

		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		AppUtil.appendCallFuncName(jsonStr, "fileDownloadCompleted");
		AppUtil.appendJsonStrValue(jsonStr, "tag", tag);
		AppUtil.appendJsonIntValue(jsonStr, "status", status);
		AppUtil.appendJsonIntValue(jsonStr, "speed", speed);
		AppUtil.appendJsonIntValue(jsonStr, "retryingTimes", retryingTimes);
		AppUtil.appendJsonIntValue(jsonStr, "isReusedOldFile", isReusedOldFile ? 1 : 0);
		jsonStr.append("}");

		AppUtil.callLuaFunc(jsonStr);
	}
}
