/*
 * Loads bitmaps for image views and keeps them in a process-wide memory map, a disk folder and a
 * background thread. A shared queue feeds the static PhotosLoader thread. For each item the thread
 * gets a bitmap through getBitmap, which tries a bundled drawable, then a disk file, then a
 * network download. It records the bitmap in mCacheBitmap, with first-in-first-out eviction
 * tracked by mImagesUrl, and posts it to the view on the UI thread if the view's tag still
 * matches. The map, queue, thread and cache folder are static, so every instance shares them;
 * stopThread tears the thread down and the next constructor starts a new one. DisplayImage and
 * displayImageWithOption bypass this path and delegate to ImageHelper and Universal Image Loader.
 */
package com.alnevo.uclasocial.imageLoader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.ImageHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 
 * Use for filter and save image to cache
 */
public class ImageLoader {
	public static final String TAG = "ImageLoader";
	/**
	 * Keyed by URL or absolute path; a value may be null after saveFileBitmap records a path
	 * without a decoded bitmap.
	 */
	private static HashMap<String, Bitmap> mCacheBitmap;
	private final static int MAX_IMAGES_CACHED = 50;
	/**
	 * Insertion order of URLs the loader thread puts into mCacheBitmap; index 0 is the oldest and
	 * is evicted first once MAX_IMAGES_CACHED entries are held.
	 */
	private static ArrayList<String> mImagesUrl = new ArrayList<String>();
	private static final long DAYS_TO_DELETE_IMAGE_CACHED = 5;
	/**
	 * 86,400,000 ms; purgeImageCache divides a file's age by this to get whole days.
	 */
	private static final long MILLISECS_PER_DAY = 24 * 60 * 60 * 1000;

	/** Folder store image cached */
	private static final String FOLDER_IMAGE_CACHE = "LazyList";
	/**
	 * Shared by all instances and reassigned by each constructor, so the most recently constructed
	 * instance decides where files go.
	 */
	private static File cacheDir;
	/**
	 * Written by the loader thread, holding the bitmap just loaded for the current queue item.
	 */
	private static Bitmap bmpLoadToImageView;

	static PhotosLoader photoLoaderThread;
	static PhotosQueue photosQueue;

	int threadIndex = 0;

	/**
	 * Starts the shared loader thread if needed and picks the cache folder: a LazyList folder on
	 * external storage when it is mounted, otherwise the app's internal cache directory.
	 */
	public ImageLoader(Context context) {
		// Make background thread low priority, to avoid affecting UI
		// performance
		assignSingletons();
		photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);

		// Find the dir to save cached images
		String sdState = android.os.Environment.getExternalStorageState();
		if (sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(
					android.os.Environment.getExternalStorageDirectory(),
					FOLDER_IMAGE_CACHE);
		} else {
			cacheDir = context.getCacheDir();
		}

		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// The loader thread casts this to Activity to reach the UI thread, so images are only
		// shown when an Activity is passed.
		mcontext = context;
	}

	Context mcontext;
	/**
	 * Drawable that BitmapDisplayer shows when it is given a null bitmap; the second constructor
	 * replaces it.
	 */
	int stub_id = R.drawable.loading_icon;

	/**
	 * 
	 * @param context
	 * @param _id
	 *            default avatar picture
	 */
	public ImageLoader(Context context, int _id) {
		stub_id = _id;
		assignSingletons();
		photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);

		// Find the dir to save cached images
		String sdState = android.os.Environment.getExternalStorageState();
		if (sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(
					android.os.Environment.getExternalStorageDirectory(),
					FOLDER_IMAGE_CACHE);
		} else {
			cacheDir = context.getCacheDir();
		}

		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		mcontext = context;
	}

	/**
	 * Make sure only one instance on mCacheBitmap, photosQueue,
	 * photoLoaderThread
	 */
	private synchronized void assignSingletons() {
		if (mCacheBitmap == null) {
			mCacheBitmap = new HashMap<String, Bitmap>();
		}

		if (photosQueue == null) {
			photosQueue = new PhotosQueue();
		}

		// The thread is started only here; stopThread sets it to null so the next constructor
		// creates and starts a fresh one.
		if (photoLoaderThread == null) {
			photoLoaderThread = new PhotosLoader();
			photoLoaderThread.start();
		}
	}

	/**
	 * Delegates entirely to ImageHelper; none of this class's queue, map or thread is used.
	 */
	public void DisplayImage(String url, ImageView imageView) {
		ImageHelper.loadImageToView(url, imageView);
	}

	/**
	 * Loads through the Universal Image Loader singleton at the requested decode size rather than
	 * through this class's queue and caches.
	 */
	public void displayImageWithOption(String url, ImageView imageView,
			int imageWidth, int imageHeight) {
		ImageSize imageSize = new ImageSize(imageWidth, imageHeight);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.loadImage(url, imageSize, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// Clears the old picture while loading; on failure or cancel the view
						// stays empty because those callbacks do nothing.
						imageView.setImageBitmap(null);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						imageView.setImageBitmap(loadedImage);
					}
				});
	}

	/**
	 * Writes the bitmap as JPEG at quality 70 to cacheDir under a name that is the hash code of
	 * cacheDir/url as an absolute path. It returns that unhashed path as the key. For example, url
	 * a.jpg gives key cacheDir/a.jpg, while the bytes go to cacheDir/<hash of that path>. Returns
	 * null on any failure.
	 */
	public String saveFileBitmap(String url, Bitmap bitmap) {
		File f = new File(cacheDir, url);
		String fileName = String.valueOf(f.getAbsolutePath().hashCode());

		File hashedFile = new File(cacheDir, String.valueOf(fileName));
		try (OutputStream outStr = new FileOutputStream(hashedFile)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outStr);
			outStr.flush();
			outStr.close();
			// Records the path with a null bitmap so updateKey can later move the entry to another
			// key.
			mCacheBitmap.put(f.getAbsolutePath(), null);
			return f.getAbsolutePath();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/** Update Hash map key */
	public void updateKey(String newKey, String oldKey) {
		// No-op when oldKey is absent; an existing value under newKey is overwritten.
		if (mCacheBitmap.containsKey(oldKey)) {
			mCacheBitmap.put(newKey, mCacheBitmap.get(oldKey));
			mCacheBitmap.remove(oldKey);
		}
	}

	/**
	 * Tries three sources in order: a bundled drawable named after the URL's last path segment, a
	 * file in cacheDir named by url.hashCode(), then a download written to that same file; returns
	 * null only if all fail.
	 */
	public Bitmap getBitmap(String url) {
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		// Strips the last extension: .../crop_face.png gives fileName crop_face.png and baseName
		// crop_face.
		String baseName = fileName.lastIndexOf(".") >= 0 ? fileName.substring(0,
				fileName.lastIndexOf(".")) : fileName;
		// Names starting crop_ or full_ are looked up as drawable resources; the length check
		// keeps substring(0, 5) from throwing on shorter names.
		if (fileName.length() >= 5) {
			if (fileName.substring(0, 5).equals("crop_")
					|| fileName.substring(0, 5).equals("full_")) {

				LogUtils.logI("DownloadImage",
						"Load "
								+ baseName
								+ " from drawable");
				int resId = AlnevoApplication
						.getInstance()
						.getResources()
						.getIdentifier(
								baseName,
								"drawable", "com.dralara.anomoinc.alnevo");

				try {
					Bitmap bm = BitmapFactory.decodeResource(AlnevoApplication
							.getInstance().getResources(), resId);

					// A null result falls through to the disk and network steps instead of
					// returning.
					if (bm != null) {
						return bm;
					}

				} catch (Exception e) {
					LogUtils.logE(TAG, e.toString());
					FlurryHelper.logException("Get Bitmap from drawable",
							ImageLoader.class.getName(), e);
				}
			}

		}
		// Same drawable lookup for names starting sticker_, with its own length check for the
		// 8-character prefix.
		if (fileName.length() >= 8) {
			if (fileName.substring(0, 8).equals("sticker_")) {
				int resId = AlnevoApplication
						.getInstance()
						.getResources()
						.getIdentifier(
								baseName,
								"drawable", "com.dralara.anomoinc.alnevo");

				try {
					Bitmap bm = BitmapFactory.decodeResource(AlnevoApplication
							.getInstance().getResources(), resId);

					if (bm != null) {
						return bm;
					}

				} catch (Exception e) {
					LogUtils.logE(TAG, e.toString());
					FlurryHelper.logException("Get Bitmap from drawable",
							ImageLoader.class.getName(), e);

				}
			}
		}

		// Load image from SD card
		File fileDir = new File(cacheDir, String.valueOf(url.hashCode()));

		// The cache file name is the decimal hash of the full URL, so the same URL always maps to
		// the same file.
		LogUtils.logI("DownloadImage", "File DIR: " + fileDir.toString());
		Bitmap bm = getLargeBitmap(fileDir.getAbsolutePath());
		if (bm != null) {
			LogUtils.logI("DownloadImage", "Load from SD card");
			return bm;
		} else {
			// Load from web service
			try {
				// A file that exists but did not decode is removed before the download writes over
				// it.
				if (fileDir.exists()) {
					fileDir.delete();
				}
				LogUtils.logI("DownloadImage", "Load "
						+ baseName
						+ " from web");
				// try-with-resources closes both streams before the file is decoded below.
				try (InputStream is = new URL(url).openStream();
						OutputStream os = new FileOutputStream(fileDir)) {
					Utils.CopyStream(is, os);
				}

				return getLargeBitmap(fileDir.getAbsolutePath());
			} catch (Exception ex) {
				// Any download or write failure deletes the partial file so a later call does not
				// find a broken cache entry.
				if (fileDir.exists()) {
					fileDir.delete();
				}
				return null;
			}
		}
	}

	/**
	 * Decodes a file through its descriptor with a 16 KB temp buffer and purgeable,
	 * input-shareable pixels. Returns null when the file is missing or decoding fails, and the
	 * finally block closes the stream once it is open.
	 */
	public static Bitmap getLargeBitmap(String filePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[16 * 1024];

		File file = new File(filePath);
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			return null;
		}

		try {
			Bitmap bitmap = null;
			if (fs != null)
				bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null,
						options);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	// Task for the queue
	private class PhotoToLoad {
		public String url;
		public ImageView imageView;

		public PhotoToLoad(String u, ImageView i) {
			url = u;
			imageView = i;
		}
	}

	/**
	 * Holds pending work; the loader thread waits on and polls the photosToLoad list's monitor, so
	 * producers must add and notify while holding that same lock.
	 */
	class PhotosQueue {
		// store image views must to load
		Queue<PhotoToLoad> photosToLoad = new LinkedList<ImageLoader.PhotoToLoad>();

		public void Clean(ImageView view) {
		}

	}

	/**
	 * Consumer of photosQueue; each cycle takes one item, loads it, caches it and posts it to the
	 * UI.
	 */
	class PhotosLoader extends Thread {
		public void run() {
			try {
				while (true) {
					// Wait until a photo is queued
					if (photosQueue.photosToLoad.size() == 0)
						synchronized (photosQueue.photosToLoad) {
							// Size is checked outside the lock, then the thread blocks until
							// notified; the second size check below handles a wake-up with nothing
							// queued.
							photosQueue.photosToLoad.wait();
						}
					if (photosQueue.photosToLoad.size() != 0) {
						PhotoToLoad photoToLoad;
						synchronized (photosQueue.photosToLoad) {
							photoToLoad = photosQueue.photosToLoad.poll();
							LogUtils.logI(TAG, "Photo poll " + photoToLoad.url);
						}

						bmpLoadToImageView = getBitmap(photoToLoad.url);
						
						LogUtils.logI(TAG, "photoToLoad.url: " + photoToLoad.url);

						if (bmpLoadToImageView != null) {
							LogUtils.logI(TAG, "Cache size"
									+ mImagesUrl.size());
							String tempBmpUrlRemove = "";
							// First-in-first-out eviction: with 50 URLs held, the oldest leaves
							// the list and its bitmap leaves the map, so the 51st load evicts the
							// first.
							if (mImagesUrl.size() == MAX_IMAGES_CACHED) {
								tempBmpUrlRemove = mImagesUrl.remove(0);
								LogUtils.logI(TAG, "Clear cache");
							}
							mImagesUrl.add(photoToLoad.url);
							if (!TextUtils.isEmpty(tempBmpUrlRemove)) {
								mCacheBitmap.remove(tempBmpUrlRemove);
							}
							
							mCacheBitmap.put(photoToLoad.url, bmpLoadToImageView);

							// Displays only if the view's tag is still this URL, so a view rebound
							// to another URL before the load finishes is left alone; callers must
							// set the tag to the URL string.
							if (((String) photoToLoad.imageView.getTag())
									.equals(photoToLoad.url)) {
								try {
									BitmapDisplayer bd = new BitmapDisplayer(
											bmpLoadToImageView,
											photoToLoad.imageView);
									// ImageView changes must run on the UI thread; with a
									// non-Activity context this cast fails and the image is not
									// shown.
									Activity a = (Activity) mcontext;
									a.runOnUiThread(bd);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {
							LogUtils.logI(TAG, "Bitmap null "
									+ photoToLoad.url);
							String tempBmpUrlRemove = "";
							if (mImagesUrl.size() == MAX_IMAGES_CACHED) {
								tempBmpUrlRemove = mImagesUrl.remove(0);
							}
							mImagesUrl.add(photoToLoad.url);
							if (!TextUtils.isEmpty(tempBmpUrlRemove)) {
								mCacheBitmap.remove(tempBmpUrlRemove);
							}
							// On failure the loading icon is decoded, cached under the URL and
							// shown in its place, subject to the same tag check.
							if (mcontext != null) {
								bmpLoadToImageView = BitmapFactory
										.decodeResource(
												mcontext.getResources(),
												R.drawable.loading_icon);
								mCacheBitmap.put(photoToLoad.url,
										bmpLoadToImageView);

								if (((String) photoToLoad.imageView.getTag())
										.equals(photoToLoad.url)) {
									try {
										BitmapDisplayer bd = new BitmapDisplayer(
												bmpLoadToImageView,
												photoToLoad.imageView);
										Activity a = (Activity) mcontext;
										a.runOnUiThread(bd);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}

						}
					}

					// The interrupt flag is tested once per cycle; an interrupt during wait
					// arrives as InterruptedException instead and also ends the loop.
					if (Thread.interrupted())
						break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	// Sets the loaded image on the UI thread
	class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView imageView;

		public BitmapDisplayer(Bitmap b, ImageView i) {
			bitmap = b;
			imageView = i;
		}

		public void run() {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(stub_id);
			}
		}
	}

	/**
	 * Interrupts the loader, empties the bitmap map and pending queue, and drops the thread
	 * reference so the next constructor starts a new one; any exception, such as calling before
	 * any instance exists, is only printed.
	 */
	public static void stopThread() {
		
		try {
			photoLoaderThread.interrupt();
			clearCache();
			synchronized (photosQueue.photosToLoad) {
				photosQueue.photosToLoad.clear();
			}
			photoLoaderThread = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Empties only the memory map; the mImagesUrl order list and files on disk stay.
	 */
	public static void clearCache() {
		if (mCacheBitmap != null) {
			mCacheBitmap.clear();
		}
	}

	/** Deletes cached files older than DAYS_TO_DELETE_IMAGE_CACHED days */
	public static void purgeImageCache() {
		if (cacheDir == null)
			return;

		if (cacheDir.exists()) {
			File[] files = cacheDir.listFiles();
			if (files == null) {
				return;
			}

			// Ages are whole days by integer division: a file 5.9 days old counts as 5 and stays,
			// while one 6 days old exceeds 5 and is deleted.
			for (File f : files) {
				long lastModified = f.lastModified();
				long epocNow = System.currentTimeMillis();
				long diffHours = (int) ((epocNow - lastModified) / MILLISECS_PER_DAY);

				if (diffHours > DAYS_TO_DELETE_IMAGE_CACHED) {
					// delete the file
					f.delete();
				}
			}
		}
	}
}
