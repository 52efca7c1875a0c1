package mobi.evvivia.deadeye.font;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * 游戏中用到的字体
 */
public class GameFont {
	/** 字体文件，放在assets下 */
	private static final String FONT_FILE = "font.ttf";
	/**
	 * Cached for the process, so later calls reuse the first context's asset read.
	 */
	private static Typeface font;

	/**
	 * The game's own typeface, read once from the app's assets.
	 */
	public static Typeface createFont(Context context) {
		if (font == null) {
			font = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
		}
		return font;
	}

	/**
	 * Height of the paint's current font, from its metrics.
	 */
	public static int getFontHeight_syetem(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Ascent is negative, so this is the full height, rounded up: ascent -10.6 and descent 2.9
		// give 13.5, so 14.
		return (int) Math.ceil(fm.descent - fm.ascent);
	}
}
