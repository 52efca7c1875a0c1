/*
 * Draws text and bitmaps on a Canvas relative to an anchor point. The bitmap methods compute the
 * same top-left offsets as the image helpers. drawText_HB changes the caller's Paint, setting its
 * text size and colour, and those settings stay on the Paint after the call.
 */
package mobi.evvivia.deadeye.align;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import mobi.evvivia.deadeye.font.GameFont;

/**
 * <b>项目名</b>：DeadEye <br>
 * 
 */

public class TextAlign {

	/**
	 * 锚点在水平垂直中心
	 */
	public static void drawText_HV(Canvas g, String text, int x, int y, Paint paint, int size) {
		// Subtracts half the measured pixel width; y is moved up by half of size.
		g.drawText(text, x - (int) paint.measureText(text) / 2, y - size / 2, paint);
	}

	/**
	 * 水平从上到下的中心
	 */
	public static void drawBitmap_TH(Canvas g, Bitmap bitmap, int x, int y, Paint paint) {
		// The anchor is the centre of the top edge.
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
		// For a 40x20 bitmap anchored at (100, 100), drawing starts at (60, 80).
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
		// The anchor is the midpoint of the right edge.
		g.drawBitmap(bitmap, x - bitmap.getWidth(), y - bitmap.getHeight() / 2, paint);
	}

	/**
	 * 设置字号和颜色后，以底边水平中心附近为锚点绘制文本
	 */
	public static void drawText_HB(Canvas g, String text, int x, int y, Paint paint, int fontSize, int color) {
		// The size is set first so that both the measured width and the font height below reflect
		// fontSize.
		paint.setTextSize(fontSize);
		// The measured width is truncated to whole pixels.
		int width = (int) paint.measureText(text);
		paint.setColor(color);
		// The x shift is width / fontSize / 2 in integer arithmetic, so a width of 120 at fontSize
		// 20 moves x left by 3. A fontSize of 0 throws ArithmeticException. y is raised by the
		// font height that GameFont reports for the resized paint.
		g.drawText(text, x - width / fontSize / 2, y - GameFont.getFontHeight_syetem(paint), paint);
	}
}
