/*
 * Runs a shooting-range game on a SurfaceView. A render thread calls onDraw, sleeping
 * CS.THREAD_SLEEP_DELAY ms between frames, and each frame both advances the game state and draws
 * it, while onTouchEvent on the UI thread turns presses on the on-screen buttons into held
 * directions, shots, pause, sound and menu actions. A round moves through phases kept in boolean
 * flags: a banner slides up and back down until isStartGame is set, then the sight drifts and is
 * steered over one still target (CS.level 0) or a row of targets moving right (level 1); each shot
 * is scored in tenths by its distance from a centre, and a scorecard slides in with every shot and
 * the running total. When that slide ends and the round's shots are done, gameOver copies the
 * tables for the results into static CS fields and messages the activity. Level, mode, round
 * number, player name and total live in CS, button pressed marks in GameButtonPortrait, and the
 * sound switch in MediaPlay.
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
 * Implements SurfaceHolder.Callback itself so the render thread's life follows the surface: a
 * thread is started in surfaceCreated and stopped and joined in surfaceDestroyed.
 */
public class GameScreen extends SurfaceView implements
		SurfaceHolder.Callback {
	
	public final String LOG = "GameScreen";
	
	/**
	 * Owning activity; gameOver posts to its handler and the menu button opens its exit dialog.
	 */
	private GameScreenActivity activity;
	//images===================================================================================
	private Bitmap game_bg, logo, man_logo, cursor, target, scorecard,
			showTarget_border, showTarget_map, showTarget_spot, man_shoot,
			panel_dot;
	/**
	 * Per-level image sets: country holds 15 flags indexed by CS.position, panel_score the digit
	 * images indexed by digit value, and man_shoot_move (level 0) and hand (level 1) two poses
	 * each, indexed by man_shoot_move_id, 0 for aiming and 1 for just fired.
	 */
	private Bitmap[] country, panel_score, man_shoot_move, hand;
	//input====================================================================================
	private boolean isShowScoreBoard, isFire, isStartGame,
			isShowTarget, isPressUp, isPressDown, isPressLeft, isPressRight;// 输入 
	/**
	 * Toggled by the pause button and set by the menu button; while true every frame is still
	 * drawn, but the slide, sight, targets, hit markers and timers stop advancing and direction
	 * and fire presses are ignored.
	 */
	public boolean isPause = false;

	/**
	 * logo_dy is the slide offset added to CS.H when drawing the banner or scorecard, negative
	 * meaning raised; logo_count is the slide phase, 0 rising, 1 lowering, 2 done, and logo_count1
	 * counts frames at the top. hitNum counts shots on level 0 and is the struck target's index on
	 * level 1; countHitNum counts hit markers; countTarget is the 1-based target under the sight,
	 * 0 for none; targetNum is the highest target index drawn so far.
	 */
	private int countHitNum, score, cursor_dx, cursor_dy, logo_dy, logo_count, logo_count1, logo_image_h,
			score_image_h, random_temp, rr, countTarget, targetNum, countCursor,
			targetNum_temp,hitNum,gamecount,fireCount,man_shoot_move_id,gameMenuButton_y=0,gameMenuButton_dw=20;
	
	/**
	 * Frames the slide waits at its top; the wait ends when logo_count1 exceeds this, so with 40
	 * it lasts 41 frames.
	 */
	private final int delay = 40;//延时
	/**
	 * circle_r is how far in pixels the sight may wander from the centre; mul is the zoom factor
	 * in tenths, turned into MathFP fixed point by init_all, so 17 scales offsets by 1.7 in the
	 * zoom view.
	 */
	private int circle_r = 46, mul = 17;
	private Random random;
	/**
	 * Shared by every drawing step, each of which sets the colour, size and alignment it needs,
	 * since the step before leaves its own settings behind.
	 */
	public Paint paint;
	
	/**
	 * target_dx is how far the level 1 row has moved right, 2 px per unpaused frame; target_dw is
	 * the gap between neighbouring targets, so target i is centred at target_dx - (target_dw +
	 * width) * i - width / 2.
	 */
	private int target_dx,target_dw=20;
	/**
	 * The slide rises until logo_dy reaches minus this value, 5 px above the spot it is drawn from
	 * at the bottom edge.
	 */
	private final int logo_dy_dy =5;
	/**
	 * Centre y of the level 1 row, the same y drawManFire draws the targets at, used by the hit
	 * test.
	 */
	private int r_y = CS.half_H - 20;
	
	//score paras
	private int[] hitScore,countHitNum_dx = new int[20],r_x;
	// Each hit marker's own shot: the sight's offset and the score, by marker.
	private int[] cursor_dx_temp = new int[20], cursor_dy_temp = new int[20], countHitNum_score = new int[20];
	// The targets of the row already scored, by target.
	private boolean[] isHitTarget = new boolean[20];
	/**
	 * Number of 19 px score columns the total is placed after on the scorecard.
	 */
	private int hitAllNums = 10;
	
	public GameScreen(GameScreenActivity activity) {
		super(activity);
		this.activity = activity;
		this.setKeepScreenOn(true);
		// Registers for the surface callbacks that start and stop the render thread.
		getHolder().addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		// 设置能否获取焦点
		setFocusableInTouchMode(true);
		// Bitmaps must be loaded before init_all, because init_game reads the banner and scorecard
		// heights.
		loadingGameImage();
		GameButtonPortrait.loadingGameButton(activity);
		random = new Random();
		init_all();
	}

	// 加载游戏图片
	private void loadingGameImage() {
		// Fifteen flags; the scorecard picks one with CS.position.
		country = new Bitmap[15];
		country[0] = BitmapFactory
				.decodeResource(getResources(), R.drawable.austria);
		country[1] = BitmapFactory.decodeResource(getResources(), R.drawable.china);
		country[2] = BitmapFactory.decodeResource(getResources(), R.drawable.czech);
		country[3] = BitmapFactory
				.decodeResource(getResources(), R.drawable.finland);
		country[4] = BitmapFactory
				.decodeResource(getResources(), R.drawable.france);
		country[5] = BitmapFactory.decodeResource(getResources(),R.drawable.germany);
		country[6] = BitmapFactory
				.decodeResource(getResources(), R.drawable.hungary);
		country[7] = BitmapFactory.decodeResource(getResources(), R.drawable.india);
		country[8] = BitmapFactory.decodeResource(getResources(), R.drawable.italy);
		country[9] = BitmapFactory.decodeResource(getResources(), R.drawable.poland);
		country[10] = BitmapFactory.decodeResource(getResources(),
				R.drawable.romania);
		country[11] = BitmapFactory.decodeResource(getResources(),
				R.drawable.russia);
		country[12] = BitmapFactory.decodeResource(getResources(),
				R.drawable.serbia);
		country[13] = BitmapFactory.decodeResource(getResources(),
				R.drawable.ukraine);
		country[14] = BitmapFactory.decodeResource(getResources(), R.drawable.us);

		// 计分系统---
		panel_score = new Bitmap[10];
		panel_score[0] = BitmapFactory.decodeResource(getResources(), R.drawable.s0);
		panel_score[1] = BitmapFactory.decodeResource(getResources(), R.drawable.s1);
		panel_score[2] = BitmapFactory.decodeResource(getResources(), R.drawable.s2);
		panel_score[3] = BitmapFactory.decodeResource(getResources(), R.drawable.s3);
		panel_score[4] = BitmapFactory.decodeResource(getResources(), R.drawable.s4);
		panel_score[5] = BitmapFactory.decodeResource(getResources(), R.drawable.s5);
		panel_score[6] = BitmapFactory.decodeResource(getResources(), R.drawable.s6);
		panel_score[7] = BitmapFactory.decodeResource(getResources(), R.drawable.s7);
		panel_score[8] = BitmapFactory.decodeResource(getResources(), R.drawable.s8);
		panel_score[9] = BitmapFactory.decodeResource(getResources(), R.drawable.s9);
		// Dot image drawn between the whole digits and the tenths digit of each score.
		panel_dot = BitmapFactory.decodeResource(getResources(), R.drawable.sdot);
		// Images depend on CS.level, read once here, so the level must be set before the view is
		// built; level 1 also picks the scorecard and row length by CS.mode, 20 targets in mode 0
		// and 10 in mode 1.
		switch (CS.level) {
		case 0:
			game_bg = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
			logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo1);
			man_logo = BitmapFactory
					.decodeResource(getResources(), R.drawable.man1);
			cursor = BitmapFactory.decodeResource(getResources(), R.drawable.cursor1);
			target = BitmapFactory.decodeResource(getResources(), R.drawable.target1);

			scorecard = BitmapFactory
					.decodeResource(getResources(), R.drawable.sbg1);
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

		case 1:
			game_bg = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
			logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo2);
			man_logo = BitmapFactory
					.decodeResource(getResources(), R.drawable.man2);
			cursor = BitmapFactory.decodeResource(getResources(), R.drawable.cursor2);
			target = BitmapFactory.decodeResource(getResources(), R.drawable.target2);

			switch (CS.mode) {
			case 0:
				scorecard = BitmapFactory.decodeResource(getResources(),
						R.drawable.sbg2);
				r_x=new int[20];
				break;
			case 1:
				scorecard = BitmapFactory.decodeResource(getResources(),
						R.drawable.sbg3);
				r_x=new int[10];
				break;
			default:
				break;
			}
			// r_x[i] is target i's centre offset from target_dx: with a 40 px target and the 20 px
			// gap it runs -20, -80, -140 and so on, the same positions drawManFire draws at.
			for (int i = 0; i < r_x.length; i++) {
				r_x[i] = -(target_dw + target.getWidth()) * i-target.getWidth()/2;
			}
			hand = new Bitmap[2];
			hand[0] = BitmapFactory.decodeResource(getResources(), R.drawable.hand1);
			hand[1] = BitmapFactory.decodeResource(getResources(), R.drawable.hand2);

			man_shoot = BitmapFactory.decodeResource(getResources(), R.drawable.man_shoot);
			break;
		default:
			break;
		}

		// Reads the heights of the banner and scorecard chosen above, so it has to come after the
		// switch.
		init_game();
	}

	/**
	 * Resets the round through init_intro, then sizes hitScore to the shots in a round, 10 on
	 * level 0 and level 1 mode 1 and 20 on level 1 mode 0, and sets the sight radius and zoom for
	 * the level.
	 */
	public void init_all() {
		init_intro();
		switch (CS.level) {
		case 0:
			hitScore = new int[10];
			circle_r = 46;
			mul = 17;
			break;
		case 1:
			switch (CS.mode) {
			case 0:
				hitScore = new int[20];
				break;
			case 1:
				hitScore = new int[10];
				break;
			default:
				break;
			}
			mul = 33;
			circle_r = 45;
			break;
		default:
			break;
		}
		// Stored as MathFP fixed point so drawShowBiggerTarget can divide it by 10 without losing
		// the fraction.
		mul = MathFP.toFP(mul);
	}

	/**
	 * Clears the per-round counters, flags and held directions; score is reset here but
	 * CS.allscores, targetNum and isHitTarget are left as they are.
	 */
	public void init_intro() {
		countHitNum = 0;
		for (int i = 0; i < 20; i++) {
			countHitNum_dx[i] = 0;
		}
		target_dx=0;
		hitNum = 0;
		isStartGame = false;
		isFire = false;
		// Rewinds the slide so count_logo_move replays the intro banner.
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
	 * Rewinds the slide shared by the banner and the scorecard: logo_dy starts at the banner
	 * height and both phase counters go to 0; it also zeroes fireCount, the zoom view timer.
	 */
	public void init_game() {
		logo_count = 0;
		logo_image_h = logo.getHeight();
		logo_dy = logo_image_h;
		logo_count1 = 0;
		score_image_h = scorecard.getHeight();
		fireCount = 0;
	}

	// =================================Logo========================================

	private void public_move(int restY, boolean startsGame, boolean endsRound) {
		// Steps the shared slide once per unpaused frame: phase 0 moves logo_dy up 2 px until it
		// passes -logo_dy_dy, clamps there and waits delay frames; phase 1 moves it down 2 px to
		// restY; phase 2 leaves it still until init_game rewinds it. With restY 60 that is 33
		// frames up (60 to -6, clamped to -5), 41 at the top and about 33 down.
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

			// The end actions below run once, on the frame the slide reaches restY, since phase
			// then becomes 2.
			if (logo_count == 1) {
				if (logo_dy < restY) {
					logo_dy += 2;
				} else {
					logo_dy = restY;
					// Set by the intro banner: ends the intro and lets drawManFire take over.
					if (startsGame) {
						isStartGame = true;
					}
					// Set by the scorecard: this is where the end of a round is judged.
					if (endsRound) {
						switch (CS.level) {
						case 0:
							switch (CS.mode) {
							case 0:
								// Level 0 mode 0 is one round of 10 shots; the 10th shot leaves
								// hitNum at 10.
								if (hitNum == 10) {
									CS.isGameOver = true;
									gameOver();
								}
								break;

							case 1:
								// Level 0 mode 1 plays several rounds; hitRound is raised before
								// gameOver so gameOver picks the table of the round just finished.
								if (hitNum == 10) {
									CS.hitRound++;
									gameOver();
								}
								// CS.hitRound reaching 8 after the seventh round (six qualification
								// rounds and the final) marks the game over that gameOver reports.
								if (CS.hitRound == 8) {
									CS.isGameOver = true;
								}
								break;
							default:
								break;
							}
							break;
						case 1:
							switch (CS.mode) {
							case 0:
								// Same test drawManFire uses to stop the row: the spot a target
								// one past the last would occupy is beyond the right edge, putting
								// target 19's centre more than one spacing past it.
								if (target_dx - (target_dw + target.getWidth()) * 20 - target.getWidth() / 2 > CS.W) {
									CS.isGameOver = true;
									gameOver();
								}
								break;
							case 1:
								if (target_dx - (target_dw + target.getWidth()) * 10 - target.getWidth() / 2 > CS.W) {
									CS.hitRound++;
									gameOver();
								}
								if (CS.hitRound == 8) {
									CS.isGameOver = true;
								}
								break;
							default:
								break;
							}
							break;
						default:
							break;
						}
					
						// Clearing both flags returns to aiming: the banner draws again and
						// drawManFire draws the target and sight.
						isShowScoreBoard = false;
						isFire = false;
					}
					logo_count = 2;
				}
			}
		}
	}

	/**
	 * Plays the intro slide only until the game starts; after that drawScoreBoard drives the
	 * slide, and since isShowScoreBoard is only set once isStartGame is true, the two never step
	 * it in the same frame.
	 */
	private void count_logo_move() {
		if (!isStartGame) {
			public_move(logo_image_h, true, false);
		}
	}

	/**
	 * Copies names, country ids and the scores for the current round into the CS temp fields, then
	 * sends arg1 = 1 to the activity handler. The temp arrays are made anew whenever their length
	 * is not the current level's (9 on level 0, 7 on level 1).
	 */
	private void gameOver() {

		// Snapshot of the running total and the player's flag index for the results.
		CS.score_temp = CS.allscores;
		CS.position_temp = CS.position;
		switch (CS.level) {
		case 0:
			// Reallocating only on a length mismatch lets the same arrays be reused from round to
			// round on one level.
			if (CS.temp_alname == null || CS.temp_alname.length != 9) {
				CS.temp_alname = new String[9];
			}
			if (CS.temp_c_id == null || CS.temp_c_id.length != 9) {
				CS.temp_c_id = new int[9];
			}
			for (int j = 0; j < CS.temp_alname.length; j++) {
				CS.temp_alname[j] = CS.finalRoundName[j];
				CS.temp_c_id[j] = CS.finalRoundCountryId[j];
			}
			break;
		case 1:
			if (CS.temp_alname == null || CS.temp_alname.length != 7) {
				CS.temp_alname = new String[7];
			}
			if (CS.temp_c_id == null || CS.temp_c_id.length != 7) {
				CS.temp_c_id = new int[7];
			}
			for (int j = 0; j < CS.temp_alname.length; j++) {
				CS.temp_alname[j] = CS.finalRoundName2[j];
				CS.temp_c_id[j] = CS.finalRoundCountryId2[j];
			}
			break;
		default:
			break;
		}

		CS.name_String = String.valueOf(CS.name);

		// 记录每一项的分数----》分数卡回合记录，
		switch (CS.level) {
		case 0:

			if (CS.temp_RoundScore == null || CS.temp_RoundScore.length != 9) {
				CS.temp_RoundScore = new int[9];
			}
			switch (CS.mode) {
			case 0:
				for (int j = 0; j < CS.temp_RoundScore.length; j++) {
					CS.temp_RoundScore[j] = CS.finalRoundScore[j];
				}
				break;
			case 1:
				// hitRound was already raised by public_move, so 2 copies the first round's table
				// and 8 the final's.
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

				default:
					break;
				}
				break;
			default:
				break;
			}
			break;

		case 1:

			if (CS.temp_RoundScore == null || CS.temp_RoundScore.length != 7) {
				CS.temp_RoundScore = new int[7];
			}
			switch (CS.mode) {
			case 0:
				for (int j = 0; j < CS.temp_RoundScore.length; j++) {
					CS.temp_RoundScore[j] = CS.finalRoundScore2[j];
				}
				break;

			case 1:
				// Same mapping as level 0, from the level 1 tables.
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

				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		// gameOver runs on the render thread, reached from onDraw through drawScoreBoard, so the
		// activity is reached through a Message on its handler with arg1 set to 1.
		Message ms = new Message();
		ms.arg1 = 1;
		activity.handler.sendMessage(ms);
	}

	/**
	 * Draws the background every frame, the standing figure until the game starts, and, while no
	 * scorecard is up, the banner at the slide offset with the round title; it also stores
	 * CS.scoreCardTitle each such frame.
	 */
	private void drawLogo_beforeGame(Canvas g) {
		// 背景
		g.drawBitmap(game_bg, 0, 0, paint);
		// man_logo
		if (!isStartGame) {
			switch (CS.level) {
			case 0:
				ImageAlign.drawBitmap_HB(g, man_logo, CS.half_W - 20, CS.H,
						paint);
				break;
			case 1:
				g.drawBitmap(hand[0],118,144,paint);
				ImageAlign.drawBitmap_RB(g, man_logo, CS.W-20, CS.H,
						paint);
				break;

			default:
				break;
			}
		}
		// logo------------比赛信息
		if (!isShowScoreBoard) {
			ImageAlign.drawBitmap_HB(g, logo, CS.half_W, CS.H + logo_dy, paint);
			// 在logo上打字

			switch (CS.mode) {
			case 0:
				TextAlign.drawText_HB(g, CS.finalRound, CS.half_W + 18,
						CS.H + logo_dy - 9 + 18, paint, 12, Color.WHITE);
				CS.scoreCardTitle = CS.finalRound;
				break;

			case 1:
				// Rounds below 7 show tournament plus hitRound; the stored title is one round
				// number lower, so at hitRound 7 the banner shows finalRound while the title is
				// still tournament 6, and it becomes finalRound from 8.
				if (CS.hitRound < 7) {
					TextAlign.drawText_HB(g, CS.tournament + CS.hitRound,
							CS.half_W + 16, CS.H - 9 + logo_dy + 18, paint,
							12, Color.WHITE);
					CS.scoreCardTitle = CS.tournament + (CS.hitRound - 1);
				} else {
					TextAlign.drawText_HB(g, CS.finalRound, CS.half_W + 18,
							CS.H + logo_dy - 9 + 18, paint, 12, Color.WHITE);
					CS.scoreCardTitle = CS.hitRound < 8 ? CS.tournament + (CS.hitRound - 1) : CS.finalRound;
				}
				break;

			default:
				break;
			}
		}
	}

	// =================================fire------ fire to the target========================================
	private void drawManFire(Canvas g) {
		// Runs only after the intro. While no level 0 shot is on show it moves and draws the
		// target or row and the sight and steps the sight; in every game frame it draws the hit
		// markers, the shooter pose and the zoom view.
		if (isStartGame) {
			// target（有绘子弹的机制）和准星
			if (!isFire) {
				switch (CS.level) {
				case 0:
					ImageAlign.drawBitmap_HV(g, target, CS.half_W, CS.half_H,
							paint);
					ImageAlign.drawBitmap_HV(g, cursor, CS.half_W + cursor_dx,
							CS.half_H - 2 + cursor_dy, paint);
					break;
				case 1:
					switch (CS.mode) {
					case 0:
						// The row moves only until every target has passed the right edge, the
						// same condition that ends the round.
						if (target_dx - (target_dw + target.getWidth()) * 20
								- target.getWidth() / 2 <= CS.W
								&& !isPause) {
							target_dx += 2;
						}
						break;

					case 1:
						if (target_dx - (target_dw + target.getWidth()) * 10
								- target.getWidth() / 2 <= CS.W
								&& !isPause) {
							target_dx += 2;
						}

						break;

					default:
						break;
					}
					// Draws targets 0 to targetNum and finds the one under the sight; countTarget
					// keeps the highest matching index and is cleared only when the target it
					// names no longer holds the sight.
					for (int i = 0; i < targetNum + 1; i++) {
						ImageAlign.drawBitmap_HV(g, target, 0 + target_dx
								- (target_dw + target.getWidth()) * i
								- target.getWidth() / 2, CS.half_H - 20, paint);
						targetNum_temp = i;
						// The box passed is the target's left and top edges, its centre at r_x and
						// r_y minus half its size, and the point is the sight's, 22 px above the
						// screen centre plus its offset, where the cursor is drawn.
						if (DecideIsCollide.isInTheTarget(target_dx
								+ r_x[i] - target.getWidth() / 2, r_y
								- target.getHeight() / 2, target.getWidth(),
								target.getHeight(), CS.half_W + cursor_dx,
								CS.half_H + cursor_dy - 20 - 2)) {
							countTarget = i + 1;
						} else if (countTarget == i + 1) {
							// The sight has left this target, so a shot now hits nothing.
							countTarget = 0;
						}
					}

					// A new target enters once the last drawn one's centre passes x = 0, that is
					// when target_dx exceeds (target_dw + width) * targetNum_temp + width / 2,
					// capped at the row's last index.
					if (target_dx > (target_dw + target.getWidth())
							* targetNum_temp + target.getWidth() / 2
							&& !isPause) {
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
						default:
							break;
						}
					}
					ImageAlign.drawBitmap_HV(g, cursor, CS.half_W + cursor_dx,
							CS.half_H - 2 + cursor_dy - 20, paint);
					break;

				default:
					break;
				}

				// The sight moves freely only inside circle_r of the centre; outside it, it is
				// pulled back 2 px a frame along one axis at a time.
				if (!isPause) {
					// 逻辑代码--子弹
					if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r
							* circle_r) {// 如果光标在一个范围内
						// 光标随手势动
						countCursor();
						// 光标乱动
						countCursor++;
						// A new random drift direction from 0 to 3 is drawn every 11th frame and
						// kept in between.
						if (countCursor > 10) {
							random_temp = Math.abs(random.nextInt()) % 4;// 延时作用----
							countCursor = 0;
						}
						// Drift applies only while no direction is held, so a held button steers
						// without drift added.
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
						// Correction goes left offset first, then up, down, right: at (50, 0) with
						// radius 46, cursor_dx falls to 48, still outside, then to 46, inside
						// after two frames.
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
			// 子弹到达位置绘制
			drawPositon_hitTarget(g);

			// 放大的target
			switch (CS.level) {
			// pressFire set the pose to 1; drawShowBiggerTarget sets it back to 0 just after the
			// pose is drawn, so the firing pose shows for one frame.
			case 0:
				// 枪的形态
				ImageAlign.drawBitmap_LB(g,
						man_shoot_move[man_shoot_move_id], 0, CS.H, paint);
				drawShowBiggerTarget(g);// 显示图片
				break;
			case 1:
				// 枪的形态
				g.drawBitmap(hand[man_shoot_move_id],156,144,paint);
				ImageAlign.drawBitmap_RB(g, man_shoot, CS.W, CS.H, paint);
				drawShowBiggerTarget(g);// 显示图片
				break;

			default:
				break;
			}

		}

	}

	// 控制光标移动
	private void countCursor() {
		// Applies each held direction 2 px a frame; onTouchEvent clears the other directions when
		// one is pressed, so only one is held at a time.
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

	// 游戏分数
	private void getScore() {

		// Scores are tenths, 109 meaning 10.9. Level 0 subtracts the sight's distance from the
		// centre: offset (3, 4) is 5 away, scoring 104, shown 10.4. Level 1 subtracts rr * 10 /
		// 4.7 (dr / 10 in fixed point), with rr from pressFire: rr 10 gives 109 - 21.3 = 87.7
		// before MathFP.toInt.
		int dr = 47;

		switch (CS.level) {
		case 0:
			score = MathFP.toInt(MathFP.sub(MathFP.toFP(109), MathFP.sqrt(MathFP
					.add(MathFP.mul(MathFP.toFP(cursor_dx),
							MathFP.toFP(cursor_dx)),
							MathFP.mul(MathFP.toFP(cursor_dy),
									MathFP.toFP(cursor_dy))))));
			break;
		case 1:
			score = MathFP.toInt(MathFP.sub(MathFP.toFP(109), MathFP.div(
					MathFP.mul(MathFP.toFP(rr), MathFP.toFP(10)),
					MathFP.div(MathFP.toFP(dr), MathFP.toFP(10)))));
			// On level 1 the score is stored under the struck target's index, so hitScore is
			// ordered by target, not by shot.
			hitNum = countTarget - 1;
			break;

		default:
			break;
		}
		// 总分--计分
		CS.allscores += score;
		hitScore[hitNum] = score;
	}

	// 射击后显示放大的靶面
	private void drawShowBiggerTarget(Canvas g) {

		// Level 0 zoom view: the map is clipped to the border's rectangle, raised 200 px, and
		// placed with its centre at the border's centre moved against the sight by mul / 10 times
		// its offset; with 1.7 and cursor_dx 10 it shifts 17 px left, so the fixed centre spot
		// lands on the part of the map the sight was over.
		int dh = 200;
		switch (CS.level) {
		case 0:
			if (isFire && isShowTarget) {// 射击之后显示图片

				int map_w = showTarget_map.getWidth();
				int map_h = showTarget_map.getHeight();
				int w = showTarget_border.getWidth();
				int h = showTarget_border.getHeight();
				man_shoot_move_id = 0;
				// save and restore limit the clip to the map, so the border and spot drawn after
				// are not cut.
				g.save();
				g.clipRect(CS.W - showTarget_border.getWidth(), CS.H
						- showTarget_border.getHeight() - dh, CS.W, CS.H
						- dh);

				// 靶面图随光标偏移
				g.drawBitmap(
						showTarget_map,
						MathFP.toInt(MathFP.sub(
								MathFP.sub(MathFP.sub(MathFP.toFP(CS.W),
										MathFP.toFP(w / 2)),
										MathFP.toFP(map_w / 2)),
								MathFP.mul(MathFP.div(mul, MathFP.toFP(10)),
										MathFP.toFP(cursor_dx)))),
						MathFP.toInt(MathFP.sub(MathFP.sub(MathFP.sub(
								MathFP.toFP(CS.H), MathFP.toFP(h / 2)),
								MathFP.toFP(map_h / 2)), MathFP.mul(
								MathFP.div(mul, MathFP.toFP(10)),
								MathFP.toFP(cursor_dy))))
								- dh, paint);
				g.restore();

				ImageAlign.drawBitmap_RB(g, showTarget_border, CS.W, CS.H
						- dh, paint);
				g.drawBitmap(showTarget_spot, CS.W - w / 2
						- showTarget_spot.getWidth() / 2, CS.H - h / 2
						- showTarget_spot.getHeight() / 2 - dh, paint);

			} else {
				// Returning skips countShowBiggerTarget, so on level 0 the zoom timer runs only
				// while the zoom view shows.
				return;
			}
			break;
		case 1:
			// Level 1 has no zoom view; it only resets the pose and goes on to the row-end check.
			man_shoot_move_id=0;
			break;
		default:
			break;
		}

		countShowBiggerTarget();
	}

	// 放大靶面的显示计时，结束后显示计分卡
	private void countShowBiggerTarget() {
		// Level 0 shows the zoom view until fireCount, zeroed by pressFire's init_game, passes 40,
		// then brings up the scorecard. Level 1 brings it up once the row has passed, after
		// init_game rewinds the slide so the card starts its climb from the beginning.
		if (!isPause) {
			switch (CS.level) {
			case 0:
				fireCount++;
				if (fireCount > 40) {
					isShowScoreBoard = true;
					isShowTarget = false;
				}
				break;
			case 1:
				if (!isShowScoreBoard) {
					switch (CS.mode) {
					case 0:
						if (target_dx - (target_dw + target.getWidth()) * 20
								- target.getWidth() / 2 > CS.W) {
							init_game();
							isShowScoreBoard = true;
						}
						break;
					case 1:
						if (target_dx - (target_dw + target.getWidth()) * 10
								- target.getWidth() / 2 > CS.W) {
							init_game();
							isShowScoreBoard = true;
						}
						break;
					default:
						break;
					}
				}
				break;

			default:
				break;
			}

		}
	}

	// =================================logo to scorecard========================================
	private void drawScoreBoard(Canvas g) {
		// While isShowScoreBoard, steps the slide towards the scorecard's height and draws the
		// card with the player's flag and name, each shot and the total. Scores are drawn digit by
		// digit: 104 gives hundreds 1, tens (104 - 100) / 10 = 0, a dot, then units 4, reading
		// 10.4; 87 leaves the first slot empty and reads 8.7; anything under 10 shows a single 0.
		int init_x = CS.half_W - scorecard.getWidth() / 2 + 1;
		int dw = 19, dh = -14, dh1 = -33;
		// Shot digits are placed one image width less 1 px apart, in 19 px columns per shot.
		int dx = panel_score[0].getWidth() - 1;

		if (isShowScoreBoard) {
			public_move(score_image_h, false, true);

			ImageAlign
					.drawBitmap_HB(g, scorecard, CS.half_W, CS.H + logo_dy,
							paint);

			switch (CS.level) {
			case 0:
				// 打印名字+国家---------------
				g.drawBitmap(country[CS.position], init_x + 3, CS.H
						+ logo_dy - 36, paint);

				paint.setColor(Color.BLACK);
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setTextSize(12);
				g.drawText(CS.name, init_x + 9
						+ country[CS.position].getWidth(), CS.H + logo_dy
						- 26, paint);
				break;

			case 1:
				switch (CS.mode) {
				case 0:
					g.drawBitmap(country[CS.position], init_x + 3, CS.H
							+ logo_dy - 55, paint);
					paint.setColor(Color.BLACK);
					paint.setTextAlign(Paint.Align.LEFT);
					paint.setTextSize(12);
					g.drawText(CS.name, init_x + 9
							+ country[CS.position].getWidth(), CS.H + logo_dy
							- 44, paint);
					break;

				case 1:
					g.drawBitmap(country[CS.position], init_x + 3, CS.H
							+ logo_dy - 36, paint);

					paint.setColor(Color.BLACK);
					paint.setTextAlign(Paint.Align.LEFT);
					paint.setTextSize(12);
					g.drawText(CS.name, init_x + 9
							+ country[CS.position].getWidth(), CS.H + logo_dy
							- 26, paint);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}

			// 打印成绩
			if (CS.mode == 0 && CS.level == 1) {
				for (int i = 0; i < 20; i++) {
					if (i < 10) {

						if (hitScore[i] >= 100) {
							g.drawBitmap(panel_score[hitScore[i] / 100], dw * i
									+ init_x, CS.H + logo_dy + dh1, paint);
							g.drawBitmap(
									panel_score[(hitScore[i] - hitScore[i]
											/ 100 * 100)
											/ 10], init_x + dx + dw * i, CS.H
											+ logo_dy + dh1, paint);
							g.drawBitmap(panel_dot, dx * 2 + init_x + dw * i,
									CS.H + logo_dy + dh1, paint);
							g.drawBitmap(
									panel_score[hitScore[i] - hitScore[i] / 10
											* 10], dx * 3 + init_x + dw * i,
									CS.H + logo_dy + dh1, paint);

						} else if (hitScore[i] >= 10 && hitScore[i] < 100) {
							g.drawBitmap(panel_score[hitScore[i] / 10], init_x
									+ dx + dw * i, CS.H + logo_dy + dh1, paint);
							g.drawBitmap(panel_dot, dx * 2 + init_x + dw * i,
									CS.H + logo_dy + dh1, paint);
							g.drawBitmap(
									panel_score[hitScore[i] - hitScore[i] / 10
											* 10], dx * 3 + init_x + dw * i,
									CS.H + logo_dy + dh1, paint);

						} else {
							g.drawBitmap(panel_score[0],
									init_x + dx + dw * i, CS.H + logo_dy + dh1,
									paint);

						}

					} else {
						if (hitScore[i] >= 100) {
							g.drawBitmap(panel_score[hitScore[i] / 100], (i - 10)
									* dw + init_x, CS.H + logo_dy + dh, paint);
							g.drawBitmap(
									panel_score[(hitScore[i] - hitScore[i]
											/ 100 * 100)
											/ 10], init_x + dx + (i - 10) * dw,
									CS.H + logo_dy + dh, paint);
							g.drawBitmap(panel_dot,
									dx * 2 + init_x + (i - 10) * dw,
									CS.H + logo_dy + dh, paint);
							g.drawBitmap(
									panel_score[hitScore[i] - hitScore[i] / 10
											* 10], dx * 3 + init_x + (i - 10)
											* dw, CS.H + logo_dy + dh, paint);

						} else if (hitScore[i] >= 10 && hitScore[i] < 100) {
							g.drawBitmap(panel_score[hitScore[i] / 10], init_x
									+ dx + (i - 10) * dw, CS.H + logo_dy + dh,
									paint);
							g.drawBitmap(panel_dot,
									dx * 2 + init_x + (i - 10) * dw, CS.H
											+ logo_dy + dh, paint);
							g.drawBitmap(
									panel_score[hitScore[i] - hitScore[i] / 10
											* 10], dx * 3 + init_x + (i - 10)
											* dw, CS.H + logo_dy + dh, paint);

						} else {
							g.drawBitmap(panel_score[0], init_x + dx + (i - 10)
									* dw, CS.H + logo_dy + dh, paint);

						}

					}
				}

			} else {
				// Level 0 shows only the shots taken so far; level 1 mode 1 shows all 10 slots,
				// where a target never scored keeps its slot's earlier value, 0 on a new array.
				int num = 0;

				switch (CS.level) {
				case 0:
					num = hitNum;
					break;

				case 1:
					num = 10;
					break;
				default:
					break;
				}

				for (int i = 0; i < num; i++) {
					if (hitScore[i] >= 100) {
						g.drawBitmap(panel_score[hitScore[i] / 100], dw * i
								+ init_x, CS.H + logo_dy + dh, paint);
						g.drawBitmap(
								panel_score[(hitScore[i] - hitScore[i] / 100
										* 100)
										/ 10], init_x + dx + dw * i, CS.H
										+ logo_dy + dh, paint);
						g.drawBitmap(panel_dot, dx * 2 + init_x + dw * i, CS.H
								+ logo_dy + dh, paint);
						g.drawBitmap(
								panel_score[hitScore[i] - hitScore[i] / 10 * 10],
								dx * 3 + init_x + dw * i, CS.H + logo_dy + dh,
								paint);

					} else if (hitScore[i] >= 10 && hitScore[i] < 100) {
						g.drawBitmap(panel_score[hitScore[i] / 10], init_x + dx
								+ dw * i, CS.H + logo_dy + dh, paint);
						g.drawBitmap(panel_dot, dx * 2 + init_x + dw * i, CS.H
								+ logo_dy + dh, paint);
						g.drawBitmap(
								panel_score[hitScore[i] - hitScore[i] / 10 * 10],
								dx * 3 + init_x + dw * i, CS.H + logo_dy + dh,
								paint);

					} else {
						g.drawBitmap(panel_score[0], init_x + dx + dw * i, CS.H
								+ logo_dy + dh, paint);

					}

				}
			}

			// 记录总分

			if (CS.mode == 0 && CS.level == 1) {
				// On the two-line card the total sits between the lines.
				dh = -24;
			} else {
				dh = -14;
			}
			// Total digits are spaced a pixel wider than shot digits; 1043 reads 1, 0, 4, dot, 3
			// as 104.3, and in that case the dot and last digit sit 1 and 2 px further left.
			dx = panel_score[0].getWidth() + 1;
			if (CS.allscores >= 1000) {

				g.drawBitmap(panel_score[CS.allscores / 1000], hitAllNums * dw
						+ init_x + 4, CS.H + logo_dy + dh, paint);
				g.drawBitmap(
						panel_score[(CS.allscores - CS.allscores / 1000 * 1000)
								/ 100], init_x + dx + hitAllNums * dw + 4,
						CS.H + logo_dy + dh, paint);
				g.drawBitmap(panel_score[(CS.allscores - CS.allscores / 100
						* 100)
						/ 10], dx * 2 + init_x + hitAllNums * dw + 4, CS.H
						+ logo_dy + dh, paint);
				g.drawBitmap(panel_dot, dx * 3 + init_x + hitAllNums * dw + 3,
						CS.H + logo_dy + dh, paint);
				g.drawBitmap(panel_score[CS.allscores - CS.allscores / 10 * 10],
						dx * 4 + init_x + hitAllNums * dw + 2, CS.H + logo_dy
								+ dh, paint);

			} else if (CS.allscores >= 100 && CS.allscores < 1000) {
				g.drawBitmap(panel_score[CS.allscores / 100], init_x + dx
						+ hitAllNums * dw, CS.H + logo_dy + dh, paint);
				g.drawBitmap(panel_score[(CS.allscores - CS.allscores / 100
						* 100)
						/ 10], dx * 2 + init_x + hitAllNums * dw, CS.H
						+ logo_dy + dh, paint);
				g.drawBitmap(panel_dot, dx * 3 + init_x + hitAllNums * dw, CS.H
						+ logo_dy + dh, paint);
				g.drawBitmap(
						panel_score[CS.allscores - CS.allscores / 10 * 10], dx
								* 4 + init_x + hitAllNums * dw, CS.H + logo_dy
								+ dh, paint);

			} else if (CS.allscores >= 10 && CS.allscores < 100) {

				g.drawBitmap(panel_score[CS.allscores / 10], dx * 2 + init_x
						+ hitAllNums * dw, CS.H + logo_dy + dh, paint);
				g.drawBitmap(panel_dot, dx * 3 + init_x + hitAllNums * dw, CS.H
						+ logo_dy + dh, paint);
				g.drawBitmap(
						panel_score[CS.allscores - CS.allscores / 10 * 10], dx
								* 4 + init_x + hitAllNums * dw, CS.H + logo_dy
								+ dh, paint);

			} else {
				g.drawBitmap(panel_score[0], dx * 2 + init_x + hitAllNums * dw,
						CS.H + logo_dy + dh, paint);

			}

		}
	}

	/**
	 * One frame, called by ThreadDraw with the locked canvas. State advances inside these draw
	 * calls, so update and drawing are one pass and the order matters: the slide is stepped first,
	 * drawLogo_beforeGame paints the background, the scene, scorecard and buttons go over it, and
	 * the pause band goes last.
	 */
	@Override
	public void onDraw(Canvas g) {
		// Frame counter that wraps to 0 after reaching 2000.
		if (gamecount < 2000) {
			gamecount++;
		} else {
			gamecount = 0;
		}

		// 底色
		paint.setColor(Color.TRANSPARENT);
		paint.setStyle(Paint.Style.FILL);
		g.drawRect(0, 0, CS.W, CS.H, paint);
		paint.setColor(Color.YELLOW);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16);
		g.drawText(CS.LOADING, CS.half_W, CS.half_H, paint);

		// logo 动画
		count_logo_move();

		// 根据游戏时机绘制logologo
		drawLogo_beforeGame(g);
		// view的绘制
		drawManFire(g);
		// 计分系统
		drawScoreBoard(g);

		// 游戏按键
		GameButtonPortrait.drawGameButton(g, paint, gameMenuButton_dw, gameMenuButton_y, !isPause,
				MediaPlay.isPlaySound);

		// Band from 40 px above to 20 px below the centre, covering the scene behind the pause
		// text.
		if (isPause) {
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.FILL);
			g.drawRect(0, CS.half_H - 20 * 2, CS.W, CS.half_H + 20, paint);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.WHITE);
			paint.setTextSize(CS.fontSize[CS.handNo]);
			g.drawText(CS.PAUSE, CS.half_W, CS.half_H, paint);
		}

	}

	// =================================hit to the target========================================
	private void drawPositon_hitTarget(Canvas g) {
		// Draws a red dot and score for each hit marker where the sight was when fired. Markers
		// move right 2 px per unpaused frame, the row's speed, so each follows the target it
		// struck while the row moves. Only level 1 raises countHitNum, so level 0 draws none.
		paint.setColor(Color.RED);
		paint.setTextSize(14);
		for (int i = 0; i < countHitNum; i++) {
			g.drawCircle(countHitNum_dx[i] + CS.half_W + cursor_dx_temp[i],
					CS.half_H + cursor_dy_temp[i] - 20, 2, paint);
			// Scores of 10 or under, that is 1.0 or less, are shown as Miss; each mark shows its
			// own shot's score.
			if (countHitNum_score[i] > 10) {
				g.drawText(
						"" + intToString(countHitNum_score[i]),
						countHitNum_dx[i] + CS.half_W + cursor_dx_temp[i],
						CS.half_H + cursor_dy_temp[i] - 20, paint);

			} else {
				g.drawText(
						"Miss",
						countHitNum_dx[i] + CS.half_W + cursor_dx_temp[i],
						CS.half_H + cursor_dy_temp[i] - 20, paint);

			}

			if (!isPause) {
				countHitNum_dx[i] += 2;
			}
		}
	}

	// =================================Touch========================================
	private void pressFire() {
		// Acts only in play, unpaused, and not while a level 0 shot is on show; held directions
		// are dropped so the sight stops steering at the shot.
		if (!isPause && isStartGame && !isFire) {
			isPressUp = false;
			isPressDown = false;
			isPressLeft = false;
			isPressRight = false;
			switch (CS.level) {
			// Order matters: init_game zeroes the zoom timer, and getScore writes hitScore[hitNum]
			// before hitNum is raised, so shots fill slots 0 to 9 and the 10th leaves hitNum at
			// 10, ending the round.
			case 0:
				MediaPlay.playShootSound(activity);
				init_game();
				isShowTarget = true;
				isFire = true;
				getScore();
				hitNum++;
				// touch 射击---图片变换
				man_shoot_move_id = 1;

				break;
			case 1:
				// A level 1 shot only counts when the cursor is over a target that has not been
				// scored yet, so each moving target can be scored at most once in a row.
				if (countTarget != 0 && !isHitTarget[countTarget - 1]) {
					// The target is marked first; rr is then its distance from the struck target's
					// centre, horizontally the sight x half_W + cursor_dx minus target_dx +
					// r_x[k], vertically cursor_dy: a gap of 6 and cursor_dy 8 give rr 10.
					isHitTarget[countTarget - 1] = true;
					// 计算光标到靶心的距离
					rr = MathFP
							.toInt(MathFP
									.sqrt(MathFP
											.add(MathFP
													.mul(MathFP
															.sub(MathFP
																	.sub(MathFP
																			.add(MathFP
																					.toFP(CS.half_W),
																					MathFP.toFP(cursor_dx)),
																			MathFP.toFP(target_dx)),
																	MathFP.toFP(r_x[countTarget - 1])),
															MathFP
																	.sub(MathFP
																			.sub(MathFP
																					.add(MathFP
																							.toFP(CS.half_W),
																							MathFP.toFP(cursor_dx)),
																					MathFP.toFP(target_dx)),
																			MathFP.toFP(r_x[countTarget - 1]))),
													MathFP.mul(MathFP
															.toFP(cursor_dy),
															MathFP
																	.toFP(cursor_dy)))));
					// countHitNum grows once per scored target, at most once per target, so it
					// stays within the row length of 10 or 20 and the 20-slot marker arrays.
					MediaPlay.playShootSound(activity);
					// 打印子弹到达位置
					cursor_dx_temp[countHitNum] = cursor_dx;
					cursor_dy_temp[countHitNum] = cursor_dy;
					// 分数系统
					getScore();
					countHitNum_score[countHitNum] = score;

					// touch 射击---图片变换
					man_shoot_move_id = 1;

					// Raised last, after the marker's slots are filled at the old index.
					countHitNum++;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Direction presses latch only while the sight is inside circle_r; countCursor then applies
	 * the flag each frame until a lift or a shot clears it. The three methods below work the same
	 * way.
	 */
	private void pressUp() {
		if (!isPause && isStartGame && !isFire) {
			if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r
					* circle_r) {
				isPressUp = true;
			}
		}
	}

	private void pressDown() {
		if (!isPause && isStartGame && !isFire) {
			if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r
					* circle_r) {
				isPressDown = true;
			}
		}
	}

	private void pressLeft() {
		if (!isPause && isStartGame && !isFire) {
			if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r
					* circle_r) {
				isPressLeft = true;
			}
		}
	}

	private void pressRight() {
		if (!isPause && isStartGame && !isFire) {
			if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r
					* circle_r) {
				isPressRight = true;
			}
		}
	}

	/**
	 * A down event on a button sets its pressed mark in GameButtonPortrait; directions and fire
	 * act at once, while menu, pause and sound act on the up event over the same button. Touches
	 * are consumed until CS.isGameOver, then returned unhandled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x,y;
		if (!CS.isGameOver) {
			x = (int) event.getX();
			y = (int) event.getY();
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
					Log.v(LOG, "  "+GameButtonPortrait.btn_left_id);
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

				} else if (x >= CS.half_W
						- GameButtonPortrait.btn_menu_w
						- gameMenuButton_dw
						- GameButtonPortrait.btn_menu_w/2
						&& x < CS.half_W - GameButtonPortrait.btn_menu_w
								- gameMenuButton_dw
								+ GameButtonPortrait.btn_menu_w
								- GameButtonPortrait.btn_menu_w/2
						&& y >= gameMenuButton_y
						&& y <= gameMenuButton_y
								+ GameButtonPortrait.btn_menu_h) {
					// The three top buttons are btn_menu_w wide with centres w + gameMenuButton_dw
					// apart around half_W: with w 40 and half_W 160 the menu spans x 80 to 119,
					// pause 140 to 179 and sound 200 to 239, downward from gameMenuButton_y.
					GameButtonPortrait.btn_menu_id = 1;

				} else if (x >= CS.half_W
						- GameButtonPortrait.btn_menu_w/2
						&& x < CS.half_W
								+ GameButtonPortrait.btn_menu_w
								- GameButtonPortrait.btn_menu_w/2
						&& y >= gameMenuButton_y
						&& y <= gameMenuButton_y
								+ GameButtonPortrait.btn_menu_h) {
					// 暂停标记
					if (isPause) {
						// Marks btn_pause_id while paused and btn_run_id while running; the switch
						// itself happens on lift.
						GameButtonPortrait.btn_pause_id = 1;
					} else {
						GameButtonPortrait.btn_run_id = 1;
					}

				} else if (x >= CS.half_W
						+ GameButtonPortrait.btn_menu_w
						+ gameMenuButton_dw
						- GameButtonPortrait.btn_menu_w/2
						&& x < CS.half_W
								+ GameButtonPortrait.btn_menu_w
								+ gameMenuButton_dw
								+ GameButtonPortrait.btn_menu_w
								- GameButtonPortrait.btn_menu_w/2
						&& y >= gameMenuButton_y
						&& y <= gameMenuButton_y
								+ GameButtonPortrait.btn_menu_h) {
					if (MediaPlay.isPlaySound) {
						GameButtonPortrait.btn_sound_id = 1;
					} else {
						GameButtonPortrait.btn_noSound_id = 1;
					}

				}

			}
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

				} else if (x >= CS.half_W
						- GameButtonPortrait.btn_menu_w
						- gameMenuButton_dw
						- GameButtonPortrait.btn_menu_w/2
						&& x < CS.half_W - GameButtonPortrait.btn_menu_w
								- gameMenuButton_dw
								+ GameButtonPortrait.btn_menu_w
								- GameButtonPortrait.btn_menu_w/2
						&& y >= gameMenuButton_y
						&& y <= gameMenuButton_y
								+ GameButtonPortrait.btn_menu_h) {
					// Also pauses, so the game stands still while the exit dialog is open; in this
					// class only the pause button clears it.
					activity.showExitToMenuDialog();
					isPause=true;

				} else if (x >= CS.half_W
						- GameButtonPortrait.btn_menu_w/2
						&& x < CS.half_W
								+ GameButtonPortrait.btn_menu_w
								- GameButtonPortrait.btn_menu_w/2
						&& y >= gameMenuButton_y
						&& y <= gameMenuButton_y
								+ GameButtonPortrait.btn_menu_h) {
					// 暂停标记
					if (isPause) {
						isPause = false;
					} else {
						isPause = true;
					}

				} else if (x >= CS.half_W
						+ GameButtonPortrait.btn_menu_w
						+ gameMenuButton_dw
						- GameButtonPortrait.btn_menu_w/2
						&& x < CS.half_W
								+ GameButtonPortrait.btn_menu_w
								+ gameMenuButton_dw
								+ GameButtonPortrait.btn_menu_w
								- GameButtonPortrait.btn_menu_w/2
						&& y >= gameMenuButton_y
						&& y <= gameMenuButton_y
								+ GameButtonPortrait.btn_menu_h) {
					// 音效标记
					if (MediaPlay.isPlaySound) {
						MediaPlay.isPlaySound = false;
					} else {
						MediaPlay.isPlaySound = true;
					}
				}

				// Cleared on every lift, wherever it lands, so a finger that slides off these
				// buttons does not leave their marks set; direction and fire marks are cleared
				// only by a lift over their own button.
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
		return false;
	}

	/**
	 * Drawing uses the CS screen sizes, so nothing is done on a size change.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * A new thread is made in each surfaceCreated, since a Thread can be started only once.
	 */
	ThreadDraw thread;// 渲染物件的线程

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		thread = new ThreadDraw();
		thread.setIsRun(true);
		thread.start();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The flag is cleared before the reference is dropped so the running loop ends after its
		// current frame, and the thread is joined, so nothing is drawn after the surface goes.
		thread.setIsRun(false);
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
		if (thread != null) {
			thread = null;
		}

	}

	class ThreadDraw extends Thread {
		/**
		 * volatile so the clear made from surfaceDestroyed on the UI thread is seen by the loop
		 * without other locking.
		 */
		private volatile boolean isRun;// 线程是否继续运行

		public void setIsRun(boolean isRun) {
			this.isRun = isRun;
		}

		public void run() {
			Canvas c;
			while (isRun) {
				c = null;
				try {
					// lockCanvas can return null when the surface is not ready, which is why
					// drawing and posting are guarded by null checks.
					c = getHolder().lockCanvas(null);
					synchronized (getHolder()) {
						if (c != null) {
							onDraw(c);
						}
					}
				} finally {

					// do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state
					if (c != null) {
						getHolder().unlockCanvasAndPost(c);
					}
				}

				try {
					// This sleep sets the frame rate; all motion is counted in frames, so the 2 px
					// steps of the sight, row and slide move faster or slower with it.
					Thread.sleep(CS.THREAD_SLEEP_DELAY);
				} catch (Exception e) {
				}
			}
		}
	}

	// 把十倍的分数格式化成一位小数
	private String intToString(int score) {
		// Splits tenths into whole and tenth digits: 104 gives "10.4" and 87 gives "8.7".
		return (score / 10) + "." + (score - (score / 10) * 10);
	}
}
