package com.zendara.cinema.donghu.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.views.ZendaRaProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image at a time into a folder on external storage. Unless the call asks for
 * download only, it also shows a centered circular progress dialog.
 */
public class ImageDownloadUtil {

	private Context mContext;
	private Dialog mDialog;
	private ZendaRaProgressBar mProgressBar;
	private downloadImageTask task;
	/**
	 * True from task start until onPostExecute runs or the download is cancelled. While it is
	 * true, download() starts nothing new.
	 */
	private boolean isExe = false;
	private boolean isDownloadOnly = false;

	private String fileName;

	public ImageDownloadUtil(Context context) {
		mContext = context;
	}

	/**
	 * Runs only when a context was supplied. The bar's 0–100 range matches the percentages the
	 * task publishes, and the dialog is 70dp square.
	 */
	private void createProgressBar() {
		if (mContext != null) {
			mDialog = new Dialog(mContext, R.style.CommonDialogStyle);
			mProgressBar = (ZendaRaProgressBar) LayoutInflater.from(mContext).inflate(
					R.layout.download_progress_bar, null);
			mProgressBar.setMinMaxValue(0, 100);
			mProgressBar.setHeaderInfo("");
			mProgressBar.setBottomInfo("");
			mProgressBar.setShaderColor(new int[] {
					mContext.getResources().getColor(R.color.app_border_color),
					mContext.getResources().getColor(R.color.app_border_color) });
			Window window = mDialog.getWindow();
			window.setContentView(mProgressBar);
			window.setBackgroundDrawableResource(R.drawable.circle_progress_bar_bg);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = ViewUtils.dip2px(mContext, 70);
			lp.height = ViewUtils.dip2px(mContext, 70);
			window.setAttributes(lp);
			window.setGravity(Gravity.CENTER);
			mDialog.show();
		}
	}

	/**
	 * 任务取消
	 */
	public void cancelDownloadImage() {
		// Passing true interrupts the background thread if it is running. The cancelled task
		// reports nothing, so its dialog is closed here and the next download may start.
		if (isExe) {
			task.cancel(true);
			isExe = false;
			if (mDialog != null) {
				mDialog.dismiss();
			}
		}
	}

	/**
	 * 开始下载
	 * @param url
	 * @param isDownloadOnly
	 */
	public void download(String url, boolean isDownloadOnly) {
		if (!isExe) {
			task = new downloadImageTask();
			task.execute(url);
			isExe = true;
			// Remembered for onPostExecute: when true, there is no dialog, no toast and no media
			// scan.
			this.isDownloadOnly = isDownloadOnly;
			if (!isDownloadOnly) {
				createProgressBar();
			}
		}
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	class downloadImageTask extends AsyncTask<String, Integer, File> {

		@Override
		protected File doInBackground(String... urls) {
			File file = null;
			InputStream inputStream = null;
			FileOutputStream fos = null;
			String url = urls[0];
			// Each 302 response repeats the request against its Location header. Any other
			// response code, or any exception, ends the loop.
			do {

				try {
					HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
					conn.setReadTimeout(5000);
					conn.setConnectTimeout(5000);
					conn.setDoOutput(false);
					conn.setDoInput(true);
					conn.setRequestMethod("GET");
					conn.setUseCaches(false);
					conn.connect();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						inputStream = conn.getInputStream();
						File path = new File(Environment.getExternalStorageDirectory(), CommonUtil.getCommonFileName());
						if (!path.exists()) {
							path.mkdirs();
						}
						// The default name is the current time in milliseconds plus ".jpg". A name
						// from setFileName is used for one download only, then cleared.
						String name = String.valueOf(System.currentTimeMillis()) + ".jpg";
						if (ImageDownloadUtil.this.fileName != null) {
							name = ImageDownloadUtil.this.fileName;
							ImageDownloadUtil.this.fileName = null;
						}
						file = new File(path, name);
						fos = new FileOutputStream(file);
						long size = conn.getContentLength();
						int len;
						byte[] buffer = new byte[1024];
						int total = 0;
						while ((len = inputStream.read(buffer)) != -1) {
							total += len;
							// Percentage of bytes received so far, e.g. 512 of 2048 bytes gives
							// 25.
							int progress = (int)(((float)total / (float)size) * 100);
							//更新进度
							publishProgress(progress);
							fos.write(buffer, 0, len);
						}
						fos.flush();
						fos.close();
					} else if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
						url = conn.getHeaderField("Location");
					}
					int responseCode = conn.getResponseCode();
					if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP) {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A download broken off midway leaves no partial file and reports no file.
					if (file != null) {
						file.delete();
						file = null;
					}
					break;
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			} while (true);
			// Null unless a 200 response was read to its end into the file.
			return file;
		}

		@Override
		protected void onPostExecute(File file) {
			super.onPostExecute(file);
			// Ended either way: the dialog closes and the next download may start. Without a file
			// the download failed, and nothing is reported.
			isExe = false;
			if (mDialog != null) {
				mDialog.dismiss();
			}
			if (file != null) {
				if (!isDownloadOnly) {
					ToastSingleton.getSingleton().showToast("下载完成");
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					mediaScanIntent.setData(Uri.fromFile(file));
					mContext.sendBroadcast(mediaScanIntent);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			if (mProgressBar != null) {
				mProgressBar.setProgress(values[0]);
			}
			// The dialog closes when a progress value of exactly 100 arrives, at the latest in
			// onPostExecute.
			if (values[0] == 100) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		}
	}
}
