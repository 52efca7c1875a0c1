/*
 * Runs one shooting-range screen on a SurfaceView. A ThreadDraw loop calls onDraw each frame,
 * which advances the intro banner, draws the target, the drifting sight and the bullet holes, then
 * animates in a score card that shows per-shot scores and the running total in tenths of a point.
 * At CS.level 0 a single target sits at the centre, and a fire press scores the sight's offset
 * from it; a zoomed view and then the score card play before the next shot is allowed. At level 1
 * a row of targets scrolls right, and fire scores whichever target is under the sight, once per
 * target. Touches set flags that later frames read, so touch handling and drawing run on different
 * threads over the same fields. Round and game ends are decided when the score card settles, and
 * gameOver copies the results into CS and messages the activity's handler.
 */
package mobi.evvivia.deadeye.game.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.align.ImageAlign;
import mobi.evvivia.deadeye.align.TextAlign;
import mobi.evvivia.deadeye.collide.DecideIsCollide;
import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.gamebutton.GameButtonPortrait;
import mobi.evvivia.deadeye.media.MediaPlay;

import net.jscience.util.MathFP;

/**
 * 游戏区域
 */
public class GameScreen_854 extends SurfaceView implements SurfaceHolder.Callback {

	public final String LOG = "GameScreen";
	public Paint paint;
	private GameScreenActivity activity;

	/**
	 * Toggled by the pause button and set by the menu button; while true, frames still draw, but
	 * the banner and score card animation, target scrolling, hole drift and cursor drift stop, and
	 * the press handlers do nothing.
	 */
	public boolean isPause = false;
	/**
	 * Frame counter advanced by onDraw, wrapping back to 0 once it has reached 2000.
	 */
	private int gamecount;

	/**
	 * Digit glyphs indexed by digit value 0–9; panel_dot is the decimal point drawn before the
	 * last digit of a score.
	 */
	private Bitmap[] panel_score;
	private Bitmap panel_dot;

	/**
	 * isFire is set by a level 0 shot and cleared when the score card settles; while it is set,
	 * the target and sight are not drawn and firing is blocked. isStartGame turns true when the
	 * opening banner lands and gates firing and cursor movement.
	 */
	private boolean isFire, isStartGame;
	/**
	 * Frame index into man_shoot_move at level 0 or hand at level 1. A shot sets it to 1 and
	 * drawShowBiggerTarget, which runs after the sprite is drawn, puts it back to 0, so the firing
	 * frame shows for about one frame.
	 */
	private int man_shoot_move_id;
	private Bitmap[] man_shoot_move;

	private Bitmap game_bg, logo, man_logo, cursor, target, scorecard, man_shoot;

	/**
	 * Offset of the sight from the screen centre in pixels, moved 2 px at a time by held buttons
	 * and random drift, and pulled back toward a circle of radius circle_r.
	 */
	private int cursor_dx, cursor_dy;
	/**
	 * Level 1 scroll position of the target row: target i is drawn at target_dx + r_x[i], and the
	 * value grows by 2 px per unpaused frame until the row has passed the right edge.
	 */
	private int target_dx;
	/**
	 * Top of the three menu buttons and the gap between them; both are passed to drawGameButton
	 * and used by the hit tests in onTouchEvent.
	 */
	private int gameMenuButton_y = 0, gameMenuButton_dw = 20;
	private Bitmap showTarget_border;

	private Bitmap[] hand;
	/**
	 * Level 0: the number of shots taken so far, which is also the hitScore slot of the next shot.
	 * Level 1: set by getScore to the hit target's 0-based index.
	 */
	private int hitNum;

	/**
	 * Per-shot or per-target scores in tenths of a point (109 is 10.9), drawn on the score card;
	 * there are 10 slots, or 20 at level 1 mode 0. score holds the last shot's value.
	 */
	private int[] hitScore;
	private int score;

	/**
	 * Number of frames the banner holds at its top offset before it drops back.
	 */
	private final int delay = 40;
	/**
	 * logo_count is the phase of public_move: 0 rising, 1 dropping back, 2 finished. logo_count1
	 * counts the frames held at the top.
	 */
	private int logo_count, logo_count1;
	/**
	 * logo_dy is the vertical offset added to CS.H when drawing both the banner and the score
	 * card, so the two share one animation; logo_image_h is the banner height and the starting
	 * offset.
	 */
	private int logo_image_h, logo_dy;

	/**
	 * Rest offset the score card drops back to at the end of public_move.
	 */
	private int score_image_h;// 记分卡上下移动图层 +logo 时
	/**
	 * Level 1 x offset of each target centre from target_dx, with a spacing of the target width
	 * plus target_dw.
	 */
	private int[] r_x;
	/**
	 * Level 1 y of the row centre, 20 px above mid-screen, read once when the object is built.
	 */
	private int r_y = CS.half_H - 20;
	/**
	 * mul is replaced in init_all by 18 or 33 in MathFP fixed-point form; drawShowBiggerTarget
	 * shifts the zoomed map by mul/22 per pixel of sight offset. source_mul scales level 0 offsets
	 * by 10/21 horizontally and 10/20 vertically.
	 */
	private int mul = 17;
	private int source_mul = 21;
	/**
	 * Top offset of the banner: it rises until logo_dy reaches -5.
	 */
	private final int logo_dy_dy = 5;
	/**
	 * Column, in units of HitNum_dw, where the total starts on the card, just right of ten score
	 * columns.
	 */
	private int hitAllNums = 10;
	/**
	 * Horizontal drift of each level 1 bullet hole since it was made; only the first countHitNum
	 * entries are in use.
	 */
	private int[] countHitNum_dx = new int[20];
	private int countHitNum;
	/**
	 * targetNum is the index of the last level 1 target drawn, capped at 19 or 9; targetNum_temp
	 * holds the last index the draw loop reached.
	 */
	private int targetNum, targetNum_temp;
	private int target_dw = 20;
	/**
	 * Level 0 flag: the zoomed view is shown; it is set by a shot and cleared once fireCount
	 * passes 40.
	 */
	private boolean isShowTarget;
	/**
	 * Frames counted since init_game; level 0 uses it to time the zoomed view.
	 */
	private int fireCount;
	private boolean isShowScoreBoard;// 是否显示记分卡
	/**
	 * Radius the sight is kept near: 100 at level 0 and 90 at level 1, set by init_all.
	 */
	private int circle_r = 100;
	/**
	 * countCursor counts frames since the drift direction was last picked; random_temp is that
	 * direction: 0 left, 1 up, 2 right, 3 down.
	 */
	private int countCursor, random_temp;
	/**
	 * Held-direction flags set on touch down and cleared on any touch up or accepted shot.
	 */
	private boolean isPressUp, isPressDown, isPressLeft, isPressRight;
	/**
	 * Level 0 zoom images: the map moves under a fixed border and spot.
	 */
	private Bitmap showTarget_map, showTarget_spot;

	private Random random;
	/**
	 * Flags indexed by CS.position, so CS.position must be 0–14.
	 */
	private Bitmap[] country;// 国家
	/**
	 * 0 while the sight is over no target.
	 */
	private int countTarget;// target_id+1
	/**
	 * Level 1 distance in pixels from the sight to the hit target's centre; pressFire sets it just
	 * before getScore reads it.
	 */
	private int rr;
	private int[] cursor_dx_temp = new int[20];// 固定住了打下去的那一刻cursor_dx, by marker
	private int[] cursor_dy_temp = new int[20];// 固定住了打下去的那一刻cursor_dy, by marker
	private int[] countHitNum_score = new int[20];// each marker's own score
	private boolean[] isHitTarget = new boolean[20];// the targets already scored

	/**
	 * Builds the view for the current CS.level and CS.mode. loadingGameImage must run before
	 * init_all, because init_game reads the heights of logo and scorecard; registering the holder
	 * callback is what lets surfaceCreated start the draw thread.
	 */
	public GameScreen_854(GameScreenActivity mActivity) {
		super(mActivity);
		activity = mActivity;
		setKeepScreenOn(true);
		getHolder().addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		setFocusableInTouchMode(true);

		loadingGameImage();
		GameButtonPortrait.loadingGameButton(mActivity);

		random = new Random();
		init_all();

	}

	/**
	 * Decodes every bitmap needed for the current level and mode, sizes and fills r_x, then resets
	 * the banner animation. Level 0 loads the zoom images and man_shoot_move but not hand or r_x;
	 * level 1 loads hand, man_shoot and r_x but not the zoom images. Later code reads each set
	 * only at its own level.
	 */
	private void loadingGameImage() {
		country = new Bitmap[15];
		country[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.austria);
		country[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.china);
		country[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.czech);
		country[3] = BitmapFactory.decodeResource(getResources(),
				R.drawable.finland);
		country[4] = BitmapFactory.decodeResource(getResources(),
				R.drawable.france);
		country[5] = BitmapFactory.decodeResource(getResources(),
				R.drawable.germany);
		country[6] = BitmapFactory.decodeResource(getResources(),
				R.drawable.hungary);
		country[7] = BitmapFactory.decodeResource(getResources(),
				R.drawable.india);
		country[8] = BitmapFactory.decodeResource(getResources(),
				R.drawable.italy);
		country[9] = BitmapFactory.decodeResource(getResources(),
				R.drawable.poland);
		country[10] = BitmapFactory.decodeResource(getResources(),
				R.drawable.romania);
		country[11] = BitmapFactory.decodeResource(getResources(),
				R.drawable.russia);
		country[12] = BitmapFactory.decodeResource(getResources(),
				R.drawable.serbia);
		country[13] = BitmapFactory.decodeResource(getResources(),
				R.drawable.ukraine);
		country[14] = BitmapFactory.decodeResource(getResources(), R.drawable.us);

		panel_score = new Bitmap[10];
		panel_score[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.s0);
		panel_score[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.s1);
		panel_score[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.s2);
		panel_score[3] = BitmapFactory.decodeResource(getResources(),
				R.drawable.s3);
		panel_score[4] = BitmapFactory.decodeResource(getResources(),
				R.drawable.s4);
		panel_score[5] = BitmapFactory.decodeResource(getResources(),
				R.drawable.s5);
		panel_score[6] = BitmapFactory.decodeResource(getResources(),
				R.drawable.s6);
		panel_score[7] = BitmapFactory.decodeResource(getResources(),
				R.drawable.s7);
		panel_score[8] = BitmapFactory.decodeResource(getResources(),
				R.drawable.s8);
		panel_score[9] = BitmapFactory.decodeResource(getResources(),
				R.drawable.s9);

		panel_dot = BitmapFactory.decodeResource(getResources(),
				R.drawable.sdot);

		// CS.level must be 0 or 1 here: the default branch loads none of these images, and
		// init_game then reads logo.getHeight().
		switch (CS.level) {
		case 0:// 低手
			game_bg = BitmapFactory.decodeResource(getResources(),
					R.drawable.bg1);
			logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo1);
			man_logo = BitmapFactory.decodeResource(getResources(),
					R.drawable.man1);
			cursor = BitmapFactory.decodeResource(getResources(),
					R.drawable.cursor1);
			target = BitmapFactory.decodeResource(getResources(),
					R.drawable.target1);
			scorecard = BitmapFactory.decodeResource(getResources(),
					R.drawable.sbg1);
			man_shoot_move = new Bitmap[2];
			man_shoot_move[0] = BitmapFactory.decodeResource(getResources(),
					R.drawable.man_shoot1);
			man_shoot_move[1] = BitmapFactory.decodeResource(getResources(),
					R.drawable.man_shoot2);
			showTarget_border = BitmapFactory.decodeResource(getResources(),
					R.drawable.showtarget_border);
			showTarget_map = BitmapFactory.decodeResource(getResources(),
					R.drawable.showtarget_map);
			showTarget_spot = BitmapFactory.decodeResource(getResources(),
					R.drawable.showtarget_spot);
			break;
		case 1:// 高手
			game_bg = BitmapFactory.decodeResource(getResources(),
					R.drawable.bg2);
			logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo2);
			man_logo = BitmapFactory.decodeResource(getResources(),
					R.drawable.man2);
			cursor = BitmapFactory.decodeResource(getResources(),
					R.drawable.cursor2);
			target = BitmapFactory.decodeResource(getResources(),
					R.drawable.target2);
			// CS.mode must be 0 or 1, because r_x is allocated only in these branches and the loop
			// below reads its length.
			switch (CS.mode) {
			case 0:
				scorecard = BitmapFactory.decodeResource(getResources(),
						R.drawable.sbg2);
				r_x = new int[20];
				break;
			case 1:
				scorecard = BitmapFactory.decodeResource(getResources(),
						R.drawable.sbg3);
				r_x = new int[10];
				break;
			}
			// Each entry is minus the distance from target_dx to the centre of target i. With a 60
			// px target and target_dw 20: r_x[0] = -30, r_x[1] = -110, r_x[2] = -190.
			for (int i = 0; i < r_x.length; i++) {
				r_x[i] = -((target_dw + target.getWidth()) * i)
						- target.getWidth() / 2;
			}
			hand = new Bitmap[2];
			hand[0] = BitmapFactory.decodeResource(getResources(),
					R.drawable.hand1);
			hand[1] = BitmapFactory.decodeResource(getResources(),
					R.drawable.hand2);
			man_shoot = BitmapFactory.decodeResource(getResources(),
					R.drawable.man_shoot);
			break;
		default:
			break;
		}

		init_game();
	}

	/**
	 * Resets the round and sets per-level tuning: the size of hitScore, circle_r and mul. For
	 * level 0 or 1, mul gets a plain int before the toFP below, so repeated calls do not convert
	 * it twice.
	 */
	public void init_all() {
		init_intro();
		switch (CS.level) {
		case 0:// 低手
			hitScore = new int[10];
			circle_r = 100;
			mul = 18;
			break;
		case 1:// 高手
			switch (CS.mode) {
			case 0:
				hitScore = new int[20];
				break;
			case 1:
				hitScore = new int[10];
				break;
			}
			mul = 33;
			circle_r = 90;
			break;
		}
		// From here on mul holds a MathFP fixed-point value, which drawShowBiggerTarget divides by
		// toFP(22).
		mul = MathFP.toFP(mul);

	}

	/**
	 * Puts a round back to its opening state: no holes, the row at its start, the banner animation
	 * restarted, flags and held directions cleared, and score zero. CS.allscores is left as it is.
	 */
	public void init_intro() {
		countHitNum = 0;
		for (int i = 0; i < 20; i++) {
			countHitNum_dx[i] = 0;
		}
		target_dx = 0;
		hitNum = 0;
		isStartGame = false;
		isFire = false;

		init_game();
		score = 0;
		isShowTarget = false;
		isShowScoreBoard = false;
		countCursor = 0;
		random_temp = 0;
		isPressUp = false;
		isPressDown = false;
		isPressLeft = false;
		isPressRight = false;
	}

	/**
	 * Restarts the shared banner and score card animation in phase 0, with the offset at the
	 * banner height, and zeroes fireCount. It runs on every level 0 shot and when the level 1 row
	 * has left, so the score card animation that follows starts fresh.
	 */
	public void init_game() {
		logo_count = 0;
		logo_image_h = logo.getHeight();
		logo_dy = logo_image_h;
		logo_count1 = 0;
		score_image_h = scorecard.getHeight();
		fireCount = 0;

	}

	/**
	 * Steps the shared animation by one frame. Phase 0 moves logo_dy up by 2 until -5 and holds it
	 * there; phase 1 moves it back down by 2 to restY. On arrival it may start the game or, for a
	 * score card, decide the round's end, then settles in phase 2. Example with a 40 px banner:
	 * 40, 38, … down to -6, snapped to -5, held for about 40 frames, then climbing past 40 and
	 * snapped to 40.
	 */
	private void public_move(int restY, boolean startsGame, boolean endsRound) {
		if (!isPause) {
			if (logo_count == 0) {
				if (logo_dy > -logo_dy_dy) {
					logo_dy -= 2;
				} else {
					logo_dy = -logo_dy_dy;
					logo_count1++;
					if (logo_count1 > delay) {
						logo_count = 1;
					}
				}
			}
			// Runs in the same frame that phase 0 ends, so the drop starts without a gap.
			if (logo_count == 1) {
				if (logo_dy < restY) {
					logo_dy += 2;
				} else {
					logo_dy = restY;
					// Only count_logo_move passes true, so the game starts when the opening banner
					// lands.
					if (startsGame) {
						isStartGame = true;
					}
					// Only drawScoreBoard passes true, so round and game ends are checked once the
					// card has settled.
					if (endsRound) {
						// 记分卡
						switch (CS.level) {
						case 0:// 低手
							switch (CS.mode) {
							case 0:
								// Level 0 mode 0: the tenth shot ends the game.
								if (hitNum == 10) {
									CS.isGameOver = true;
									gameOver();
								}
								break;
							case 1:
								// Level 0 mode 1: the tenth shot ends this round.
								if (hitNum == 10) {
									CS.hitRound++;
									// 下一轮
									gameOver();
								}
								// Seven rounds end the tournament. This check runs after the
								// hitRound increment above, so the seventh completed round, reported
								// by the gameOver call above, is the game over.
								if (CS.hitRound == 8) {
									CS.isGameOver = true;
								}
								break;
							}
							break;
						case 1:// 高手
							switch (CS.mode) {
							case 0:
								// Same test as the scrolling in drawManFire: the round is over
								// once the point one spacing behind the last of the 20 targets has
								// passed the right edge.
								if (target_dx - (target_dw + target.getWidth())
										* 20 - target.getWidth() / 2 > CS.W) {
									CS.isGameOver = true;
									gameOver();
								}
								break;
							case 1:
								if (target_dx - (target_dw + target.getWidth())
										* 10 - target.getWidth() / 2 > CS.W) {
									CS.hitRound++;
									gameOver();
								}
								// hitRound 8 here matches the final72 scores that gameOver has
								// just copied.
								if (CS.hitRound == 8) {
									CS.isGameOver = true;
								}
								break;
							}
							break;
						}

						// Clearing isFire lets the next level 0 shot be taken, and clearing
						// isShowScoreBoard hands logo_dy back to the banner drawing.
						isShowScoreBoard = false;
						isFire = false;
					}
					// Phase 2: later calls change nothing until init_game restarts the animation.
					logo_count = 2;
				}
			}
		}
	}

	/**
	 * Drives the opening banner until it lands and starts the game; after that the same animation
	 * serves the score card.
	 */
	private void count_logo_move() {
		if (!isStartGame) {
			public_move(logo_image_h, true, false);
		}
	}

	/**
	 * Copies the standings and this round's scores into the temp fields of CS, then posts a
	 * message with arg1 = 1 to the activity's handler, so the activity reacts on the handler's
	 * thread rather than the draw thread. The temp arrays are reallocated only when null or of the
	 * wrong length: 9 at level 0 and 7 at level 1.
	 */
	private void gameOver() {

		// 把AddLeaderboard的参数准备好
		CS.score_temp = CS.allscores;
		CS.position_temp = CS.position;

		// 把friendlist的参数准备好
		switch (CS.level) {
		case 0:// 低手
			if (null == CS.temp_alname || CS.temp_alname.length != 9) {
				CS.temp_alname = new String[9];
			}
			if (null == CS.temp_c_id || CS.temp_c_id.length != 9) {
				CS.temp_c_id = new int[9];
			}
			for (int j = 0; j < CS.temp_alname.length; j++) {
				CS.temp_alname[j] = CS.finalRoundName[j];
				CS.temp_c_id[j] = CS.finalRoundCountryId[j];
			}
			break;
		case 1:// 高手
			if (null == CS.temp_alname || CS.temp_alname.length != 7) {
				CS.temp_alname = new String[7];
			}
			if (null == CS.temp_c_id || CS.temp_c_id.length != 7) {
				CS.temp_c_id = new int[7];
			}
			for (int j = 0; j < CS.temp_alname.length; j++) {
				CS.temp_alname[j] = CS.finalRoundName2[j];
				CS.temp_c_id[j] = CS.finalRoundCountryId2[j];
			}
			break;
		}
		CS.name_String = String.valueOf(CS.name);

		// 把RoundScore的参数准备好
		switch (CS.level) {
		case 0:// 低手
			if (null == CS.temp_RoundScore || CS.temp_RoundScore.length != 9) {
				CS.temp_RoundScore = new int[9];
			}
			switch (CS.mode) {
			case 0:
				for (int j = 0; j < CS.temp_RoundScore.length; j++) {
					CS.temp_RoundScore[j] = CS.finalRoundScore[j];
				}
				break;
			case 1:
				// Callers increment hitRound before this runs, so hitRound n copies the scores of
				// round n-1, and 8 copies final7.
				switch (CS.hitRound) {
				case 2:
					for (int j = 0; j < CS.temp_RoundScore.length; j++) {
						CS.temp_RoundScore[j] = CS.Round1[j];
					}
					break;
				case 3:
					for (int j = 0; j < CS.temp_RoundScore.length; j++) {
						CS.temp_RoundScore[j] = CS.Round2[j];
					}
					break;
				case 4:
					for (int j = 0; j < CS.temp_RoundScore.length; j++) {
						CS.temp_RoundScore[j] = CS.Round3[j];
					}
					break;
				case 5:
					for (int j = 0; j < CS.temp_RoundScore.length; j++) {
						CS.temp_RoundScore[j] = CS.Round4[j];
					}
					break;
				case 6:
					for (int j = 0; j < CS.temp_RoundScore.length; j++) {
						CS.temp_RoundScore[j] = CS.Round5[j];
					}
					break;
				case 7:
					for (int j = 0; j < CS.temp_RoundScore.length; j++) {
						CS.temp_RoundScore[j] = CS.Round6[j];
					}
					break;
				case 8:
					for (int j = 0; j < CS.temp_RoundScore.length; j++) {
						CS.temp_RoundScore[j] = CS.final7[j];
					}
					break;
				}
				break;
			}
			break;
		case 1:// 高手
			if (null == CS.temp_RoundScore || CS.temp_RoundScore.length != 7) {
				CS.temp_RoundScore = new int[7];
			}
			switch (CS.mode) {
			case 0:
				for (int j = 0; j < CS.temp_RoundScore.length; j++) {
					CS.temp_RoundScore[j] = CS.finalRoundScore2[j];
				}
				break;
			case 1:
				// Same offset as level 0: hitRound 2 copies Round12 and 8 copies final72.
				switch (CS.hitRound) {
				case 2:
					for (int j = 0; j < CS.temp_RoundScore.length; j++) {
						CS.temp_RoundScore[j] = CS.Round12[j];
					}
					break;
				case 3:
					for (int j = 0; j < CS.temp_RoundScore.length; j++) {
						CS.temp_RoundScore[j] = CS.Round22[j];
					}
					break;
				case 4:
					for (int j = 0; j < CS.temp_RoundScore.length; j++) {
						CS.temp_RoundScore[j] = CS.Round32[j];
					}
					break;
				case 5:
					for (int j = 0; j < CS.temp_RoundScore.length; j++) {
						CS.temp_RoundScore[j] = CS.Round42[j];
					}
					break;
				case 6:
					for (int j = 0; j < CS.temp_RoundScore.length; j++) {
						CS.temp_RoundScore[j] = CS.Round52[j];
					}
					break;
				case 7:
					for (int j = 0; j < CS.temp_RoundScore.length; j++) {
						CS.temp_RoundScore[j] = CS.Round62[j];
					}
					break;
				case 8:
					for (int j = 0; j < CS.temp_RoundScore.length; j++) {
						CS.temp_RoundScore[j] = CS.final72[j];
					}
					break;
				}
				break;
			}
			break;
		}

		Message ms = new Message();
		ms.arg1 = 1;
		activity.handler.sendMessage(ms);

	}

	/**
	 * Draws the background, the shooter before the game starts, and, while no score card is shown,
	 * the banner and round title at the shared logo_dy offset. It also sets CS.scoreCardTitle for
	 * the card.
	 */
	private void drawLogo_beforeGame(Canvas g) {
		g.drawBitmap(game_bg, 0, 0, paint);
		if (!isStartGame) {
			switch (CS.level) {
			case 0:// 低手
				ImageAlign.drawBitmap_HB(g, man_logo, CS.half_W - 20, CS.H,
						paint);
				break;
			case 1:// 高手
				g.drawBitmap(hand[0], 232, 403, paint);
				ImageAlign.drawBitmap_RB(g, man_logo, CS.W - 20, CS.H + 5,
						paint);
				break;
			}
		}

		if (!isShowScoreBoard) {
			ImageAlign.drawBitmap_HB(g, logo, CS.half_W, CS.H + logo_dy, paint);
			switch (CS.mode) {
			case 0:
				TextAlign.drawText_HB(
						g,
						CS.finalRound,
						CS.half_W + 20,
						CS.H + logo_dy - 9 + 32,
						paint,
						32,// 字体大小
						Color.WHITE);
				// 给记分牌的标题赋值
				CS.scoreCardTitle = CS.finalRound;
				break;
			case 1:
				// Example: at hitRound 3 the banner reads tournament + 3 while the card title is
				// tournament + 2; at 7 the banner switches to finalRound and the title is
				// tournament + 6; from 8 both use finalRound.
				if (CS.hitRound < 7) {
					TextAlign.drawText_HB(g, CS.tournament + CS.hitRound,
							CS.half_W + 35, CS.H - 9 + logo_dy + 26, paint,
							28, Color.WHITE);
					// 给记分牌的标题赋值
					CS.scoreCardTitle = CS.tournament + (CS.hitRound - 1);
				} else {
					TextAlign.drawText_HB(g, CS.finalRound, CS.half_W + 20,
							CS.H + logo_dy - 9 + 32, paint,
							32,// 字体大小
							Color.WHITE);
					// 给记分牌的标题赋值
					CS.scoreCardTitle = CS.hitRound < 8 ? CS.tournament + (CS.hitRound - 1) : CS.finalRound;
				}
				break;
			}
		}
	}

	/**
	 * After the game starts, draws the target or targets and the sight while no level 0 shot is in
	 * progress, moves the sight, then draws the bullet holes, the shooter and the zoomed view. At
	 * level 1 it also scrolls the row, adds targets as room opens and keeps countTarget on the
	 * target under the sight.
	 */
	private void drawManFire(Canvas g) {
		if (isStartGame) {
			if (!isFire) {
				switch (CS.level) {
				case 0:// 低手
					ImageAlign.drawBitmap_HV(g, target, CS.half_W, CS.half_H,
							paint);
					ImageAlign
							.drawBitmap_HV(g, cursor, CS.half_W + cursor_dx,
									CS.half_H - 2 + cursor_dy, paint);
					break;
				case 1:// 高手
					// 飞过来
					switch (CS.mode) {
					// Scrolls while the point one spacing behind the twentieth target is still on
					// screen. Example: spacing 80, width 60, CS.W 480: scrolling stops once
					// target_dx reaches 2112.
					case 0:
						if (target_dx - (target_dw + target.getWidth()) * 20
								- target.getWidth() / 2 <= CS.W && !isPause) {
							target_dx += 2;
						}
						break;
					case 1:
						if (target_dx - (target_dw + target.getWidth()) * 10
								- target.getWidth() / 2 <= CS.W && !isPause) {
							target_dx += 2;
						}
						break;
					}

					// Draws targets 0 to targetNum at target_dx + r_x[i], the same x the hit test
					// below uses.
					for (int i = 0; i < targetNum + 1; i++) {
						ImageAlign
								.drawBitmap_HV(
										g,
										target,
										target_dx
												+ 0
												- ((target_dw + target
														.getWidth()) * i)
												- target.getWidth() / 2,
										CS.half_H - 20, paint);
						targetNum_temp = i;// 当前有效目标

						// The box is the target's drawn rectangle; the point is where the sight is
						// drawn, 22 px above the centre plus cursor_dy.
						if (DecideIsCollide.isInTheTarget(target_dx + r_x[i]
								- target.getWidth() / 2, r_y
								- target.getHeight() / 2, target.getWidth(),
								target.getHeight(), CS.half_W + cursor_dx,
								CS.half_H + cursor_dy - 20 - 2)) {
							countTarget = i + 1;
						} else if (countTarget == i + 1) {
							// The sight has left this target, so a shot now hits nothing.
							countTarget = 0;
						}
					}
					// Adds one target once the newest one's x, target_dx + r_x[targetNum], is past
					// 0. Example: spacing 80, width 60, targetNum 0: target 1 appears when
					// target_dx exceeds 30.
					if (target_dx > (target_dw + target.getWidth())
							* targetNum_temp + target.getWidth() / 2
							&& !isPause) {
						// i相当于targetNum
						switch (CS.mode) {
						case 0:
							if (targetNum < 19) {
								targetNum++;
							}
							break;
						case 1:
							if (targetNum < 9) {
								targetNum++;
							}
							break;
						}
					}
					ImageAlign
							.drawBitmap_HV(g, cursor, CS.half_W + cursor_dx,
									CS.half_H - 2 + cursor_dy - 20, paint);
					break;
				}

				// Inside the circle the sight follows a held button or else drifts randomly by 2
				// px per frame.
				if (!isPause) {
					if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r
							* circle_r) {
						countCursor();

						countCursor++;
						// A new random direction is picked every 11 frames.
						if (countCursor > 10) {
							// 计算负数取余 java是有符号的
							random_temp = Math.abs(random.nextInt()) % 4;
							countCursor = 0;
						}

						// Drift applies only when no direction is held, so a held button alone
						// moves the sight.
						if (!isPressUp && !isPressDown && !isPressLeft
								&& !isPressRight) {
							switch (random_temp) {
							case 0:
								cursor_dx -= 2;
								break;
							case 1:
								cursor_dy -= 2;
								break;
							case 2:
								cursor_dx += 2;
								break;
							case 3:
								cursor_dy += 2;
								break;
							}
						}
					} else {
						// 超出圆圈后把光标拉回来
						if (cursor_dx < 0) {
							cursor_dx += 2;
						} else if (cursor_dy < 0) {
							cursor_dy += 2;
						} else if (cursor_dy > 0) {
							cursor_dy -= 2;
						} else if (cursor_dx > 0) {
							cursor_dx -= 2;
						}
					}
				}

			}
			// 子弹洞位置
			drawPositon_hitTarget(g);
			// 手枪单独换张图片
			switch (CS.level) {
			case 0:// 低手
				ImageAlign.drawBitmap_LB(g, man_shoot_move[man_shoot_move_id],
						0, CS.H, paint);
				drawShowBiggerTarget(g);
				break;
			case 1: // 高手
				g.drawBitmap(hand[man_shoot_move_id], 310, 417, paint);
				ImageAlign.drawBitmap_RB(g, man_shoot, CS.W, CS.H, paint);
				drawShowBiggerTarget(g);
				break;
			}
		}
	}

	/**
	 * Applies each held direction as a 2 px step; drawManFire calls it only while the sight is
	 * inside the circle.
	 */
	private void countCursor() {
		if (!isPause) {
			if (isPressLeft) {
				cursor_dx -= 2;
			}
			if (isPressRight) {
				cursor_dx += 2;
			}
			if (isPressUp) {
				cursor_dy -= 2;
			}
			if (isPressDown) {
				cursor_dy += 2;
			}
		}
	}

	/**
	 * Scores the current shot in tenths of a point with MathFP fixed-point maths, adds it to
	 * CS.allscores and stores it in hitScore[hitNum]. Level 0 uses the sight's offset from the
	 * centre; level 1 uses rr, which pressFire must set first, and takes the slot from
	 * countTarget.
	 */
	private void getScore() {
		int r;
		int r1;
		switch (CS.level) {
		case 0:// 低手
			// r=109-sqrt((cursor_dx*10/source_mul)^2+(cursor_dy*10/(source_mul-1))^2)
			r = MathFP.toInt(MathFP.sub(
					MathFP.toFP(109),
					MathFP.sqrt(MathFP.add(
							MathFP.mul(MathFP
									.div(MathFP.mul(MathFP.toFP(cursor_dx),
											MathFP.toFP(10)), MathFP.toFP(source_mul)),
									MathFP.div(MathFP.mul(MathFP.toFP(cursor_dx),
											MathFP.toFP(10)), MathFP.toFP(source_mul))),
							MathFP.mul(
									MathFP.div(MathFP.mul(MathFP.toFP(cursor_dy),
											MathFP.toFP(10)),
											MathFP.toFP(source_mul - 1)),
									MathFP.div(MathFP.mul(MathFP.toFP(cursor_dy),
											MathFP.toFP(10)),
											MathFP.toFP(source_mul - 1)))))));
			score = r;
			break;
		case 1:// 高手,将rr放进公式中
			r1 = 90;// 底盘直径
			// Computes 109 - rr × 10 / 9: rr 0 gives 109 (10.9), rr 9 gives 99 and rr 45 gives 59.
			r = MathFP.toInt(MathFP.sub(
					MathFP.toFP(109),
					MathFP.div(MathFP.mul(MathFP.toFP(rr), MathFP.toFP(10)),
							MathFP.div(MathFP.toFP(r1), MathFP.toFP(10)))));
			score = r;
			// countTarget is 1-based and pressFire only gets here when it is not 0, so this is the
			// hit target's slot.
			hitNum = countTarget - 1;
			break;
		default:
			break;
		}

		CS.allscores += score;
		hitScore[hitNum] = score;

	}

	/**
	 * 在打中后显示目标
	 * 
	 * @param g
	 */
	private void drawShowBiggerTarget(Canvas g) {
		// Level 0, while a shot is shown: draws a zoomed map clipped to a border-sized box whose
		// bottom sits 400 px above the screen bottom, with the spot fixed at the box centre and
		// the map shifted against the sight offset, so the spot marks where the shot fell. Level 1
		// only resets the hand frame. countShowBiggerTarget then runs, except at level 0 when no
		// shot is shown.
		int show_dh = 400;

		switch (CS.level) {
		case 0:// 低手
			if (isFire && isShowTarget) {
				int map_w = showTarget_map.getWidth();
				int map_h = showTarget_map.getHeight();
				int w = showTarget_border.getWidth();
				int h = showTarget_border.getHeight();
				man_shoot_move_id = 0;
				// save and restore bracket the clip so that only the map is cut to the box. The
				// map's left edge is W - w/2 - map_w/2 - (mul/22) × cursor_dx; with mul 18 and
				// cursor_dx 22 the map moves 18 px left, and with the sight dead on it sits
				// centred in the box.
				g.save();
				g.clipRect(CS.W - showTarget_border.getWidth(), CS.H
						- showTarget_border.getHeight() - show_dh, CS.W, CS.H
						- show_dh);
				// 表达式优先级,要()
				g.drawBitmap(
						showTarget_map,
						MathFP.toInt(MathFP
								.sub(MathFP.sub(
										MathFP.sub(MathFP.toFP(CS.W),
												MathFP.toFP(w / 2)),
										MathFP.toFP(map_w / 2)),
										MathFP.mul(MathFP.div(mul, MathFP.toFP(22)),
												MathFP.toFP(cursor_dx)))),
						MathFP.toInt(MathFP.sub(
								MathFP.sub(MathFP.sub(MathFP.toFP(CS.H), MathFP.toFP(h / 2)),
										MathFP.toFP(map_h / 2)),
								MathFP.mul(MathFP.div(mul, MathFP.toFP(22)),
										MathFP.toFP(cursor_dy)))) - show_dh,
						paint);
				g.restore();

				ImageAlign.drawBitmap_RB(g, showTarget_border, CS.W, CS.H
						- show_dh, paint);

				g.drawBitmap(showTarget_spot, CS.W - w / 2
						- showTarget_spot.getWidth() / 2, CS.H - h / 2
						- showTarget_spot.getHeight() / 2 - show_dh, paint);
			} else {
				return;
			}
			break;
		case 1:// 高手
			man_shoot_move_id = 0;
			break;
		}

		countShowBiggerTarget();

	}

	/**
	 * Times what follows a shot. Level 0: after more than 40 frames from init_game, hides the zoom
	 * and shows the score card. Level 1: once the row has passed the right edge, by the
	 * scroll-stop test, restarts the animation and shows the card, just once, because it checks
	 * isShowScoreBoard first.
	 */
	private void countShowBiggerTarget() {
		if (!isPause) {
			switch (CS.level) {
			case 0:// 低手
				fireCount++;
				if (fireCount > 40) {
					// 显示记分卡
					isShowScoreBoard = true;
					isShowTarget = false;
				}
				break;
			case 1:// 高手
				// 继续前进直到消失
				if (!isShowScoreBoard) {
					switch (CS.mode) {
					case 0:
						if (target_dx - (target_dw + target.getWidth()) * 20
								- target.getWidth() / 2 > CS.W) {
							init_game();
							// 显示记分卡
							isShowScoreBoard = true;
						}
						break;
					case 1:
						if (target_dx - (target_dw + target.getWidth()) * 10
								- target.getWidth() / 2 > CS.W) {
							init_game();
							// 显示记分卡
							isShowScoreBoard = true;
						}
						break;
					}
				}
				break;
			}
		}
	}

	// 有分卡滑出的
	private void drawScoreBoard(Canvas g) {
		// While the card is shown, advances the shared animation toward score_image_h, draws the
		// card with the player's flag and name, then each score and the total as digit bitmaps. A
		// score in tenths is split into hundreds, tens and units with a dot before the units: 97
		// draws 9.7, 109 draws 10.9, and anything below 10 draws a single 0.
		int hitNums;
		int start_x = CS.half_W - scorecard.getWidth() / 2 + 24;
		// HitNum_dw is the column pitch of one score; dx is a digit's width less 1, so
		// neighbouring digits overlap by one pixel.
		int HitNum_dw = 39;
		int dh, dh1, dx;

		dh = -30;
		dh1 = -48;

		dx = panel_score[0].getWidth() - 1;

		if (isShowScoreBoard) {
			// Passing endsRound true here is what ends the round or the game once the card has
			// settled.
			public_move(score_image_h, false, true);
			ImageAlign.drawBitmap_HB(g, scorecard, CS.half_W, CS.H + logo_dy,
					paint);
			switch (CS.level) {
			case 0:// 低手
				g.drawBitmap(country[CS.position],
						start_x - 10,
						CS.H + logo_dy - 72, paint);
				paint.setColor(Color.BLACK);
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setTextSize(20);
				g.drawText(CS.name, start_x + 19
						+ country[CS.position].getWidth(), CS.H + logo_dy - 72
						+ 18, paint);
				break;
			case 1:// 高手
				switch (CS.mode) {
				case 0:
					g.drawBitmap(country[CS.position], start_x + 3,
							CS.H + logo_dy - 55 - 36,
							paint);
					paint.setColor(Color.BLACK);
					paint.setTextAlign(Paint.Align.LEFT);
					paint.setTextSize(20);
					g.drawText(CS.name, start_x + 19
							+ country[CS.position].getWidth(), CS.H + logo_dy
							- 56 - 19, paint);
					break;
				case 1:
					g.drawBitmap(country[CS.position],
							start_x - 10,
							CS.H + logo_dy - 72, paint);
					paint.setColor(Color.BLACK);
					paint.setTextAlign(Paint.Align.LEFT);
					paint.setTextSize(20);
					g.drawText(CS.name, start_x + 19
							+ country[CS.position].getWidth(), CS.H
							+ logo_dy - 72 + 18, paint);
					break;
				}
				break;
			}

			// Level 1 mode 0 has 20 scores: slots 0–9 in an upper row at dh1 and slots 10–19 in a
			// lower row at dh, both starting at column 0.
			if (CS.mode == 0 && CS.level == 1) {
				dh = -26;
				for (int i = 0; i < 20; i++) {
					if (i < 10) {
						// (h - h/100*100)/10 is the tens digit and h - h/10*10 the units digit:
						// for 109 the glyphs are 1, 0 and 9.
						if (hitScore[i] >= 100) {
							g.drawBitmap(panel_score[hitScore[i] / 100],
									HitNum_dw * i + start_x, CS.H + logo_dy
											+ dh1, paint);
							g.drawBitmap(
									panel_score[(hitScore[i]
											- hitScore[i] / 100 * 100) / 10],
									start_x + dx + HitNum_dw * i, CS.H
											+ logo_dy + dh1, paint);
							g.drawBitmap(panel_dot, dx * 2 + start_x
									+ HitNum_dw * i, CS.H + logo_dy + dh1,
									paint);
							g.drawBitmap(panel_score[hitScore[i] - hitScore[i]
									/ 10 * 10], dx * 3 + start_x + HitNum_dw
									* i, CS.H + logo_dy + dh1, paint);
						} else if (hitScore[i] < 100 && hitScore[i] >= 10) {
							g.drawBitmap(panel_score[hitScore[i] / 10], start_x
									+ dx + HitNum_dw * i, CS.H + logo_dy + dh1,
									paint);
							g.drawBitmap(panel_dot, dx * 2 + start_x
									+ HitNum_dw * i, CS.H + logo_dy + dh1,
									paint);
							g.drawBitmap(panel_score[hitScore[i] - hitScore[i]
									/ 10 * 10], dx * 3 + start_x + HitNum_dw
									* i, CS.H + logo_dy + dh1, paint);
						} else {
							g.drawBitmap(panel_score[0], start_x + dx + HitNum_dw
									* i, CS.H + logo_dy + dh1, paint);
						}
					} else {
						// 百位
						if (hitScore[i] >= 100) {
							g.drawBitmap(panel_score[hitScore[i] / 100],
									HitNum_dw * (i - 10) + start_x,
									CS.H + logo_dy + dh, paint);
							// 十位
							g.drawBitmap(
									panel_score[(hitScore[i]
											- hitScore[i] / 100 * 100) / 10],
									start_x + dx + HitNum_dw * (i - 10), CS.H
											+ logo_dy + dh, paint);
							// 小数点
							g.drawBitmap(panel_dot, dx * 2 + start_x
									+ HitNum_dw * (i - 10), CS.H + logo_dy + dh,
									paint);
							// 个位
							g.drawBitmap(panel_score[hitScore[i] - hitScore[i]
									/ 10 * 10], dx * 3 + start_x + HitNum_dw
									* (i - 10), CS.H + logo_dy + dh, paint);

						} else if (hitScore[i] < 100 && hitScore[i] >= 10) {
							// 十位
							g.drawBitmap(
									panel_score[hitScore[i] / 10],
									start_x + dx + HitNum_dw * (i - 10), CS.H
											+ logo_dy + dh, paint);
							// 小数点
							g.drawBitmap(panel_dot, dx * 2 + start_x
									+ HitNum_dw * (i - 10), CS.H + logo_dy + dh,
									paint);
							// 个位
							g.drawBitmap(panel_score[hitScore[i] - hitScore[i]
									/ 10 * 10], dx * 3 + start_x + HitNum_dw
									* (i - 10), CS.H + logo_dy + dh, paint);

						} else {
							g.drawBitmap(panel_score[0], start_x + dx + HitNum_dw
									* (i - 10), CS.H + logo_dy + dh, paint);
						}
					}
				}
			} else {
				// Level 0 shows only the hitNum shots taken so far; level 1 shows all 10 slots,
				// and a slot never scored holds 0 and draws a single 0.
				switch (CS.level) {
				case 0:// 低手
					hitNums = hitNum;
					break;
				case 1:// 高手
					hitNums = 10;
					break;
				default:
					hitNums = 0;
				}
				for (int i = 0; i < hitNums; i++) {
					if (hitScore[i] >= 100) {
						g.drawBitmap(panel_score[hitScore[i] / 100], HitNum_dw
								* i + start_x, CS.H + logo_dy + dh, paint);

						g.drawBitmap(
								panel_score[(hitScore[i] - hitScore[i] / 100 * 100) / 10],
								start_x + dx + HitNum_dw * i, CS.H + logo_dy
										+ dh, paint);
						g.drawBitmap(panel_dot,
								dx * 2 + start_x + HitNum_dw * i, CS.H + logo_dy
										+ dh, paint);
						g.drawBitmap(panel_score[hitScore[i] - hitScore[i] / 10
								* 10], dx * 3 + start_x + HitNum_dw * i, CS.H
								+ logo_dy + dh, paint);
					} else if (hitScore[i] < 100 && hitScore[i] >= 10) {
						g.drawBitmap(panel_score[hitScore[i] / 10], start_x + dx
								+ HitNum_dw * i, CS.H + logo_dy + dh, paint);
						g.drawBitmap(panel_dot,
								dx * 2 + start_x + HitNum_dw * i, CS.H + logo_dy
										+ dh, paint);
						g.drawBitmap(panel_score[hitScore[i] - hitScore[i] / 10
								* 10], dx * 3 + start_x + HitNum_dw * i, CS.H
								+ logo_dy + dh, paint);
					} else {
						g.drawBitmap(panel_score[0], start_x + dx + HitNum_dw
								* i, CS.H + logo_dy + dh, paint);
					}
				}
			}

			// The total's row is -35 for level 1 mode 0 and -30 otherwise.
			if (CS.mode == 0 && CS.level == 1) {
				dh = -35;
			} else {
				dh = -30;
			}
			// Total digits now step by width + 1 and are right-aligned: 847 draws 8, 4, a dot and
			// 7 at steps 1–4; 56 draws 5, a dot and 6 at steps 2–4; from 1000, five glyphs start
			// at step 0 with small nudges, so 1234 draws 123.4.
			dx = panel_score[0].getWidth() + 1;
			// 画总分
			if (CS.allscores >= 1000) {
				// HitNum_dw指控制间距
				g.drawBitmap(panel_score[CS.allscores / 1000], hitAllNums
						* HitNum_dw + start_x + 4, CS.H + logo_dy + dh, paint);
				g.drawBitmap(panel_score[(CS.allscores - CS.allscores / 1000
						* 1000)
						/ 100], start_x + dx + hitAllNums * HitNum_dw + 4, CS.H
						+ logo_dy + dh, paint);
				g.drawBitmap(panel_score[(CS.allscores - CS.allscores / 100 * 100)
						/ 10], dx * 2 + start_x + hitAllNums * HitNum_dw + 4,
						CS.H + logo_dy + dh, paint);
				g.drawBitmap(panel_dot, dx * 3 + start_x
						+ hitAllNums * HitNum_dw + 3, CS.H + logo_dy + dh,
						paint);
				g.drawBitmap(panel_score[CS.allscores - CS.allscores / 10 * 10],
						dx * 4 + start_x + hitAllNums * HitNum_dw + 2, CS.H
								+ logo_dy + dh, paint);
			} else if (CS.allscores < 1000 && CS.allscores >= 100) {
				g.drawBitmap(panel_score[CS.allscores / 100], start_x + dx
						+ hitAllNums * HitNum_dw, CS.H + logo_dy + dh, paint);
				g.drawBitmap(panel_score[(CS.allscores - CS.allscores / 100 * 100)
						/ 10], dx * 2 + start_x + hitAllNums * HitNum_dw, CS.H
						+ logo_dy + dh, paint);
				g.drawBitmap(panel_dot, dx * 3 + start_x + hitAllNums
						* HitNum_dw, CS.H + logo_dy + dh, paint);
				g.drawBitmap(panel_score[CS.allscores - CS.allscores / 10 * 10],
						dx * 4 + start_x + hitAllNums * HitNum_dw, CS.H
								+ logo_dy + dh, paint);
			} else if (CS.allscores < 100 && CS.allscores >= 10) {
				g.drawBitmap(panel_score[CS.allscores / 10], dx * 2 + start_x
						+ hitAllNums * HitNum_dw, CS.H + logo_dy + dh, paint);
				g.drawBitmap(panel_dot, dx * 3 + start_x + hitAllNums
						* HitNum_dw, CS.H + logo_dy + dh, paint);
				g.drawBitmap(panel_score[CS.allscores - CS.allscores / 10 * 10],
						dx * 4 + start_x + hitAllNums * HitNum_dw, CS.H
								+ logo_dy + dh, paint);
			} else {
				g.drawBitmap(panel_score[0], dx * 2 + start_x + hitAllNums
						* HitNum_dw, CS.H + logo_dy + dh, paint);
			}

		}
	}

	/**
	 * Runs once per ThreadDraw iteration on the locked canvas. The order sets both timing and
	 * layering: the banner step runs before drawing so the drawn offset is current, then come the
	 * background and banner, the play area, the score card, the buttons and, when paused, a black
	 * band with the pause text on top. paint is shared, so the text-drawing steps set colour and
	 * size first.
	 */
	@Override
	public void onDraw(Canvas g) {
		if (gamecount < 2 * 1000) {
			gamecount++;
		} else {
			gamecount = 0;
		}
		paint.setColor(Color.TRANSPARENT);
		paint.setStyle(Paint.Style.FILL);
		g.drawRect(0, 0, CS.W, CS.H, paint);
		paint.setColor(Color.YELLOW);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(32);
		g.drawText(CS.LOADING, CS.half_W, CS.half_H, paint);

		count_logo_move();
		drawLogo_beforeGame(g);
		drawManFire(g);
		drawScoreBoard(g);

		GameButtonPortrait.drawGameButton(g, paint, gameMenuButton_dw,
				gameMenuButton_y, !isPause, MediaPlay.isPlaySound);

		if (isPause) {
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.FILL);
			g.drawRect(0, CS.half_H - 40, CS.W, CS.half_H + 20, paint);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.WHITE);
			paint.setTextSize(CS.fontSize[CS.handNo]);
			g.drawText(CS.PAUSE, CS.half_W, CS.half_H, paint);
		}
	}

	/**
	 * Draws a 3 px red dot and a label at each recorded hole: the sight offset frozen at the shot
	 * plus countHitNum_dx, which grows by 2 px per unpaused frame like target_dx, so each hole
	 * moves with the row. Example: a hole made at cursor_dx 5 is drawn at CS.half_W + 5, and 100
	 * frames later at CS.half_W + 205.
	 */
	private void drawPositon_hitTarget(Canvas g) {
		paint.setColor(Color.RED);
		paint.setTextSize(20);
		for (int i = 0; i < countHitNum; i++) {
			g.drawCircle(countHitNum_dx[i] + CS.half_W + (cursor_dx_temp[i]),
					CS.half_H + (cursor_dy_temp[i]) - 20, 3, paint);
			// The label uses each hole's own score. A score of 10 or below (at most
			// "1.0") is labelled "Miss".
			if (countHitNum_score[i] > 10) {
				g.drawText("" + intToString(countHitNum_score[i]), countHitNum_dx[i] + CS.half_W
						+ (cursor_dx_temp[i]), CS.half_H + (cursor_dy_temp[i]) - 20,
						paint);
			} else {
				g.drawText("Miss", countHitNum_dx[i] + CS.half_W
						+ (cursor_dx_temp[i]), CS.half_H + (cursor_dy_temp[i]) - 20,
						paint);
			}
			if (!isPause) {
				countHitNum_dx[i] += 2;
			}
		}
	}

	// 按下开枪的按钮
	private void pressFire() {
		// Acts only when unpaused, started and no level 0 shot is in progress, and first drops
		// every held direction. Level 0 restarts the animation, shows the zoom, scores the shot
		// into slot hitNum and counts it. Level 1 scores the target under the sight once, storing
		// the hole's offsets and score at index countHitNum before incrementing it.
		if (!isPause) {
			if (isStartGame) {
				if (!isFire) {
					isPressUp = false;
					isPressDown = false;
					isPressLeft = false;
					isPressRight = false;
					switch (CS.level) {
					case 0:// 低手
						MediaPlay.playShootSound(activity);
						init_game();
						isShowTarget = true;
						isFire = true;
						getScore();
						hitNum++;
						man_shoot_move_id = 1;
						break;
					case 1:// 高手
						// countTarget is 0 while the cursor is over no target, so firing at empty
						// space does nothing at level 1.
						if (countTarget != 0) {
							// 已经打过的目标不需要重复命中
							if (!isHitTarget[countTarget - 1]) {
								// The target is marked before scoring, so a second press on it
								// does nothing. rr below is the distance from the sight to its
								// centre: horizontally half_W + cursor_dx - (target_dx + r_x[k])
								// and vertically cursor_dy, since the sight and the row share the
								// same 20 px lift. Example: offsets 6 and 8 give rr 10, worth
								// about 97.9 before conversion.
								isHitTarget[countTarget - 1] = true;
								// 光标到瞄中目标中心的距离
								rr = MathFP.toInt(MathFP.sqrt(MathFP.add(
										MathFP.mul(MathFP.sub(MathFP.sub(MathFP.add(
												MathFP.toFP(CS.half_W),
												MathFP.toFP(cursor_dx)),
												MathFP.toFP(target_dx)),
												MathFP.toFP(r_x[countTarget - 1])),
												MathFP.sub(MathFP.sub(MathFP.add(
														MathFP.toFP(CS.half_W),
														MathFP.toFP(cursor_dx)),
														MathFP.toFP(target_dx)),
														MathFP.toFP(r_x[countTarget - 1]))),
										MathFP.mul(MathFP.toFP(cursor_dy),
												MathFP.toFP(cursor_dy)))));

								MediaPlay.playShootSound(activity);
								// isHitTarget lets each of at most 20 targets be scored once,
								// which keeps countHitNum within these 20-entry arrays.
								cursor_dx_temp[countHitNum] = cursor_dx;
								cursor_dy_temp[countHitNum] = cursor_dy;
								getScore();
								countHitNum_score[countHitNum] = score;
								man_shoot_move_id = 1;
								countHitNum++;
							}
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Sets the held flag only when unpaused, started, not mid-shot and with the sight inside
	 * circle_r; drawManFire then moves the sight every frame until a touch up or a shot clears the
	 * flag. pressDown, pressLeft and pressRight follow the same rule.
	 */
	private void pressUp() {
		if (!isPause) {
			if (isStartGame) {
				if (!isFire) {
					if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r
							* circle_r) {
						isPressUp = true;

					}
				}
			}
		}
	}

	private void pressDown() {
		if (!isPause) {
			if (isStartGame) {
				if (!isFire) {

					if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r
							* circle_r) {
						isPressDown = true;

					}
				}
			}
		}
	}

	private void pressLeft() {
		if (!isPause) {
			if (isStartGame) {
				if (!isFire) {

					if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r
							* circle_r) {
						isPressLeft = true;

					}
				}
			}
		}
	}

	private void pressRight() {
		if (!isPause) {
			if (isStartGame) {
				if (!isFire) {
					if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r
							* circle_r) {
						isPressRight = true;

					}
				}
			}
		}
	}

	/**
	 * Returns false and ignores all touches once CS.isGameOver is set. On a press, the first
	 * button whose box contains the point shows as pressed; a direction button clears the other
	 * three first, so at most one is held. On release, the button under the point acts: menu opens
	 * the exit dialog and pauses, the centre button toggles pause, the right one toggles sound.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (CS.isGameOver) {
			return false;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (x >= GameButtonPortrait.btn_up_x
					&& x < GameButtonPortrait.btn_up_x
							+ GameButtonPortrait.btn_u_d_w
					&& y >= GameButtonPortrait.btn_up_y
					&& y <= GameButtonPortrait.btn_up_y
							+ GameButtonPortrait.btn_u_d_h) {
				GameButtonPortrait.btn_up_id = 1;
				isPressDown = false;
				isPressLeft = false;
				isPressRight = false;
				pressUp();
			} else if (x >= GameButtonPortrait.btn_down_x
					&& x < GameButtonPortrait.btn_down_x
							+ GameButtonPortrait.btn_u_d_w
					&& y >= GameButtonPortrait.btn_down_y
					&& y <= GameButtonPortrait.btn_down_y
							+ GameButtonPortrait.btn_u_d_h) {
				GameButtonPortrait.btn_down_id = 1;
				isPressUp = false;
				isPressLeft = false;
				isPressRight = false;
				pressDown();
			} else if (x >= GameButtonPortrait.btn_left_x
					&& x < GameButtonPortrait.btn_left_x
							+ GameButtonPortrait.btn_l_r_w
					&& y >= GameButtonPortrait.btn_left_y
					&& y <= GameButtonPortrait.btn_left_y
							+ GameButtonPortrait.btn_l_r_h) {
				GameButtonPortrait.btn_left_id = 1;
				Log.v(LOG, "  " + GameButtonPortrait.btn_left_id);
				isPressUp = false;
				isPressDown = false;
				isPressRight = false;
				pressLeft();
			} else if (x >= GameButtonPortrait.btn_right_x
					&& x < GameButtonPortrait.btn_right_x
							+ GameButtonPortrait.btn_l_r_w
					&& y >= GameButtonPortrait.btn_right_y
					&& y <= GameButtonPortrait.btn_right_y
							+ GameButtonPortrait.btn_l_r_h) {
				GameButtonPortrait.btn_right_id = 1;
				isPressUp = false;
				isPressDown = false;
				isPressLeft = false;
				pressRight();
			} else if (x >= GameButtonPortrait.btn_fire_x
					&& x < GameButtonPortrait.btn_fire_x
							+ GameButtonPortrait.btn_fire_w
					&& y >= GameButtonPortrait.btn_fire_y
					&& y <= GameButtonPortrait.btn_fire_y
							+ GameButtonPortrait.btn_fire_h) {
				GameButtonPortrait.btn_fire_id = 1;
				pressFire();
			} else if (x >= CS.half_W - GameButtonPortrait.btn_menu_w
					- gameMenuButton_dw - GameButtonPortrait.btn_menu_w / 2
					&& x < CS.half_W - GameButtonPortrait.btn_menu_w
							- gameMenuButton_dw
							+ GameButtonPortrait.btn_menu_w
							- GameButtonPortrait.btn_menu_w / 2
					&& y >= gameMenuButton_y
					&& y <= gameMenuButton_y + GameButtonPortrait.btn_menu_h) {
				// The three top buttons are each btn_menu_w wide, centred at half_W minus and plus
				// btn_menu_w + gameMenuButton_dw and at half_W. Example: half_W 240, width 60, gap
				// 20 give x ranges of 130–190, 210–270 and 290–350.
				GameButtonPortrait.btn_menu_id = 1;
			} else if (x >= CS.half_W - GameButtonPortrait.btn_menu_w / 2
					&& x < CS.half_W + GameButtonPortrait.btn_menu_w
							- GameButtonPortrait.btn_menu_w / 2
					&& y >= gameMenuButton_y
					&& y <= gameMenuButton_y + GameButtonPortrait.btn_menu_h) {
				if (isPause) {
					GameButtonPortrait.btn_pause_id = 1;
				} else {
					GameButtonPortrait.btn_run_id = 1;
				}
			} else if (x >= CS.half_W + GameButtonPortrait.btn_menu_w
					+ gameMenuButton_dw - GameButtonPortrait.btn_menu_w / 2
					&& x < CS.half_W + GameButtonPortrait.btn_menu_w
							+ gameMenuButton_dw
							+ GameButtonPortrait.btn_menu_w - GameButtonPortrait.btn_menu_w
							/ 2 && y >= gameMenuButton_y
					&& y <= gameMenuButton_y + GameButtonPortrait.btn_menu_h) {
				if (MediaPlay.isPlaySound) {
					GameButtonPortrait.btn_sound_id = 1;
				} else {
					GameButtonPortrait.btn_noSound_id = 1;
				}
			}
		}
		// Direction and fire images reset only when the finger lifts inside their own box, while
		// the menu ids cleared after this branch reset on any release.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (x >= GameButtonPortrait.btn_up_x
					&& x < GameButtonPortrait.btn_up_x
							+ GameButtonPortrait.btn_u_d_w
					&& y >= GameButtonPortrait.btn_up_y
					&& y <= GameButtonPortrait.btn_up_y
							+ GameButtonPortrait.btn_u_d_h) {
				GameButtonPortrait.btn_up_id = 0;
			} else if (x >= GameButtonPortrait.btn_down_x
					&& x < GameButtonPortrait.btn_down_x
							+ GameButtonPortrait.btn_u_d_w
					&& y >= GameButtonPortrait.btn_down_y
					&& y <= GameButtonPortrait.btn_down_y
							+ GameButtonPortrait.btn_u_d_h) {
				GameButtonPortrait.btn_down_id = 0;
			} else if (x >= GameButtonPortrait.btn_left_x
					&& x < GameButtonPortrait.btn_left_x
							+ GameButtonPortrait.btn_l_r_w
					&& y >= GameButtonPortrait.btn_left_y
					&& y <= GameButtonPortrait.btn_left_y
							+ GameButtonPortrait.btn_l_r_h) {
				GameButtonPortrait.btn_left_id = 0;
			} else if (x >= GameButtonPortrait.btn_right_x
					&& x < GameButtonPortrait.btn_right_x
							+ GameButtonPortrait.btn_l_r_w
					&& y >= GameButtonPortrait.btn_right_y
					&& y <= GameButtonPortrait.btn_right_y
							+ GameButtonPortrait.btn_l_r_h) {
				GameButtonPortrait.btn_right_id = 0;
			} else if (x >= GameButtonPortrait.btn_fire_x
					&& x < GameButtonPortrait.btn_fire_x
							+ GameButtonPortrait.btn_fire_w
					&& y >= GameButtonPortrait.btn_fire_y
					&& y <= GameButtonPortrait.btn_fire_y
							+ GameButtonPortrait.btn_fire_h) {
				GameButtonPortrait.btn_fire_id = 0;
			} else if (x >= CS.half_W - GameButtonPortrait.btn_menu_w
					- gameMenuButton_dw - GameButtonPortrait.btn_menu_w / 2
					&& x < CS.half_W - GameButtonPortrait.btn_menu_w
							- gameMenuButton_dw
							+ GameButtonPortrait.btn_menu_w
							- GameButtonPortrait.btn_menu_w / 2
					&& y >= gameMenuButton_y
					&& y <= gameMenuButton_y + GameButtonPortrait.btn_menu_h) {
				// Pausing here stops play while the exit dialog is up.
				activity.showExitToMenuDialog();
				isPause = true;
			} else if (x >= CS.half_W - GameButtonPortrait.btn_menu_w / 2
					&& x < CS.half_W + GameButtonPortrait.btn_menu_w
							- GameButtonPortrait.btn_menu_w / 2
					&& y >= gameMenuButton_y
					&& y <= gameMenuButton_y + GameButtonPortrait.btn_menu_h) {
				if (isPause) {
					isPause = false;
				} else {
					isPause = true;
				}
			} else if (x >= CS.half_W + GameButtonPortrait.btn_menu_w
					+ gameMenuButton_dw - GameButtonPortrait.btn_menu_w / 2
					&& x < CS.half_W + GameButtonPortrait.btn_menu_w
							+ gameMenuButton_dw
							+ GameButtonPortrait.btn_menu_w - GameButtonPortrait.btn_menu_w
							/ 2 && y >= gameMenuButton_y
					&& y <= gameMenuButton_y + GameButtonPortrait.btn_menu_h) {
				if (MediaPlay.isPlaySound) {
					MediaPlay.isPlaySound = false;
				} else {
					MediaPlay.isPlaySound = true;
				}
			}

			// 按钮还原
			GameButtonPortrait.btn_menu_id = 0;
			GameButtonPortrait.btn_pause_id = 0;
			GameButtonPortrait.btn_run_id = 0;
			GameButtonPortrait.btn_sound_id = 0;
			GameButtonPortrait.btn_noSound_id = 0;
			// A lifted finger ends a held direction, even off its button.
			isPressUp = false;
			isPressDown = false;
			isPressLeft = false;
			isPressRight = false;

		}
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * A fresh ThreadDraw starts each time the surface is created, and surfaceDestroyed stops and
	 * joins it, so one draw thread runs per surface lifetime.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		thread = new ThreadDraw();
		thread.setIsRun(true);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Setting isRun to false makes the draw loop exit after its current frame, which is
		// waited for, so nothing is drawn after the surface goes.
		thread.setIsRun(false);
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
		if (thread != null)
			thread = null;
	}

	ThreadDraw thread;

	/**
	 * Draw loop: lock the canvas, draw while holding the holder's lock, post the canvas in finally
	 * so a throwing draw still releases it, then sleep CS.THREAD_SLEEP_DELAY ms before the next
	 * frame.
	 */
	class ThreadDraw extends Thread {
		/**
		 * volatile, so the stop written by surfaceDestroyed on the UI thread is seen by this loop.
		 */
		private volatile boolean isRun;

		public void setIsRun(boolean isRun) {
			this.isRun = isRun;
		}

		@Override
		public void run() {
			while (isRun) {
				Canvas c = null;
				try {
					c = getHolder().lockCanvas(null);
					// The canvas is null while the surface is not ready.
					synchronized (getHolder()) {
						if (c != null)
							onDraw(c);
					}
				} finally {
					if (c != null)
						getHolder().unlockCanvasAndPost(c);
				}
				try {
					Thread.sleep(CS.THREAD_SLEEP_DELAY);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Formats a score in tenths as whole.tenths: 97 gives "9.7" and 109 gives "10.9".
	 */
	private String intToString(int score) {
		return score / 10 + "." + (score - (score / 10) * 10);
	}

}
