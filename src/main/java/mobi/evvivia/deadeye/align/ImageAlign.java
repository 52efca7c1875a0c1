/*
 * Static helpers that draw a bitmap on an Android Canvas so a chosen point of the image, such as
 * its centre, an edge midpoint or a corner, lands on (x, y). Each method turns that anchor into
 * the top-left corner that Canvas.drawBitmap expects by subtracting the whole or half of the width
 * and height. No state is shared between calls. Halving uses integer division, so odd sizes round
 * down: a width of 101 gives an offset of 50.
 */
package mobi.evvivia.deadeye.align;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * <b>项目名</b>：DeadEye <br>
 * 
 */

public class ImageAlign {

	/**
	 * 锚点在水平垂直中心
	 */
	public static void drawBitmap_HV(Canvas g, Bitmap bitmap, int x, int y, Paint paint) {
		// A 40x20 bitmap anchored at (100, 100) is drawn from (80, 90).
		g.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, paint);
	}

	/**
	 * 水平从上到下的中心
	 */
	public static void drawBitmap_TH(Canvas g, Bitmap bitmap, int x, int y, Paint paint) {
		// Only x is shifted, so y is the top edge.
		g.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y, paint);
	}

	/**
	 * 以底的左边为锚点
	 */
	public static void drawBitmap_LB(Canvas g, Bitmap bitmap, int x, int y, Paint paint) {
		g.drawBitmap(bitmap, x, y - bitmap.getHeight(), paint);
	}

	/**
	 * 以图片右下角作锚点
	 */
	public static void drawBitmap_RB(Canvas g, Bitmap bitmap, int x, int y, Paint paint) {
		// A 40x20 bitmap anchored at (100, 100) is drawn from (60, 80).
		g.drawBitmap(bitmap, x - bitmap.getWidth(), y - bitmap.getHeight(), paint);
	}

	/**
	 * 锚点在上面与右边
	 */
	public static void drawBitmap_TR(Canvas g, Bitmap bitmap, int x, int y, Paint paint) {
		g.drawBitmap(bitmap, x - bitmap.getWidth(), y, paint);
	}

	/**
	 * 左边的竖直中心
	 */
	public static void drawBitmap_LV(Canvas g, Bitmap bitmap, int x, int y, Paint paint) {
		g.drawBitmap(bitmap, x, y - bitmap.getHeight() / 2, paint);
	}

	/**
	 * 右边的中心
	 */
	public static void drawBitmap_RV(Canvas g, Bitmap bitmap, int x, int y, Paint paint) {
		g.drawBitmap(bitmap, x - bitmap.getWidth(), y - bitmap.getHeight() / 2, paint);
	}

	/**
	 * 水平从下到上的中心
	 */
	public static void drawBitmap_HB(Canvas g, Bitmap bitmap, int x, int y, Paint paint) {
		g.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight(), paint);
	}
}
