/*
 * Downloads a file straight to a local path instead of parsing a reply. The URL, target path,
 * name, start position, origin URL and download type all come from requestParams.
 * handleResponseStream writes the stream to disk. For a resumable download it keeps an
 * SdkDownloadItem up to date through SdkUtils, publishes progress at steps of about 1%, and checks
 * the final file length against the expected size. Its results are 0 for success, 1 for failure, 2
 * for cancelled, and 3 for a size mismatch or a restart.
 */
package com.ixtetec.xp.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtetec.common.http.IHttpRequester.HttpRequestType;
import com.ixtetec.common.request.RequestListener;
import com.ixtetec.xp.common.util.Logger;
import com.ixtetec.xp.common.util.SdkUtils;
import com.ixtetec.xp.model.SdkDownloadItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载请求支持强制下载及断点续传，下载完成后自动校验文件大小与服务器返回的文件大小是否一致。断点续传模式下，通过{@link SdkDownloadItem}
 * 记录下载进度到缓存文件中，下载成功后置 {@link SdkDownloadItem#downloadComplete} 为true。对于断点续传模式，
 * 请求文件头部带上{@code "Range:bytes=127748-"}，其中要求的{@code "127748"}
 * 即 {@link #requestParams}中的{@code "file_pos"}项
 *
 * @see #requestParams
 * @see #getRangeHeader()
 */
public final class DownloadRequest extends BaseRequest {

	// 下载类型,0为强制下载，1为断点续传
	private int downloadType;

	public DownloadRequest(Context context, RequestListener listener, Bundle params) {
		super(context, listener, params);
	}

	private void saveDownloadItem(SdkDownloadItem di) {
		SdkUtils.saveDownloadItem(context, di);
	}

	@Override
	public final HttpRequestType getRequestType() {
		return HttpRequestType.DOWNLOAD;
	}

	@Override
	protected final boolean parseResponse(byte[] doc) {
		// 响应在handleResponseStream(InputStream input, Object... args)中直接处理
		return false;
	}

	@Override
	public final String getUrl() {
		// file_url is also part of the key used to store the SdkDownloadItem.
		return this.requestParams.getString("file_url");
	}

	/**
	 * A file_pos of 0, or no file_pos at all, gives an empty header, so the whole file is
	 * requested. For example, 5000 gives "bytes=5000-".
	 */
	@Override
	public final String getRangeHeader() {
		String rangeStr;
		long pos = this.requestParams.getLong("file_pos", 0);

		if (0 == pos) {
			rangeStr = "";
		} else {
			rangeStr = "bytes=" + pos + "-";
		}
		return rangeStr;
	}

	/**
	 * 下载请求没有请求体，这里只读取下载类型并返回null
	 */
	@Override
	protected final byte[] buildRequestBody() {
		// handleResponseStream branches on downloadType, so this must run before it. Bundle.getInt
		// gives 0 (forced download) when the key is missing.
		this.downloadType = this.requestParams.getInt("download_type");
		return null;
	}


	/**
	 * 直接将响应写入本地文件，返回结果码
	 */
	@Override
	public final int handleResponseStream(InputStream input, Object... args) {
		// Returns 1 when file_path is empty or an exception is caught, 2 when cancelled, 3 for a
		// size mismatch or a resume that must restart, and 0 otherwise.
		int rtCode = 0;
		String fp = this.requestParams.getString("file_path");
		String baseUrl = this.requestParams.getString("origin_url");
		// A missing origin URL becomes empty, so the item key is just the file URL.
		if (TextUtils.isEmpty(baseUrl)) {
			baseUrl = "";
		}
		String fileName = this.requestParams.getString("file_name");
		if (TextUtils.isEmpty(fp)) {
			rtCode = 1;
			return rtCode;
		}
		File file = new File(fp);
		// A failed create is only printed; writing is still attempted.
		if (!file.exists()) {
			SdkUtils.ensureParentDir(file);
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		BufferedOutputStream bos = null;
		SdkDownloadItem di = null;
		long fileSize = 0;
		long lastModified = 0;
		// Only type 1 reads args[0], which must be a Long holding the remaining byte count. Every
		// other type keeps fileSize at 0.
		if (downloadType == 1) {
			fileSize = (Long) args[0];
		}
		long currentPos = file.length();
		// The expected total is the remaining bytes plus what is already on disk. For example,
		// 4000 local bytes and 6000 remaining give 10000.
		if (fileSize > 0) {
			fileSize += currentPos;
		}
		Logger.log("downloading: " + getUrl());
		Logger.log("filesize: " + fileSize);
		Logger.log("local file size: " + currentPos);
		Logger.log("lastModified: " + lastModified);

		try {
			byte[] b = new byte[1024];
			int length;
			// A resumed download (any type but 0) appends after what is already on disk; a forced
			// one (type 0) writes the file anew.
			bos = new BufferedOutputStream(new FileOutputStream(file, downloadType != 0));
			if (downloadType != 0) {
				// The saved item is looked up by origin URL plus file URL.
				di = SdkUtils.getDownloadItem(context, baseUrl + getUrl());
				if (null == di) {
					// On a first attempt, a new item starts at file_pos with the expected size.
					di = new SdkDownloadItem(fileName, baseUrl + getUrl(),
							fp, this.requestParams.getLong("file_pos", 0), fileSize, 0);
				} else {
					//文件已存在且下载参数发生变化，就需要删除文件
					boolean needDel = false;

					// A saved item is discarded when the file already has data and either both
					// sizes are known and differ, or the item has a non-zero last-modified value.
					// For example, a saved 10000 against a new 12000 triggers deletion.
					if (file.exists() && file.length() > 0) {
						if (fileSize > 0 && di.fileSize > 0 && fileSize != di.fileSize) {
							needDel = true;
						} else if (0 != di.getLastModified()) {
							needDel = true;
						}
					}

					// Deletes the file, saves the item with the new size, and returns 3 before
					// reading any bytes. The stream opened above is still closed in finally.
					if (needDel) {
						//断点续传遭遇文件大小改变，则应删除本地文件，并忽视本次接口请求错误
						file.delete();
						di.fileSize = fileSize;
						di.setLastModified(0);
						saveDownloadItem(di);
						Logger.log("oopse: file size changed,just delete and retry" + getUrl());
						return 3;
					}
				}
				// The item is refreshed and saved before reading starts, so an interrupted
				// download still leaves a record.
				di.fileName = fileName;
				di.path = fp;
				di.fileSize = fileSize;
				di.setLastModified(0);
				saveDownloadItem(di);
				//用于实现每隔1%回调一次下载进度
				long flushRate = (fileSize - fileSize % 100) / 100;
				long lastFlushPos = 0;
				long currentProgress = 0;
				Logger.log("current local file size: " + currentPos);
				while ((length = input.read(b, 0, b.length)) != -1) {
					bos.write(b, 0, length);
					currentProgress += length;
					if (currentProgress - lastFlushPos > flushRate) {
						lastFlushPos = currentProgress;
						Logger.log("currentProgress: " + currentProgress);
						// Progress counts the total on disk, including bytes from earlier
						// sessions.
						publishProgress(currentProgress + currentPos, fileSize);
					}
					// Cancellation is checked only after a chunk is written, so up to 1024 more
					// bytes can land on disk.
					if (canceled) {
						Logger.log("canceled at:" + (currentPos + currentProgress));
						rtCode = 2;
						break;
					}
				}
				bos.flush();
				// Success needs a known size and a file length exactly equal to it. A cancelled or
				// unsized download marks the item incomplete.
				if (!canceled && fileSize > 0) {
					if (file.length() == fileSize) {
						//下载成功，则保存下载成功的记录
						rtCode = 0;
						Logger.log("download file done,save index to cache " + getUrl());
						if (di != null) {
							di.downloadComplete = true;
							saveDownloadItem(di);
						}
					} else {
						rtCode = 3;
					}
				} else {
					if (di != null) {
						di.downloadComplete = false;
						saveDownloadItem(di);
					}
				}
			} else {
				// A forced download (type 0) publishes no progress and keeps no item.
				while ((length = input.read(b, 0, b.length)) != -1) {
					bos.write(b, 0, length);
					if (canceled) {
						Logger.log("canceled at:" + currentPos);
						rtCode = 2;
						break;
					}
				}
				// fileSize is 0 on this branch because only type 1 sets it. The check is therefore
				// skipped, and the result stays 0 unless the download was cancelled.
				if (!canceled && fileSize > 0) {
					if (currentPos == fileSize) {
						rtCode = 0;
					} else {
						rtCode = 3;
					}
				}

			}

		} catch (Exception e) {
			// Any read or write error gives 1; the stream is closed in finally either way.
			e.printStackTrace();
			Logger.log("DOWNLOAD_FAILED:" + e.getMessage());
			rtCode = 1;
		} finally {
			try {
				if (bos != null) {
					bos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rtCode;
	}

}
