/*
 * Static helpers for HTTP work: fetching a URL's body as text, saving a URL to a file on the
 * calling thread or on a new thread, saving an image under a timestamped name, and building a
 * pooled Apache HttpClient. Text fetches go from downLoadUrlInBuffer to
 * readHttpInputStreamToString to convertStreamToString, and each step logs failures to Flurry and
 * returns an empty or null string instead of throwing. The file downloads share makeDir for parent
 * folders and copy the response in K_BUFFER_SIZE chunks. The threaded variant reports back through
 * DownloadListener on the caller's Handler, and a DownloadOverrideAdapter decides whether an
 * existing file is replaced.
 */
package com.alnevo.uclasocial.services;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.util.Log;

import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.FlurryHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class BaseService {
	private static final String TAG = "BaseService";
	public static final int TIME_FOR_TIME_OUT = 30 * 1000;
	/**
	 * 30 000 ms, used by getHttpClient for the connect timeout, the socket read timeout and the
	 * wait for a pooled connection.
	 */
	public static final int HTTP_TIMEOUT = 30 * 1000;
	public static final int TEXT_IN140 = 0;
	public static final int TEXT_EMPTY = 1;
	public static final int TEXT_OVER140 = 2;
	public static final int TEXT_MAX = 140;

	public static String downLoadUrlInBuffer(String urlStr, int timeOutConnection) {
		// stays "" when the connection fails; null when only reading the response fails
		String strResult = "";
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(urlStr);
			 urlConnection = (HttpURLConnection) url.openConnection();
			
			urlConnection.setDoOutput(false);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("GET");
			// Only connecting is bounded by timeOutConnection; the read inside
			// readHttpInputStreamToString has no timeout set here.
			urlConnection.setConnectTimeout(timeOutConnection);
			strResult = readHttpInputStreamToString(urlConnection);
		} catch (Exception e) {
			FlurryHelper.logException("downLoadUrlInBuffer",TAG, e);
			Log.w(TAG, "downLoadUrlInBuffer error" + " urlStr:" + urlStr, e);
		}finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return strResult;
	}

	/**
	 * HttpURLConnection.getInputStream throws for error statuses such as 404, so those responses
	 * end in the catch and give null rather than the error body.
	 */
	public static String readHttpInputStreamToString(HttpURLConnection httpUrlConnection) {
		InputStream in = null;
		String strResult = null;
		try {
			in = new BufferedInputStream(httpUrlConnection.getInputStream());
			strResult = convertStreamToString(in);
		} catch (Exception e) {
			FlurryHelper.logException("downLoadUrlInBuffer",TAG, e);
			Log.w(TAG, "downLoadUrlInBuffer error" + " urlStr:" + httpUrlConnection.getURL(), e);
		}
		return strResult;
	}

	/**
	 * Lines are rejoined with "\n", so "a\r\nb" comes back as "a\nb\n", with a trailing newline
	 * even when the input had none. On a read error the text read so far is returned. The caller's
	 * stream is always closed here.
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuffer sb = new StringBuffer();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				FlurryHelper.logException("finally convertStreamToString",TAG, e);
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	public interface DownloadListener{
		public void  onComplete(File path);
		public void onFail(String url);
	}
	
	public static boolean downloadFile(String path_, String url, boolean bReplace){
		return downloadFile(path_, url, bReplace, null);
	}
	
	public interface DownloadOverrideAdapter{
		boolean canOverride(File file, Map<String, List<String>> headerFields);
	}
	
	/**
	 * Calls to onFail, or to onComplete for an existing file that is kept, run synchronously
	 * before return; all later callbacks are posted from the worker thread.
	 */
	public static void downloadFile(String path, final String url, final DownloadOverrideAdapter adapter, final DownloadListener listener){
		if (url == null || url.length() < K_URL_MIN_LENGTH) {
			if (listener != null) {
				listener.onFail(url);
			}
			return;
		}
		final File file = new File(path);
		// Passing an adapter is what allows replacing an existing file; the adapter then decides
		// after seeing the response headers. Without one, an existing file is reported complete
		// and nothing is fetched.
		boolean bReplace = adapter != null;
		if (file.exists() && bReplace == false) {
			if (listener != null) {
				listener.onComplete(file);
			}
			return;
		}
		// Created on the calling thread, so that thread needs a Looper, and the worker's callbacks
		// are delivered back to it.
		final Handler handler = new Handler();
		new Thread(()->{
			try {
				URL conUrl = new URL(url);
				URLConnection con = conUrl.openConnection();
				// The connection is opened before the override check so canOverride can be given
				// the response header fields.
				con.connect();
				
				if (file.exists()) {
					if (!adapter.canOverride(file, con.getHeaderFields())) {
						if (listener != null) {
							handler.post(()->listener.onComplete(file));
						}
						return;
					}
					file.delete();
					file.createNewFile();
				}else{
					makeDir(path);
					file.createNewFile();
				}
				
				try (InputStream is = con.getInputStream();
						FileOutputStream fos = new FileOutputStream(path)) {
					byte tmpByte[] = new byte[K_BUFFER_SIZE];
					while(true){
						// read returns -1 at end of stream; the len>0 test also ends the copy on a
						// zero-length read.
						int len = is.read(tmpByte);
						if(len>0)
						{
							fos.write(tmpByte, 0, len);
							fos.flush();
						}
						else
						{
							break;
						}
					}
				}
					if (listener != null) 
						handler.post(()->listener.onComplete(file));
				
			} catch (Exception e) {
				FlurryHelper.logException("downloadFile",TAG, e);
				e.printStackTrace();
			}
		}).start();
	}
	
	/**
	 * Blocking variant: the whole transfer runs on the calling thread. It returns false when the
	 * file was written or an existing file was kept, and also for a null URL. It returns true for
	 * a URL shorter than K_URL_MIN_LENGTH or when an exception is caught. For example, url "ab"
	 * gives onFail and true.
	 */
	public static boolean downloadFile(String path, String url, boolean bReplace, DownloadListener listener){
		if (url == null) {
			if (listener != null) {
				listener.onFail(url);
			}
			return false;
		}
		if (url.length() < K_URL_MIN_LENGTH) {
			if (listener != null) {
				listener.onFail(url);
			}
			return true;
		}
		File file = new File(path);
		try {
			if (file.exists()) {
				if (!bReplace) {
					if (listener != null) {
						listener.onComplete(file);
					}
					return false;
				}
				// Replacing truncates to an empty file before any network access, so a later
				// failure leaves an empty file at path.
				file.delete();
				file.createNewFile();
			}else{
				makeDir(path);
				file.createNewFile();
			}

			// The output file is opened before connecting, so a failed connection still leaves the
			// file created above in place.
			try (FileOutputStream fos = new FileOutputStream(path)) {
				URL conUrl = new URL(url);
				URLConnection con = conUrl.openConnection();
				con.connect();
				try (InputStream is = con.getInputStream()) {
					byte tmpByte[] = new byte[K_BUFFER_SIZE];
					while(true){
						int len = is.read(tmpByte);
						if(len>0)
						{
							fos.write(tmpByte, 0, len);
							fos.flush();
						}
						else
						{
							break;
						}
					}
				}
			}
			
			if (listener != null) {
				listener.onComplete(file);
			}
			return false;
			
		} catch (Exception e) {
			FlurryHelper.logException("downloadFile",TAG, e);
			e.printStackTrace();
		}
		
		return true;
		
	}
	
	
	public static void downloadTemporary(String url, String name, DownloadOverrideAdapter adapter, DownloadListener listener){
		File dir = new File(Config.TEMP_PATH);
		if (!dir.exists()) {
			// The folder is made here because downloadFile only creates parent folders for files
			// that do not yet exist.
			dir.mkdirs();
		}
		File file = new File(dir, name) ;
		BaseService.downloadFile(file.getPath(), url, adapter, listener);
	}
	
	public static void downloadTemporary(String url, DownloadListener listener){
		String name = "" + System.nanoTime();
		// The nanoTime name is new on each call, and with a null adapter an existing file would
		// not be replaced.
		downloadTemporary(url, name, null, listener);
	}

	/**
	 * Saves a new file under PROJECT_PATH named by current millis. Returns its path if the bytes
	 * read equal Content-Length or the length is unknown (-1). A short read gives null, though the
	 * file stays and is still scanned.
	 */
	public static String Download(String path ) {
		String fileName = System.currentTimeMillis()+ ".jpg";
		File sdCardRoot = new File(Config.PROJECT_PATH);
		if (!sdCardRoot.exists()) {
			sdCardRoot.mkdirs();
		}
		HttpURLConnection conn = null;
		String url = null;
		try {
			URL fileUrl = new URL(path);
			conn = (HttpURLConnection) fileUrl.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoOutput(false);
			conn.connect();
			File downloadFile = new File(sdCardRoot, fileName);
			if (downloadFile.createNewFile()) {
				downloadFile.createNewFile();
			}
			int totalsize = conn.getContentLength();
			int downloadSize = 0;
			try (FileOutputStream fos = new FileOutputStream(downloadFile);
					InputStream is = conn.getInputStream()) {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
					downloadSize = downloadSize + len;
					Log.i(TAG, "downloadedSize:" + downloadSize + "totalSize:" + totalsize);
				}
			}
			// With Content-Length 5000 and 5000 bytes read, the path is returned; after 4000 bytes
			// it stays null. A length of -1 (unknown) accepts any count.
			if (downloadSize == totalsize || totalsize < 0) {
				url = downloadFile.getPath();
			}
			MediaScannerConnection.scanFile(AlnevoApplication.getInstance(),new String[] { downloadFile.getPath() }, new String[] { "image/jpg" }, null);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		Log.i(TAG, " " + url);
		return url;
	}

	/**
	 * Creates only the parent folders of path, not path itself. For a bare name with no parent,
	 * getParent gives null, new File(null) throws, and the exception is caught and logged.
	 */
	public static void makeDir(String path) {
		try {
			File file = new File(path);
			File parent = new File(file.getParent());
			parent.mkdirs();
		} catch (Exception e) {
			FlurryHelper.logException("makeDir",TAG, e);
			e.printStackTrace();
		}
	}
	
	public static HttpClient getHttpClient(){
		// This first client serves only to supply default params and its scheme registry to the
		// client built at the end.
		HttpClient client = new DefaultHttpClient();
		ClientConnectionManager conMgr = client.getConnectionManager();
		
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout( params, HTTP_TIMEOUT );
		HttpConnectionParams.setSoTimeout( params, HTTP_TIMEOUT );
		ConnManagerParams.setTimeout( params, HTTP_TIMEOUT );
		
		// Up to 12 connections per host route and 40 in total, shared safely across threads by the
		// ThreadSafeClientConnManager.
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(12);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
		ConnManagerParams.setMaxTotalConnections(params, 40);
		
		
		
		return new DefaultHttpClient(new ThreadSafeClientConnManager(params,conMgr.getSchemeRegistry()), params);
	}
	
	/**
	 * Chunk size in bytes for both downloadFile copy loops.
	 */
	private static int K_BUFFER_SIZE = 2048;
	/**
	 * URLs shorter than this are rejected through onFail before any connection is made; for
	 * example, "ab" is rejected and "abc" passes.
	 */
	private static int K_URL_MIN_LENGTH = 3;
	

	

}
