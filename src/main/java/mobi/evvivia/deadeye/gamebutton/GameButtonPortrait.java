/*
 * Loads two-frame bitmaps for each on-screen game button and draws them onto a canvas.
 * loadingGameButton must run before drawGameButton, because it fills the bitmap arrays and the
 * size fields that drawing reads. Each public *_id field picks frame 0 or 1 of its button, so
 * callers change a button's look by setting that id; any other value throws
 * ArrayIndexOutOfBoundsException on the next draw. Arrow and fire positions come from a fixed
 * table chosen by CS.handNo.
 */
package mobi.evvivia.deadeye.gamebutton;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.align.ImageAlign;
import mobi.evvivia.deadeye.cs.CS;

public class GameButtonPortrait {
	/**
	 * Frame index into btn_menu, read on every draw; must be 0 or 1.
	 */
	public static int btn_menu_id;
	private static Bitmap[] btn_menu;
	/**
	 * Measured from frame 0 at load time. drawGameButton also uses btn_menu_w as the offset of the
	 * sound button, so both side buttons sit the same distance from the centre.
	 */
	public static int btn_menu_w, btn_menu_h;//宽度，高度
	
	public static int btn_pause_id;
	private static Bitmap[] btn_pause;
	
	public static int btn_sound_id;
	private static Bitmap[] btn_sound;
	
	public static int btn_run_id;
	private static Bitmap[] btn_run;
	
	public static int btn_noSound_id;
	private static Bitmap[] btn_noSound;
	
	/**
	 * Shared size of the left and right arrows, taken from frame 0 of the left arrow only.
	 */
	public static int btn_l_r_w, btn_l_r_h;
	public static int btn_left_id;
	public static int btn_left_x;
	public static int btn_left_y;
	private static Bitmap[] btn_left;
	public static int btn_right_id;
	public static int btn_right_x;
	public static int btn_right_y;
	private static Bitmap[] btn_right;
	
	/**
	 * Shared size of the up and down arrows, taken from frame 0 of the up arrow only.
	 */
	public static int btn_u_d_w, btn_u_d_h;
	/**
	 * 指的是下键
	 */
	public static int btn_down_id;
	public static int btn_down_x;
	public static int btn_down_y;
	private static Bitmap[] btn_down;
	
	/**
	 * 指的是上键
	 */
	public static int btn_up_id;
	public static int btn_up_x;
	public static int btn_up_y;
	private static Bitmap[] btn_up;
	
	/**
	 * 开火
	 */
	public static int btn_fire_id;
	/**
	 * Size of fire frame 0. The x and y below are rewritten from the CS.handNo table on every
	 * drawGameButton call.
	 */
	public static int btn_fire_w, btn_fire_h;
	public static int btn_fire_x;
	public static int btn_fire_y;
	private static Bitmap[] btn_fire;

	/**
	 * Decodes every frame from the activity's resources and records the sizes; calling it again
	 * replaces all arrays with fresh decodes.
	 */
	public static void loadingGameButton(Activity activity) {
		btn_menu = new Bitmap[2];
		btn_menu[0] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.btn_menu0);
		btn_menu[1] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.btn_menu1);
		
		btn_pause = new Bitmap[2];
		btn_pause[0] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.btn_pause0);
		btn_pause[1] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.btn_pause1);
		
		btn_sound = new Bitmap[2];
		btn_sound[0] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.btn_sound0);
		btn_sound[1] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.btn_sound1);
		
		btn_run = new Bitmap[2];
		btn_run[0] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.btn_play0);
		btn_run[1] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.btn_play1);
		
		btn_noSound = new Bitmap[2];
		btn_noSound[0] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.btn_mute0);
		btn_noSound[1] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.btn_mute1);
		
		btn_left = new Bitmap[2];
		// Arrow frames are stored in the reverse order of the other buttons: index 1 holds the
		// ...0 drawable and index 0 holds the ...1 drawable, so an arrow id of 0 shows the ...1
		// image.
		btn_left[1] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.arr_l0);
		btn_left[0] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.arr_l1);
		
		btn_right = new Bitmap[2];
		btn_right[1] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.arr_r0);
		btn_right[0] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.arr_r1);
		
		
		btn_up = new Bitmap[2];
		btn_up[1] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.arr_u0);
		btn_up[0] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.arr_u1);
		
		btn_down = new Bitmap[2];
		btn_down[1] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.arr_d0);
		btn_down[0] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.arr_d1);
		
		
		btn_fire = new Bitmap[2];
		btn_fire[0] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.btn_fire0);
		btn_fire[1] = BitmapFactory.decodeResource(activity.getResources(),R.drawable.btn_fire1);
		
		// Only frame 0 is measured, so these fields do not reflect frame 1 if its size differs.
		btn_u_d_w = btn_up[0].getWidth();
		btn_u_d_h = btn_up[0].getHeight();
		
		btn_l_r_w = btn_left[0].getWidth();
		btn_l_r_h = btn_left[0].getHeight();
		
		btn_fire_w = btn_fire[0].getWidth();
		btn_fire_h = btn_fire[0].getHeight();
		
		btn_menu_w = btn_menu[0].getWidth();
		btn_menu_h = btn_menu[0].getHeight();
	}
	
	/**
	 * Draws the play-or-pause button at x = CS.half_W, the menu button to its left and the
	 * sound-or-mute button to its right, all at the given y through ImageAlign. It then draws the
	 * arrow pad and the fire button at absolute positions. Example: with CS.half_W 240, btn_menu_w
	 * 60 and gap 10, the menu goes at x 170 and the sound button at 310.
	 */
	public static void drawGameButton(Canvas canvas,Paint paint,int gap, int y,boolean isRun,boolean isSound) {
		
		// When isRun is true the pause image is shown, otherwise the run image; both use the same
		// position.
		if (isRun) {
			/*暂停*/
			ImageAlign.drawBitmap_TH(canvas, btn_pause[btn_pause_id], CS.half_W, y, paint);
		}else{
			/*开始*/
			ImageAlign.drawBitmap_TH(canvas, btn_run[btn_run_id], CS.half_W, y, paint);
		}
		
		/*菜单*/
		ImageAlign.drawBitmap_TH(canvas, btn_menu[btn_menu_id], CS.half_W-btn_menu_w- gap, y, paint);
		
		/*声音*/
		if(isSound){
			/*有声音*/
			ImageAlign.drawBitmap_TH(canvas, btn_sound[btn_sound_id], CS.half_W+btn_menu_w+gap, y, paint);
		}else{
			/*无声音*/
			ImageAlign.drawBitmap_TH(canvas, btn_noSound[btn_noSound_id], CS.half_W+btn_menu_w+gap, y, paint);
		}
		// Picks one of five hard-coded layouts for the arrows and fire button. The positions are
		// reassigned on every draw, so a change to CS.handNo takes effect on the next frame.
		switch (CS.handNo) {
		case 0:
			btn_up_x=139;
			btn_up_y=184;
			
			btn_down_x=139;
			btn_down_y=288;
			
			btn_left_x=109;
			btn_left_y=219;
			
			btn_right_x=208;
			btn_right_y=219;
			
			btn_fire_x=146;
			btn_fire_y=223;
			break;
		case 1:
			btn_up_x=189;
			btn_up_y=295;
			
			btn_down_x=190;
			btn_down_y=435;
			
			btn_left_x=149;
			btn_left_y=339;
			
			btn_right_x=275;
			btn_right_y=341;
			
			btn_fire_x=199;
			btn_fire_y=349;
			break;
		case 2:
			btn_up_x=257;
			btn_up_y=479;
			
			btn_down_x=261;
			btn_down_y=722;
			
			btn_left_x=189;
			btn_left_y=559;
			
			btn_right_x=402;
			btn_right_y=559;
			
			btn_fire_x=279;
			btn_fire_y=578;
			break;
		case 3:
			btn_up_x=257;
			btn_up_y=533;
			
			btn_down_x=261;
			btn_down_y=776;
			
			btn_left_x=189;
			btn_left_y=613;
			
			btn_right_x=402;
			btn_right_y=613;
			
			btn_fire_x=279;
			btn_fire_y=632;
			break;
		case 4:
			btn_up_x=482;
			btn_up_y=859;
			
			btn_down_x=483;
			btn_down_y=1101;
			
			btn_left_x=412;
			btn_left_y=937;
			
			btn_right_x=638;
			btn_right_y=936;
			
			btn_fire_x=506;
			btn_fire_y=963;
			break;

		// Any other CS.handNo keeps the positions from the last matching call, or 0,0 if none has
		// matched yet. In that case all five images draw at the top-left corner.
		default:
			break;
		}
		/*上键*/
		canvas.drawBitmap(btn_up[btn_up_id],btn_up_x,btn_up_y, paint);
		/*下键*/
		canvas.drawBitmap(btn_down[btn_down_id],btn_down_x,btn_down_y, paint);
		/*左键*/
		canvas.drawBitmap(btn_left[btn_left_id],btn_left_x, btn_left_y, paint);
		/*右键*/
		canvas.drawBitmap(btn_right[btn_right_id],btn_right_x, btn_right_y, paint);
		/*开火*/
		canvas.drawBitmap(btn_fire[btn_fire_id],btn_fire_x, btn_fire_y, paint);
	}
}
