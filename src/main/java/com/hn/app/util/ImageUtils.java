/*
 * Fits bitmaps into files under a byte limit by shrinking dimensions by 0.8 per step and then
 * lowering JPEG quality, and decodes images from content URIs. compressWithQuality and decodeUri
 * share one lock, so their work never overlaps across threads; scaleAndCompress calls
 * compressWithQuality for each size it tries and recycles each scaled copy.
 */
package com.hn.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.hn.text.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片工具类
 */
public class ImageUtils {

	private static final Object lock = new Object();

	public static boolean compressWithQuality(Bitmap bitmap, File outputFile,
			Bitmap.CompressFormat format, long maxFileSize, int quality, int maxCompressTimes, int qualityStep) {
		boolean result = false;

		synchronized (lock) {
			if(maxCompressTimes <=0)
				maxCompressTimes = 0;
			if(quality < 0 || quality > 100)
				quality = 100;
			if(qualityStep <= 0)
				qualityStep = 1;

			int compressTimes = 0;
			FileOutputStream out = null;
			// The counter rises before the body, so there are maxCompressTimes plus one attempts,
			// each one step lower: quality 100, step 10 and 2 times write at 90, 80 and 70.
			while (compressTimes++ <= maxCompressTimes) {
				try {
					result = false;
					// Each attempt reopens and overwrites the output file; a failed compress or an
					// exception ends the loop with false.
					out = new FileOutputStream(outputFile);
					result = bitmap.compress(format, quality - (compressTimes*qualityStep), out);
					if (result) {
						if (outputFile.length() > maxFileSize) {
							// 超过大小则降低质量重试，次数用完时返回 false
							result = false;
							continue;
						} else {
							break;
						}
					}
					break;
				} catch (Exception e) {
					e.printStackTrace();
					break;
				} finally {
					IoUtils.close(out);
				}
			}
		}
		return result;
	}

	/**
	 * 按最大宽高，最小宽高，尺寸进行压缩
	 * 先按最大宽高、最小宽高压缩，最后如果文件超过最大大小就压缩
	 * notice:函数同步执行
	 *
	 * @param file
	 *            输出图片文件
	 * @param maxWidth
	 *            最大宽度
	 * @param maxHeight
	 *            最大高度
	 * @param minWidth
	 *            最小宽度
	 * @param minHeight
	 *            最小高度
	 * @param maxFileSize
	 *            最大输出文件尺寸
	 */
	public static boolean scaleAndCompress(Bitmap bitmap, File file, int maxWidth,
			int maxHeight, int minWidth, int minHeight, long maxFileSize) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		float scaleToUseX = 1;
		float scaleToUseY = 1;
		double scaleTo = 0.8;
		int width = bitmapWidth;
		int height = bitmapHeight;

		// Int multiplication truncates: 2500x1500 against a 1000 limit ends at 819x491 after five
		// steps.
		while ((width > maxWidth || height > maxHeight)) {
			width *= scaleTo;
			height *= scaleTo;
		}

		// width/height 保存最后一次尝试的尺寸，供最终压缩使用
		int scaledWidth = width;
		int scaledHeight = height;
		// Each size above both minimums is tried at qualities 90 to 70; continuing the example,
		// 819x491, 655x392 and 524x313 are tried, and the loop stops at 419x250.
		while (scaledWidth > minWidth && scaledHeight > minHeight) {
			Matrix matrix = new Matrix();
			scaleToUseX = scaledWidth / (float) bitmapWidth;
			scaleToUseY = scaledHeight / (float) bitmapHeight;
			matrix.postScale(scaleToUseX, scaleToUseY);
			Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmapWidth, bitmapHeight, matrix, false);
			boolean result = compressWithQuality(scaledBitmap, file,
					Bitmap.CompressFormat.JPEG, maxFileSize, 100, 2, 10);
			// createBitmap can return the source itself, so this check keeps the caller's bitmap
			// from being recycled.
			if (scaledBitmap != bitmap) {
				scaledBitmap.recycle();
			}
			if (result) {
				return true;
			}
			width = scaledWidth;
			height = scaledHeight;
			scaledWidth *= scaleTo;
			scaledHeight *= scaleTo;
		}

		// The last resort uses the last size tried, or the first loop's size if none was tried,
		// with four attempts at qualities 60, 50, 40 and 30.
		Matrix matrix = new Matrix();
		scaleToUseX = width / (float) bitmapWidth;
		scaleToUseY = height / (float) bitmapHeight;
		matrix.postScale(scaleToUseX, scaleToUseY);
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
				bitmapHeight, matrix, false);
		boolean result = compressWithQuality(scaledBitmap, file,
				Bitmap.CompressFormat.JPEG, maxFileSize, 70, 3, 10);
		if (scaledBitmap != bitmap) {
			scaledBitmap.recycle();
		}
		return result;
	}

	/**
	 * 按最大值来压缩文件
	 */
	public static boolean compressToMaxSize(Bitmap bitmap, File file,
			long maxFileSize) {
		// Each side is limited to at most 1000 and shrinks no further once it reaches 300.
		return scaleAndCompress(bitmap, file, 1000, 1000, 300, 300, maxFileSize);
	}

	public static Bitmap decodeUri(Context context, Uri imageUri) {

		synchronized (lock) {
			InputStream in = null;
			Bitmap bitmap = null;
			try {

				in = context.getContentResolver().openInputStream(imageUri);
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IoUtils.close(in);
			}
			return bitmap;
		}
	}
}
