/*
 * Loads, downsamples, rotates, sizes and saves bitmaps, and shows remote or bundled images in
 * ImageViews. Upload decoding reads dimensions in a bounds-only pass, picks an inSampleSize aimed
 * at a 320 pixel limit, then decodes again. getBitmapOrientation adds an EXIF-based rotation on
 * top of getBitmapForUpload. viewImageInGallery shows a loading dialog and saves the bitmap
 * asynchronously to Config.imgPath; the bitmapSaveDelagate callbacks then hide the dialog and
 * either open that file in a viewer or show a toast. Those callbacks read the context stored by
 * viewImageInGallery, so that call must have run first on the same instance.
 */
package com.alnevo.uclasocial.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.imageLoader.SaveImageHander;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ImageHelper
{
	public static final String TAG = "ImageHelper";
	/**
	 * Width and height targets are in dp; getSizeOfImageView converts them to pixels.
	 */
	static final int IMAGE_MAX_HEIGHT_IMAGE_VIEW = 100;
	static final int IMAGE_MAX_WIDTH_IMAGE_VIEW = 150;
	/**
	 * Pixel size the upload decoders downsample toward.
	 */
	static final int IMAGE_MAX_SIZE_FOR_UPLOAD = 320;
	
	private Context mContext;
	private static CustomLoadingDialogHelper diagHelper;
	public static ImageHelper instance;
	
	/**
	 * Creates the shared instance lazily on the first call and returns that same instance
	 * afterwards.
	 */
	public static ImageHelper getInstance()
	{
		if(instance == null)
		{
			instance = new ImageHelper();
		}
		
		return instance;
	}

	
	/**
	 * Starts a load of imgUrl with the stub drawable as placeholder, then runs the library's
	 * cleanup with the application context.
	 */
	public void displayImage(ImageView imgView, String imgUrl)
	{
		// use library like
		// "UrlImageViewHelper"
		UrlImageViewHelper.setUrlDrawable(imgView, imgUrl, R.drawable.stub, 10000);
		
		// after done use
		UrlImageViewHelper.cleanup(AlnevoApplication.getInstance());
		
	}
	
	/**
	 * Builds a file Uri for the path; the file does not have to exist.
	 */
	public static Uri getImageUri(String path)
	{
		File f = new File(path);
		
		Uri inputUri = null;
		inputUri = Uri.fromFile(f);

		return inputUri;
	}
	
	/**
	 * Decodes the file twice through the ContentResolver: first with inJustDecodeBounds to read
	 * only the dimensions, then with a power-of-two inSampleSize chosen so the longer side lands
	 * near 320. The stream is reopened because the bounds pass consumes it. Returns null if the
	 * file cannot be opened.
	 */
	public static Bitmap getBitmapForUploadOld(Context context, String path)
	{
		Uri uri = getImageUri(path);
		
		InputStream in = null;
		ContentResolver cr = context.getContentResolver();
		Bitmap bitmap;
		
		try
		{
			// decode image size
			in = cr.openInputStream(uri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			
			int scale = 1;
			
			if (options.outHeight > IMAGE_MAX_SIZE_FOR_UPLOAD || options.outWidth > IMAGE_MAX_SIZE_FOR_UPLOAD)
			{
				// The exponent is log base 0.5 of 320 divided by the longer side, rounded.
				// Example: 1280x960 gives 320/1280 = 0.25, exponent 2, scale 4, decoding to
				// 320x240. A 1000 pixel side gives 0.32, exponent 1.64 rounded to 2, so scale 4
				// and 250 pixels.
				double percent = IMAGE_MAX_SIZE_FOR_UPLOAD;
				double fiTrueWidth = (double) Math.max(options.outHeight, options.outWidth);
				double si = percent / fiTrueWidth;
				si = Math.log(si) / Math.log(0.5);
				scale = (int) Math.pow(2, (int) Math.round(si));
			}
			
			// decode with calculating inSampleSize
			options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			in = cr.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			
			return bitmap;
			
		}
		catch (FileNotFoundException e)
		{
			Log.e(TAG, "file " + path + " not found");
		}
		catch (IOException e)
		{
			Log.e(TAG, "file " + path + " not found");
		}
		
		return null;
	}
	
	/**
	 * Reads the dimensions with a bounds-only decodeFile, which returns no bitmap, then decodes
	 * for real with the chosen sample size. Returns whatever decodeFile gives, which is null if
	 * the file cannot be decoded.
	 */
	public static Bitmap getBitmapForUpload(Context context, String path)
	{
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(path, options);
		
		int ratioHeight = (int) Math.ceil((float) options.outHeight / (float) IMAGE_MAX_SIZE_FOR_UPLOAD);
		int ratioWidth = (int) Math.ceil((float) options.outWidth / (float) IMAGE_MAX_SIZE_FOR_UPLOAD);
		
		// Subsampling applies only when both sides exceed 320, using the larger ceil ratio. For
		// 1280x960 the ratios are 4 and 3, so inSampleSize is 4 (320x240). A 2000x300 image has a
		// height ratio of 1 and decodes at full size. BitmapFactory may round a non power-of-two
		// sample size down to one.
		if(ratioHeight > 1 && ratioWidth > 1)
		{
			if(ratioHeight > ratioWidth)
			{
				options.inSampleSize = ratioHeight;
			}
			else
			{
				options.inSampleSize = ratioWidth;
			}
		}
		
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(path, options);
		
		return bitmap;
	}
	
	/**
	 * Fits the bitmap's aspect ratio into a fixed box: portrait bitmaps get a width of 150 dp, all
	 * others a height of 100 dp. The other side is scaled proportionally and truncated by integer
	 * division. Example: a 300x600 bitmap gives 150 by 300 dp before conversion to pixels.
	 */
	public static Point getSizeOfImageView(Context context, Bitmap bitmap)
	{
		// store x = width , y == height, then in Activity use like this
		// android.view.ViewGroup.LayoutParams params = mImageScanView
		// .getLayoutParams();
		// params.height = point.y;
		// params.width = point.x;
		
		Point point = new Point(0, 0);
		
		if (bitmap.getWidth() < bitmap.getHeight())
		{
			point.x = IMAGE_MAX_WIDTH_IMAGE_VIEW;
			point.y = (point.x * bitmap.getHeight()) / bitmap.getWidth();
		}
		else
		{
			point.y = IMAGE_MAX_HEIGHT_IMAGE_VIEW;
			point.x = (point.y * bitmap.getWidth()) / bitmap.getHeight();
		}
		
		point.x = ViewUtils.convertDensityToPixel(context, point.x);
		point.y = ViewUtils.convertDensityToPixel(context, point.y);
		
		return point;
	}
	
	// Success return true, else return false
	public static boolean saveFileBitmap(String file, Bitmap Bmp)
	{
		// Writes the bitmap as JPEG at quality 100, overwriting any existing file. It returns true
		// only when compress, flush and close all finish without throwing. The finally block
		// closes the stream again, which also covers the failure path.
		File f = new File(file);
		FileOutputStream os = null;
		
		try
		{
			os = new FileOutputStream(f);
			Bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
			os.flush();
			os.close();
			
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (os != null)
			{
				try
				{
					os.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return false;
	}
	
	// open image
	public void viewImageInGallery(Context mContext , String imgPath)
	{
		// The context goes into an instance field and the dialog into a static one because the
		// delegate callbacks reach them later.
		this.mContext = mContext;
		diagHelper = new CustomLoadingDialogHelper(mContext);
		diagHelper.showLoadingDialog();
		
		ImageLoader imageLoader = new ImageLoader(mContext);
		
		Bitmap originalImageBitmap = imageLoader.getBitmap(imgPath);
		SaveImageHander saveImageHander = new SaveImageHander(Config.imgPath,originalImageBitmap);
		saveImageHander.setDelegate(bitmapSaveDelagate);
		saveImageHander.saveImageAsync();

	}
	
	/**
	 * Callbacks for the asynchronous save; both dismiss the loading dialog first. On success the
	 * saved file at Config.imgPath is opened with ACTION_VIEW as image/png; on failure the
	 * cannot-view-image toast is shown.
	 */
	private SaveImageHander.SaveImageHanderDelegate bitmapSaveDelagate = new SaveImageHander.SaveImageHanderDelegate()
	{
		
		@Override
		public void onSaveImageHanderFail()
		{
			if (diagHelper != null)
			{
				diagHelper.hideDialog();
			}
			Toast.makeText(
					mContext,
					mContext.getResources().getString(
							R.string.dialog_cannot_view_image),
					Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onSaveImageHanderComplete()
		{
			if (diagHelper != null)
			{
				diagHelper.hideDialog();
			}
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(Config.imgPath)),
					"image/png");
			
			mContext.startActivity(intent);
		}
	};
	
	/**
	 * Decodes a downsampled bitmap, then rotates it by the EXIF orientation so it appears upright.
	 * Orientation values other than the three rotations, including flips, leave degrees at 0, so
	 * no rotation is applied. If the EXIF read or createBitmap throws, including when decoding
	 * gave null, the exception is logged and the unrotated result (possibly null) is returned.
	 */
	public static Bitmap getBitmapOrientation(Context context, String filePath)
	{
		Bitmap resized = getBitmapForUpload(context, filePath);
		
		try
		{
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			
			int degrees = 0;
			
			switch (orientation)
			{
				case ExifInterface.ORIENTATION_ROTATE_90:
					degrees = 90;
					break;
					
				case ExifInterface.ORIENTATION_ROTATE_180:
					degrees = 180;
					break;
					
				case ExifInterface.ORIENTATION_ROTATE_270:
					degrees = 270;
					break;
			}
			
			Matrix matrix = new Matrix();
			matrix.preRotate(degrees);
			resized = Bitmap.createBitmap(resized, 0, 0, resized.getWidth(), resized.getHeight(),
					matrix, true);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return resized;
	}
	
	public static void loadImageToView(String imagePath, ImageView imgView)
	{
		// The view is held weakly and checked before each use, so a collected view is skipped.
		WeakReference<ImageView> weakImageView = new WeakReference<ImageView>(imgView);
		
		String fileNameImage = imagePath.substring(imagePath.lastIndexOf("/") + 1);
		
		if(fileNameImage.length() >= 5)
		{
			//image is a bundled default, load it from drawable
			if(fileNameImage.substring(0, 5).equals("crop_") || fileNameImage.substring(0, 5).equals("full_"))
			{
				LogUtils.logI(TAG, "Load " + fileNameImage.substring(0, fileNameImage.lastIndexOf(".")) + " from drawable");
				// getIdentifier returns 0 when no drawable matches the name.
				int fileId = AlnevoApplication.getInstance().getResources().getIdentifier(fileNameImage.substring(0, fileNameImage.lastIndexOf(".")), "drawable", 
						AlnevoApplication.getInstance().getPackageName());
				
				if(weakImageView.get() != null)
				{
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("drawable://" + fileId, weakImageView.get());
				}
			}
			else
			{
				if(weakImageView.get() != null)
				{
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imagePath, weakImageView.get());
				}
			}			
		}
		else
		{
			if(weakImageView.get() != null)
			{
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imagePath, weakImageView.get());
			}
		}
	}
}
