/*
 * Runs one round screen of a target-shooting game on a SurfaceView. The constructor loads bitmaps
 * chosen by CS.level (0 draws one target with a zoomed view, 1 a scrolling row of targets) and by
 * CS.mode, and surfaceCreated starts ThreadDraw, which calls onDraw repeatedly until
 * surfaceDestroyed stops it. Each frame, onDraw advances the intro banner, then draws the aiming
 * phase, the shot markers and the sliding scorecard, then the buttons and a pause bar. Touches
 * arrive on the UI thread and set the direction, fire, pause and sound state that the render
 * thread reads; while no direction is held, the sight drifts on its own inside circle_r. Scores
 * are kept in tenths in hitScore and added to CS.allscores, and when the scorecard lands, the
 * end-of-round checks may call gameOver, which copies the standings into CS and messages the
 * activity's handler.
 */
package mobi.evvivia.deadeye.game.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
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

import static net.jscience.util.MathFP.add;
import static net.jscience.util.MathFP.div;
import static net.jscience.util.MathFP.mul;
import static net.jscience.util.MathFP.sqrt;
import static net.jscience.util.MathFP.sub;
import static net.jscience.util.MathFP.toFP;

/**
 * Game state lives in instance fields shared by the touch handler and the render thread, and in
 * static CS fields. logo_dy positions both the intro banner and the scorecard, and
 * isShowScoreBoard picks which of the two is drawn.
 */
public class GameScreen_800 extends SurfaceView implements SurfaceHolder.Callback
{
	public final String LOG = "GameScreen";

	/**
	 * Owning activity: it supplies resources, the shoot sound, the exit dialog and the handler
	 * that gameOver messages.
	 */
	private GameScreenActivity activity;

	/**
	 * Frame counter: onDraw raises it by one and sets it back to 0 once it has reached 2000.
	 */
	private int gamecount;

	/**
	 * One Paint serves every draw call. Colour, alignment and text size are set just before each
	 * text draw, so each setting carries over into later calls.
	 */
	public Paint paint;

	/**
	 * Render thread: a new one is made in each surfaceCreated and dropped in surfaceDestroyed once
	 * it has ended.
	 */
	ThreadDraw thread;

	/**
	 * While true, scrolling, sight drift, marker drift, slide animations, direction presses and
	 * firing are all frozen. The centre menu button toggles it and the left menu button sets it.
	 */
	public boolean isPause = false;

	/**
	 * Top y of the row of three menu buttons. gameMenuButton_dw is the gap between them, used both
	 * when drawing them and when hit-testing them in onTouchEvent.
	 */
	private int gameMenuButton_y = 0;

	private int gameMenuButton_dw = 20;

	/**
	 * Hold length at the banner's peak: public_move leaves phase 0 once logo_count1 exceeds this
	 * value.
	 */
	private final int delay = 40;

	private Bitmap game_bg;

	/**
	 * Flag images indexed by CS.position, so their order here decides which flag each position
	 * shows.
	 */
	private Bitmap[] country;

	private Bitmap logo;

	private Bitmap man_logo;

	// manshoot animation
	private Bitmap[] man_shoot_move;

	/**
	 * Pose index into man_shoot_move at level 0 or hand at level 1. pressFire sets it to 1, and
	 * drawShowBiggerTarget sets it back to 0 in the same frame that draws it, so the firing pose
	 * shows for one drawn frame.
	 */
	private int man_shoot_move_id;

	// game
	private Bitmap[] hand;

	private Bitmap cursor;

	private Bitmap target;

	private Bitmap scorecard;

	private Bitmap man_shoot;

	private Bitmap showTarget_border;

	private Bitmap showTarget_map;

	private Bitmap showTarget_spot;

	/**
	 * Sight offset in pixels from the screen centre. It moves 2 px per frame through held
	 * directions, random drift, or the pull back inside circle_r.
	 */
	private int cursor_dx;

	private int cursor_dy;

	/**
	 * Vertical offset added to CS.H when the banner or scorecard is drawn. init_game starts it at
	 * the banner's height, and public_move steps it to -logo_dy_dy and then to a rest value.
	 */
	private int logo_dy;

	/**
	 * Rest offsets passed to public_move: the banner's height for the intro slide and the
	 * scorecard's height for the results slide.
	 */
	private int logo_image_h;

	private int score_image_h;

	/**
	 * Slide phase used by public_move: 0 rising and holding, 1 falling, 2 done until init_game
	 * sets it back to 0. logo_count1 counts the hold frames.
	 */
	private int logo_count;

	private int logo_count1;

	/**
	 * Each hit marker's own shot: the sight's offset and the score, by marker.
	 */
	private int[] cursor_dx_temp = new int[20];

	private int[] cursor_dy_temp = new int[20];

	private int[] countHitNum_score = new int[20];

	/**
	 * Set by a level-0 shot and cleared when the scorecard lands. While it is set, the target and
	 * sight are not drawn, the sight does not move, and no further shot or direction press is
	 * taken.
	 */
	private boolean isFire;

	/**
	 * Switches the display from the banner to the scorecard. countShowBiggerTarget sets it and
	 * public_move clears it when the scorecard has landed.
	 */
	private boolean isShowScoreBoard;

	/**
	 * Set when the intro banner lands. It enables aiming and firing, and it stops count_logo_move
	 * from sliding the banner again.
	 */
	private boolean isStartGame;

	/**
	 * Level 0: the zoomed view stays up from a shot until fireCount passes 40.
	 */
	private boolean isShowTarget;

	/**
	 * Frames since random_temp was last picked. A new drift direction is drawn on the 11th frame
	 * spent inside the circle.
	 */
	private int countCursor;

	private int random_temp;

	/**
	 * Frames drawn while a level-0 shot's zoom is up. init_game zeroes it.
	 */
	private int fireCount;

	/**
	 * Held direction flags. Each is set by its press method and cleared by any ACTION_UP, by a
	 * press on another direction, or by firing.
	 */
	private boolean isPressUp;

	private boolean isPressDown;

	private boolean isPressLeft;

	private boolean isPressRight;

	/**
	 * Radius in pixels of the area the sight may wander in. Direction presses are taken, and drift
	 * runs, only while cursor_dx*cursor_dx + cursor_dy*cursor_dy is at most circle_r*circle_r.
	 */
	private int circle_r = 100;

	private Bitmap panel_dot;

	/**
	 * Digit images 0 to 9, indexed by the digit they show. panel_dot is the decimal point drawn
	 * between digits.
	 */
	private Bitmap[] panel_score;

	/**
	 * Score of the last shot in tenths of a point, so 109 is shown as 10.9.
	 */
	private int score;

	/**
	 * Per-shot scores for the scorecard, sized in init_all. At level 0 the index is the shot
	 * number; at level 1 it is the target index.
	 */
	private int[] hitScore;

	/**
	 * Zoom scale, converted to MathFP fixed point at the end of init_all. Java keeps field and
	 * method names apart, so a call written mul(...) still reaches the static MathFP method.
	 */
	private int mul = 17;

	/**
	 * Level-0 scoring divisor: the horizontal offset is scaled by 10/21 and the vertical offset by
	 * 10/20 before the distance is taken.
	 */
	private int source_mul = 21;

	/**
	 * At level 0, the number of shots taken this round, which is also the hitScore slot the next
	 * shot fills. At level 1, the index of the target last scored.
	 */
	private int hitNum;

	private final int logo_dy_dy = 5;

	/**
	 * Column index of the running total on the scorecard, placed after the ten score columns.
	 */
	private int hitAllNums = 10;

	/**
	 * How far each marker has drifted right since its shot.
	 */
	private int[] countHitNum_dx = new int[20];

	/**
	 * Number of markers that drawPositon_hitTarget draws. Only level-1 hits add to it.
	 */
	private int countHitNum;

	/**
	 * Scroll of the target row in pixels. It rises 2 px per frame until the whole row has left the
	 * right edge.
	 */
	private int target_dx;

	private int target_dw = 20;

	/**
	 * Highest target index that is drawn and hit-tested. It grows as targets enter the screen, up
	 * to 19 in mode 0 or 9 in mode 1.
	 */
	private int targetNum;

	/**
	 * Last index the draw loop visited, so after the loop it equals targetNum.
	 */
	private int targetNum_temp;

	/**
	 * 1-based index of the target under the sight tip, or 0 when there is none.
	 */
	private int countTarget;

	/**
	 * The targets of the row already scored, by target.
	 */
	private boolean[] isHitTarget = new boolean[20];

	/**
	 * Distance in pixels from the sight to the centre of the target just shot, converted with
	 * MathFP.toInt.
	 */
	private int rr;

	/**
	 * Per-target x offsets from target_dx to each target's centre, filled in loadingGameImage.
	 */
	private int[] r_x;

	/**
	 * Centre y of the row, used by the hit test and matching where targets are drawn. The
	 * initializer reads CS.half_H when the object is built, so CS must be set up before then.
	 */
	private int r_y = CS.half_H - 20;

	private Random random;

	public GameScreen_800(GameScreenActivity activity)
	{
		super(activity);
		this.activity = activity;

		setKeepScreenOn(true);
		// Registering this callback is what lets surfaceCreated and surfaceDestroyed start and
		// stop the render thread.
		getHolder().addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		setFocusableInTouchMode(true);

		// Images must load before init_all, because init_game (reached from both) reads the logo
		// and scorecard heights.
		loadingGameImage();
		GameButtonPortrait.loadingGameButton(activity);
		random = new Random();
		init_all();
	}

	private void loadingGameImage()
	{
		country = new Bitmap[15];
		country[0] = BitmapFactory.decodeResource(getResources(), R.drawable.austria);
		country[1] = BitmapFactory.decodeResource(getResources(), R.drawable.china);
		country[2] = BitmapFactory.decodeResource(getResources(), R.drawable.czech);
		country[3] = BitmapFactory.decodeResource(getResources(), R.drawable.finland);
		country[4] = BitmapFactory.decodeResource(getResources(), R.drawable.france);
		country[5] = BitmapFactory.decodeResource(getResources(), R.drawable.germany);
		country[6] = BitmapFactory.decodeResource(getResources(), R.drawable.hungary);
		country[7] = BitmapFactory.decodeResource(getResources(), R.drawable.india);
		country[8] = BitmapFactory.decodeResource(getResources(), R.drawable.italy);
		country[9] = BitmapFactory.decodeResource(getResources(), R.drawable.poland);
		country[10] = BitmapFactory.decodeResource(getResources(), R.drawable.romania);
		country[11] = BitmapFactory.decodeResource(getResources(), R.drawable.russia);
		country[12] = BitmapFactory.decodeResource(getResources(), R.drawable.serbia);
		country[13] = BitmapFactory.decodeResource(getResources(), R.drawable.ukraine);
		country[14] = BitmapFactory.decodeResource(getResources(), R.drawable.us);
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
		panel_dot = BitmapFactory.decodeResource(getResources(), R.drawable.sdot);
		// Needs CS.level to be 0 or 1, and at level 1 CS.mode to be 0 or 1. Any other value leaves
		// logo, scorecard or r_x null, and init_game or the r_x loop then fails.
		switch (CS.level)
		{
		case 0:// fixed target
			game_bg = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
			logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo1);
			man_logo = BitmapFactory.decodeResource(getResources(), R.drawable.man1);
			cursor = BitmapFactory.decodeResource(getResources(), R.drawable.cursor1);
			target = BitmapFactory.decodeResource(getResources(), R.drawable.target1);
			scorecard = BitmapFactory.decodeResource(getResources(), R.drawable.sbg1);
			man_shoot_move = new Bitmap[2];
			man_shoot_move[0] = BitmapFactory.decodeResource(getResources(), R.drawable.man_shoot1);
			man_shoot_move[1] = BitmapFactory.decodeResource(getResources(), R.drawable.man_shoot2);
			showTarget_border = BitmapFactory.decodeResource(getResources(), R.drawable.showtarget_border);
			showTarget_map = BitmapFactory.decodeResource(getResources(), R.drawable.showtarget_map);
			showTarget_spot = BitmapFactory.decodeResource(getResources(), R.drawable.showtarget_spot);
			break;
		case 1:// moving targets
			game_bg = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
			logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo2);
			man_logo = BitmapFactory.decodeResource(getResources(), R.drawable.man2);
			cursor = BitmapFactory.decodeResource(getResources(), R.drawable.cursor2);
			target = BitmapFactory.decodeResource(getResources(), R.drawable.target2);
			switch (CS.mode)
			{
			case 0:
				scorecard = BitmapFactory.decodeResource(getResources(), R.drawable.sbg2);
				// r_x and hitScore get one slot per target: 20 in mode 0, 10 in mode 1.
				r_x = new int[20];
				break;
			case 1:
				scorecard = BitmapFactory.decodeResource(getResources(), R.drawable.sbg3);
				r_x = new int[10];
				break;

			}
			for (int i = 0; i < r_x.length; i++)
			{
				// With a 60 px target and target_dw 20, r_x holds -30, -110, -190 and so on.
				// Target i's centre is then target_dx + r_x[i], the same x at which drawManFire
				// draws it.
				r_x[i] = -(target_dw + target.getWidth()) * i - target.getWidth() / 2;
			}
			hand = new Bitmap[2];
			hand[0] = BitmapFactory.decodeResource(getResources(), R.drawable.hand1);
			hand[1] = BitmapFactory.decodeResource(getResources(), R.drawable.hand2);
			man_shoot = BitmapFactory.decodeResource(getResources(), R.drawable.man_shoot);
			break;
		}
		// init_game needs logo and scorecard, so it runs only after the switch has loaded them.
		init_game();
	}

	/**
	 * Returns the screen to the intro and applies the level's settings: circle_r is 100 at level 0
	 * and 90 at level 1, and hitScore gets one slot per shot or per target.
	 */
	public void init_all()
	{
		init_intro();
		switch (CS.level)
		{
		case 0:
			hitScore = new int[10];
			circle_r = 100;
			mul = 18;
			break;
		case 1:
			switch (CS.mode)
			{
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
		// Converted last, after the level has chosen its value, because drawShowBiggerTarget uses
		// mul as a fixed-point number. At level 0 the zoom map moves 18/22 px for each pixel of
		// sight offset.
		mul = MathFP.toFP(mul);
	}

	/**
	 * Clears per-round state so the intro banner plays again and play waits for it. Cursor
	 * offsets, targetNum, countTarget, isHitTarget and hitScore keep their values.
	 */
	public void init_intro()
	{
		countHitNum = 0;
		for (int i = 0; i < 20; i++)
		{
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
	 * Restarts the slide: logo_dy begins at the banner's height, with phase 0, hold count 0 and
	 * fireCount 0. Both a level-0 shot and the end of a level-1 row call it, so the scorecard
	 * slide that follows starts fresh.
	 */
	public void init_game()
	{
		logo_count = 0;
		logo_image_h = logo.getHeight();
		logo_dy = logo_image_h;
		logo_count1 = 0;
		score_image_h = scorecard.getHeight();
		fireCount = 0;
	}

	/**
	 * Banner slide animation, advanced once per frame unless paused. Phase 0 raises the banner 2
	 * px per frame until it is 5 px above its bottom rest, then holds it for 40 frames. Phase 1
	 * lowers it 2 px per frame back to restY. Phase 2 stops. When it lands, startsGame starts play,
	 * and endsRound checks whether the round or tournament has ended.
	 */
	private void public_move(int restY, boolean startsGame, boolean endsRound)
	{
		if (!isPause)
		{
			if (logo_count == 0)
			{
				// Steps of 2 can skip past the peak, so the else branch clamps it. From 100 the
				// offset goes 98, 96, …, -4, -6, and the next frame sets -5 and starts the hold.
				if (logo_dy > -logo_dy_dy)
				{
					logo_dy -= 2;
				} else
				{
					logo_dy = -logo_dy_dy;
					logo_count1++;
					if (logo_count1 > delay)
					{
						logo_count = 1;
					}
				}

			}
			if (logo_count == 1)
			{
				// Climbing from -5 in steps of 2 only hits odd values, so an even rest such as 100
				// is passed at 101 and clamped back to 100 on the next frame.
				if (logo_dy < restY)
				{
					logo_dy += 2;
				} else
				{
					logo_dy = restY;
					if (startsGame)
					{
						isStartGame = true;
					}
					// The round-end rules run only on the scorecard's landing, once per slide,
					// because phase 2 is set right after.
					if (endsRound)
					{
						switch (CS.level)
						{
						case 0:
							switch (CS.mode)
							{
							case 0:
								// Mode 0 has a single round, so its tenth shot ends the game.
								if (hitNum == 10)
								{
									CS.isGameOver = true;
									gameOver();
								}
								break;
							case 1:
								// hitRound rises before gameOver runs, so gameOver reads the new
								// round number and copies that round's table.
								if (hitNum == 10)
								{
									CS.hitRound++;
									gameOver();
								}
								// Reaching 8 marks the game over. This is checked on every
								// landing, not only on the landing that ends a round.
								if (CS.hitRound == 8)
								{
									CS.isGameOver = true;
								}
								break;
							}
							break;
						case 1:
							switch (CS.mode)
							{
							case 0:
								// True once the x where a 21st target would be centred has passed
								// CS.W. At that point even the last target's left edge is past the
								// right edge.
								if ((target_dx - (target_dw + target.getWidth()) * 20 - target.getWidth() / 2) > CS.W)
								{
									CS.isGameOver = true;
									gameOver();
								}
								break;
							case 1:
								if ((target_dx - (target_dw + target.getWidth()) * 10 - target.getWidth() / 2) > CS.W)
								{
									CS.hitRound++;
									gameOver();
								}
								if (CS.hitRound == 8)
								{
									CS.isGameOver = true;
								}
								break;
							}
							break;
						}

						// Hiding the scorecard and clearing isFire lets level 0 aim for its next
						// shot when the round continues.
						isShowScoreBoard = false;
						isFire = false;

					}
					// Phase 2 freezes the slide until init_game sets phase 0 again.
					logo_count = 2;
				}
			}
		}
	}

	/**
	 * Drives only the intro slide. Once the banner lands with startsGame true, isStartGame stops
	 * further calls.
	 */
	private void count_logo_move()
	{
		if (!isStartGame)
		{
			public_move(logo_image_h, true, false);
		}
	}

	/**
	 * Copies the standings for this level and mode into the CS temp arrays, then tells the
	 * activity through its handler (arg1 = 1). Arrays are sized 9 for level 0 and 7 for level 1,
	 * and made anew whenever they hold the other level's length. In mode 1,
	 * hitRound picks which round's table is copied (2 means Round1, through 8 means final7).
	 */
	private void gameOver()
	{
		CS.score_temp = CS.allscores;
		CS.position_temp = CS.position;
		switch (CS.level)
		{
		case 0:
			if (CS.temp_alname == null || CS.temp_alname.length != 9)
			{
				CS.temp_alname = new String[9];
			}
			if (CS.temp_c_id == null || CS.temp_c_id.length != 9)
			{
				CS.temp_c_id = new int[9];
			}
			// Copies nine names and country ids, so the finalRound source arrays must hold at
			// least nine entries.
			for (int j = 0; j < CS.temp_alname.length; j++)
			{
				CS.temp_alname[j] = CS.finalRoundName[j];
				CS.temp_c_id[j] = CS.finalRoundCountryId[j];
			}
			break;
		case 1:
			if (CS.temp_alname == null || CS.temp_alname.length != 7)
			{
				CS.temp_alname = new String[7];
			}
			if (CS.temp_c_id == null || CS.temp_c_id.length != 7)
			{
				CS.temp_c_id = new int[7];
			}
			for (int j = 0; j < CS.temp_alname.length; j++)
			{
				CS.temp_alname[j] = CS.finalRoundName2[j];
				CS.temp_c_id[j] = CS.finalRoundCountryId2[j];
			}
			break;
		}
		CS.name_String = String.valueOf(CS.name);
		switch (CS.level)
		{
		case 0:
			if (CS.temp_RoundScore == null || CS.temp_RoundScore.length != 9)
			{
				CS.temp_RoundScore = new int[9];
			}
			switch (CS.mode)
			{
			case 0:
				for (int j = 0; j < CS.temp_RoundScore.length; j++)
				{
					CS.temp_RoundScore[j] = CS.finalRoundScore[j];
				}
				break;
			case 1:
				// Only hitRound values 2 to 8 copy a table; any other value leaves temp_RoundScore
				// as it was.
				switch (CS.hitRound)
				{
				case 2:
					for (int j = 0; j < CS.temp_RoundScore.length; j++)
					{
						CS.temp_RoundScore[j] = CS.Round1[j];
					}
					break;
				case 3:
					for (int j = 0; j < CS.temp_RoundScore.length; j++)
					{
						CS.temp_RoundScore[j] = CS.Round2[j];
					}
					break;
				case 4:
					for (int j = 0; j < CS.temp_RoundScore.length; j++)
					{
						CS.temp_RoundScore[j] = CS.Round3[j];
					}
					break;
				case 5:
					for (int j = 0; j < CS.temp_RoundScore.length; j++)
					{
						CS.temp_RoundScore[j] = CS.Round4[j];
					}
					break;
				case 6:
					for (int j = 0; j < CS.temp_RoundScore.length; j++)
					{
						CS.temp_RoundScore[j] = CS.Round5[j];
					}
					break;
				case 7:
					for (int j = 0; j < CS.temp_RoundScore.length; j++)
					{
						CS.temp_RoundScore[j] = CS.Round6[j];
					}
					break;
				case 8:
					for (int j = 0; j < CS.temp_RoundScore.length; j++)
					{
						CS.temp_RoundScore[j] = CS.final7[j];
					}
					break;
				}
				break;
			}
			break;
		case 1:
			if (CS.temp_RoundScore == null || CS.temp_RoundScore.length != 7)
			{
				CS.temp_RoundScore = new int[7];
			}
			switch (CS.mode)
			{
			case 0:
				for (int j = 0; j < CS.temp_RoundScore.length; j++)
				{
					CS.temp_RoundScore[j] = CS.finalRoundScore2[j];
				}
				break;
			case 1:
				switch (CS.hitRound)
				{
				case 2:
					for (int j = 0; j < CS.temp_RoundScore.length; j++)
					{
						CS.temp_RoundScore[j] = CS.Round12[j];
					}
					break;
				case 3:
					for (int j = 0; j < CS.temp_RoundScore.length; j++)
					{
						CS.temp_RoundScore[j] = CS.Round22[j];
					}
					break;
				case 4:
					for (int j = 0; j < CS.temp_RoundScore.length; j++)
					{
						CS.temp_RoundScore[j] = CS.Round32[j];
					}
					break;
				case 5:
					for (int j = 0; j < CS.temp_RoundScore.length; j++)
					{
						CS.temp_RoundScore[j] = CS.Round42[j];
					}
					break;
				case 6:
					for (int j = 0; j < CS.temp_RoundScore.length; j++)
					{
						CS.temp_RoundScore[j] = CS.Round52[j];
					}
					break;
				case 7:
					for (int j = 0; j < CS.temp_RoundScore.length; j++)
					{
						CS.temp_RoundScore[j] = CS.Round62[j];
					}
					break;
				case 8:
					for (int j = 0; j < CS.temp_RoundScore.length; j++)
					{
						CS.temp_RoundScore[j] = CS.final72[j];
					}
					break;
				}
				break;
			}
			break;
		}
		// Sent only after every copy, so the handler finds the CS arrays already filled. arg1 = 1
		// is the value the handler receives.
		Message ms = new Message();
		ms.arg1 = 1;
		activity.handler.sendMessage(ms);
	}

	/**
	 * Draws the background, the pre-game figure and the banner with its round title. As a side
	 * effect, it sets CS.scoreCardTitle on every frame in which the banner is drawn.
	 */
	private void drawLogo_beforeGame(Canvas canvas)
	{
		canvas.drawBitmap(game_bg, 0, 0, paint);

		if (!isStartGame)
		{
			switch (CS.level)
			{
			case 0:
				ImageAlign.drawBitmap_HB(canvas, man_logo, CS.half_W - 20, CS.H, paint);
				break;
			case 1:
				canvas.drawBitmap(hand[0], 232, 349, paint);
				ImageAlign.drawBitmap_RB(canvas, man_logo, CS.W - 20, CS.H + 5, paint);
				break;
			}
		}

		// The banner and the scorecard share logo_dy, so only one of them is drawn, chosen by
		// isShowScoreBoard.
		if (!isShowScoreBoard)
		{
			ImageAlign.drawBitmap_HB(canvas, logo, CS.half_W, CS.H + logo_dy, paint);
			switch (CS.mode)
			{
			case 0:
				TextAlign.drawText_HB(canvas, CS.finalRound, CS.half_W + 20, CS.H + logo_dy - 9 + 32, paint, 32, Color.WHITE);
				CS.scoreCardTitle = CS.finalRound;
				break;
			case 1:
				// With hitRound 3, the banner shows CS.tournament followed by 3 while
				// scoreCardTitle ends in 2. At 7 the banner shows CS.finalRound but the title
				// still ends in 6. At 8 both use CS.finalRound.
				if (CS.hitRound < 7)
				{
					TextAlign.drawText_HB(canvas, CS.tournament + CS.hitRound, CS.half_W + 35, CS.H - 9 + logo_dy + 26, paint, 28, Color.WHITE);
					CS.scoreCardTitle = CS.tournament + (CS.hitRound - 1);
				} else
				{
					TextAlign.drawText_HB(canvas, CS.finalRound, CS.half_W + 20, CS.H + logo_dy - 9 + 32, paint, 32, Color.WHITE);
					CS.scoreCardTitle = CS.hitRound < 8 ? CS.tournament + (CS.hitRound - 1) : CS.finalRound;
				}
				break;
			}
		}
	}

	/**
	 * Runs the aiming phase once play has started: it moves targets and the sight, hit-tests the
	 * sight, then draws markers, the shooter pose and the zoom.
	 */
	private void drawManFire(Canvas canvas)
	{
		if (isStartGame)
		{

			// Level 0 hides the target and sight after a shot. Level 1 never sets isFire, so
			// aiming continues after each hit.
			if (!isFire)
			{
				switch (CS.level)
				{
				case 0:
					ImageAlign.drawBitmap_HV(canvas, target, CS.half_W, CS.half_H, paint);
					ImageAlign.drawBitmap_HV(canvas, cursor, CS.half_W + cursor_dx, CS.half_H - 2 + cursor_dy, paint);
					break;
				case 1:
					switch (CS.mode)
					{
					case 0:
						// Scrolling uses the same off-screen test as the round end, so the row
						// stops moving exactly when the level-1 round can end.
						if ((target_dx - (target_dw + target.getWidth()) * 20 - target.getWidth() / 2) <= CS.W && !isPause)
						{
							target_dx += 2;
						}
						break;
					case 1:
						if ((target_dx - (target_dw + target.getWidth()) * 10 - target.getWidth() / 2) <= CS.W && !isPause)
						{
							target_dx += 2;
						}
						break;
					}
					// Only targets 0..targetNum are drawn and hit-tested. The hit test checks the
					// cursor tip, 22 px above the drawn cursor centre offset. The last target
					// under the cursor wins, and leaving it clears countTarget.
					for (int i = 0; i < targetNum + 1; i++)
					{
						ImageAlign.drawBitmap_HV(canvas, target, target_dx + 0 - (target_dw + target.getWidth()) * i - target.getWidth() / 2, CS.half_H - 20, paint);
						targetNum_temp = i;
						if (DecideIsCollide.isInTheTarget(target_dx + r_x[i] - target.getWidth() / 2, r_y - target.getHeight() / 2, target.getWidth(), target.getHeight(), CS.half_W + cursor_dx, CS.half_H + cursor_dy - 20 - 2))
						{
							countTarget = i + 1;
						} else if (countTarget == i + 1)
						{
							countTarget = 0;
						}
					}
					// A new target joins once the newest one's centre has crossed x = 0. With a 60
					// px target and target_dw 20, target t's centre is target_dx - 80t - 30, so
					// target 1 joins when target_dx reaches 32.
					if (target_dx > (target_dw + target.getWidth()) * targetNum_temp + target.getWidth() / 2 && !isPause)
					{
						switch (CS.mode)
						{
						case 0:
							if (targetNum < 19)
								targetNum++;
							break;
						case 1:
							if (targetNum < 9)
								targetNum++;
							break;
						}

					}
					// The level-1 sight is drawn 20 px higher, and the markers use the same shift.
					ImageAlign.drawBitmap_HV(canvas, cursor, CS.half_W + cursor_dx, CS.half_H - 2 + cursor_dy - 20, paint);
					break;
				}

				// Inside the circle, a held direction moves the sight first, and then the random
				// drift may move it as well.
				if (!isPause)
				{
					if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r * circle_r)
					{
						countCursor();
						countCursor++;
						if (countCursor > 10)
						{
							// Even for Integer.MIN_VALUE, whose absolute value stays negative, the
							// remainder is 0, so the direction is always 0 to 3.
							random_temp = Math.abs(random.nextInt()) % 4;
							countCursor = 0;
						}
						// Random drift runs only while no direction is held, so a held direction
						// moves the sight by itself.
						if ((!isPressUp && !isPressDown) && (!isPressLeft && !isPressRight))
						{
							switch (random_temp)
							{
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
					} else
					{
						// Outside the circle, one axis steps 2 px back per frame, in the order
						// negative x, negative y, positive y, positive x. With circle_r 100, an
						// offset of dx -102, dy 0 becomes -100 and is back inside.
						if (cursor_dx < 0)
						{
							cursor_dx += 2;
						} else if (cursor_dy < 0)
						{
							cursor_dy += 2;
						} else if (cursor_dy > 0)
						{
							cursor_dy -= 2;
						} else if (cursor_dx > 0)
						{
							cursor_dx -= 2;
						}
					}
				}
			}

			// Markers are drawn on every frame after the aim layer, whether or not a shot is
			// pending.
			drawPositon_hitTarget(canvas);

			switch (CS.level)
			{
			case 0:
				ImageAlign.drawBitmap_LB(canvas, man_shoot_move[man_shoot_move_id], 0, CS.H, paint);
				drawShowBiggerTarget(canvas);
				break;
			case 1:
				canvas.drawBitmap(hand[man_shoot_move_id], 310, 363, paint);
				ImageAlign.drawBitmap_RB(canvas, man_shoot, CS.W, CS.H, paint);
				drawShowBiggerTarget(canvas);
				break;
			}

		}
	}

	/**
	 * Moves the sight 2 px per frame along the held direction. At most one flag is set at a time,
	 * because each direction press clears the other three.
	 */
	private void countCursor()
	{
		if (!isPause)
		{
			if (isPressLeft)
			{
				cursor_dx -= 2;
			}

			if (isPressRight)
			{
				cursor_dx += 2;
			}

			if (isPressUp)
			{
				cursor_dy -= 2;
			}

			if (isPressDown)
			{
				cursor_dy += 2;
			}
		}
	}

	/**
	 * Level 0 scores 109 minus the scaled distance from centre. For dx 42 and dy 0, 42*10/21 gives
	 * a distance of about 20, so the score is 89 (8.9); dead centre gives 109 (10.9). Level 1
	 * scales rr by 10/9, so rr 9 gives 109 - 10 = 99.
	 */
	private void getScore()
	{
		int dr = 90;
		switch (CS.level)
		{
		case 0:
			score = MathFP.toInt(sub(toFP(109), sqrt(add(mul(div(mul(toFP(cursor_dx), toFP(10)), toFP(source_mul)), div(mul(toFP(cursor_dx), toFP(10)), toFP(source_mul))), mul(div(mul(toFP(cursor_dy), toFP(10)), toFP(source_mul - 1)), div(mul(toFP(cursor_dy), toFP(10)), toFP(source_mul - 1)))))));
			break;
		case 1:
			score = MathFP.toInt(sub(toFP(109), div(mul(toFP(rr), toFP(10)), div(toFP(dr), toFP(10)))));
			// The scored target's 0-based index becomes the slot, so level-1 scores are stored by
			// target, not by shot order.
			hitNum = countTarget - 1;
			break;
		}

		// Adds to the running total in CS.allscores, which nothing in this class clears.
		CS.allscores += score;
		hitScore[hitNum] = score;
	}

	/**
	 * At level 0, while a shot's zoom is up, draws a magnified view 400 px above the bottom right
	 * corner and lets countShowBiggerTarget time it. At level 1 it only resets the pose and always
	 * calls countShowBiggerTarget.
	 */
	private void drawShowBiggerTarget(Canvas canvas)
	{
		int dh = 400;
		switch (CS.level)
		{
		case 0:
			if (isFire && isShowTarget)
			{
				int map_w = showTarget_map.getWidth();
				int map_h = showTarget_map.getHeight();
				int w = showTarget_border.getWidth();
				int h = showTarget_border.getHeight();
				man_shoot_move_id = 0;
				// save and restore keep the clip from cutting off the border, the spot and every
				// later layer.
				canvas.save();
				canvas.clipRect(CS.W - showTarget_border.getWidth(), CS.H - showTarget_border.getHeight() - dh, CS.W, CS.H - dh);
				// The map is centred under the border and moved against the sight offset by mul/22
				// px per pixel. With mul 18, a sight 22 px right of centre moves the map 18 px
				// left.
				canvas.drawBitmap(showTarget_map, MathFP.toInt(sub(sub(sub(toFP(CS.W), toFP(w / 2)), toFP(map_w / 2)), mul(div(mul, toFP(22)), toFP(cursor_dx)))), MathFP.toInt(sub(sub(sub(toFP(CS.H), toFP(h / 2)), toFP(map_h / 2)), mul(div(mul, toFP(22)), toFP(cursor_dy)))) - dh, paint);
				canvas.restore();
				ImageAlign.drawBitmap_RB(canvas, showTarget_border, CS.W, CS.H - dh, paint);
				canvas.drawBitmap(showTarget_spot, CS.W - w / 2 - showTarget_spot.getWidth() / 2, CS.H - h / 2 - showTarget_spot.getHeight() / 2 - dh, paint);
			} else
			{
				// Returning here skips countShowBiggerTarget, so fireCount advances only while the
				// zoom is up.
				return;
			}
			break;
		case 1:
			man_shoot_move_id = 0;
			break;
		}
		countShowBiggerTarget();
	}

	/**
	 * Decides when the scorecard appears: at level 0 after the zoom has shown long enough, at
	 * level 1 once the whole row has scrolled off.
	 */
	private void countShowBiggerTarget()
	{
		if (!isPause)
		{
			switch (CS.level)
			{
			case 0:
				fireCount++;
				// fireCount rises before the test, so the scorecard appears on the 41st zoom
				// frame.
				if (fireCount > 40)
				{
					isShowScoreBoard = true;
					isShowTarget = false;
				}
				break;
			case 1:
				// The guard makes this run once per row. Without it, init_game would restart the
				// scorecard slide on every frame.
				if (!isShowScoreBoard)
				{
					switch (CS.mode)
					{
					case 0:
						if ((target_dx - (target_dw + target.getWidth()) * 20 - target.getWidth() / 2) > CS.W)
						{
							// init_game runs first so the scorecard starts its slide from the
							// beginning.
							init_game();
							isShowScoreBoard = true;
						}
						break;
					case 1:
						if ((target_dx - (target_dw + target.getWidth()) * 10 - target.getWidth() / 2) > CS.W)
						{
							init_game();
							isShowScoreBoard = true;
						}
						break;
					}
				}
				break;
			}

		}
	}

	private void drawScoreBoard(Canvas canvas)
	{
		// init_x is the left edge of the first score column, dw the column step, dh and dh1 row
		// offsets from the card's bottom, and dx the step between digit images.
		int init_x = CS.half_W - scorecard.getWidth() / 2 + 24;
		int dw = 39;
		int dh = -30;
		int dh1 = -48;
		int dx = panel_score[0].getWidth() - 1;

		if (isShowScoreBoard)
		{
			// The scorecard slides with the same animation as the banner. When it lands,
			// endsRound=true runs the end-of-round checks.
			public_move(score_image_h, false, true);

			ImageAlign.drawBitmap_HB(canvas, scorecard, CS.half_W, CS.H + logo_dy, paint);

			switch (CS.level)
			{
			case 0:
				// CS.position must be 0 to 14 to index the flags.
				canvas.drawBitmap(country[CS.position], init_x - 10, CS.H + logo_dy - 72, paint);
				paint.setColor(Color.BLACK);
				paint.setTextAlign(Align.LEFT);
				paint.setTextSize(20);
				canvas.drawText(CS.name, init_x + 19 + country[CS.position].getWidth(), CS.H + logo_dy - 54, paint);
				break;
			case 1:
				switch (CS.mode)
				{
				case 0:
					canvas.drawBitmap(country[CS.position], init_x + 3, CS.H + logo_dy - 55 - 36, paint);
					paint.setColor(Color.BLACK);
					paint.setTextAlign(Align.LEFT);
					paint.setTextSize(20);
					canvas.drawText(CS.name, init_x + 19 + country[CS.position].getWidth(), CS.H + logo_dy - 56 - 19, paint);
					break;
				case 1:
					canvas.drawBitmap(country[CS.position], init_x - 10, CS.H + logo_dy - 72, paint);
					paint.setColor(Color.BLACK);
					paint.setTextAlign(Align.LEFT);
					paint.setTextSize(20);
					canvas.drawText(CS.name, init_x + 19 + country[CS.position].getWidth(), CS.H + logo_dy - 54, paint);
					break;
				}
				break;
			}

			// Level 1 mode 0 holds 20 scores in two rows of ten: indexes 0 to 9 on the upper row
			// at dh1, and 10 to 19 on the lower row at dh -26, reusing column i - 10.
			if (CS.mode == 0 && CS.level == 1)
			{
				dh = -26;
				for (int i = 0; i < 20; i++)
				{
					if (i < 10)
					{
						// Scores are tenths, so the last digit follows a dot. 105 draws 1, 0, dot,
						// 5 (10.5); 87 leaves the first slot empty and draws 8, dot, 7; below 10,
						// only a 0 is drawn in the second slot.
						if (hitScore[i] >= 100)
						{
							canvas.drawBitmap(panel_score[hitScore[i] / 100], dw * i + init_x, CS.H + logo_dy + dh1, paint);
							canvas.drawBitmap(panel_score[(hitScore[i] - hitScore[i] / 100 * 100) / 10], init_x + dx + dw * i, CS.H + logo_dy + dh1, paint);
							canvas.drawBitmap(panel_dot, dx * 2 + init_x + dw * i, CS.H + logo_dy + dh1, paint);
							canvas.drawBitmap(panel_score[hitScore[i] - hitScore[i] / 10 * 10], dx * 3 + init_x + dw * i, CS.H + logo_dy + dh1, paint);
						} else if (hitScore[i] >= 10 && hitScore[i] < 100)
						{
							canvas.drawBitmap(panel_score[hitScore[i] / 10], init_x + dx + dw * i, CS.H + logo_dy + dh1, paint);
							canvas.drawBitmap(panel_dot, dx * 2 + init_x + dw * i, CS.H + logo_dy + dh1, paint);
							canvas.drawBitmap(panel_score[hitScore[i] - hitScore[i] / 10 * 10], dx * 3 + init_x + dw * i, CS.H + logo_dy + dh1, paint);
						} else
						{
							canvas.drawBitmap(panel_score[0], init_x + dx + dw * i, CS.H + logo_dy + dh1, paint);
						}
					} else
					{
						if (hitScore[i] >= 100)
						{
							canvas.drawBitmap(panel_score[hitScore[i] / 100], (i - 10) * dw + init_x, CS.H + logo_dy + dh, paint);
							canvas.drawBitmap(panel_score[(hitScore[i] - hitScore[i] / 100 * 100) / 10], init_x + dx + (i - 10) * dw, CS.H + logo_dy + dh, paint);
							canvas.drawBitmap(panel_dot, dx * 2 + init_x + (i - 10) * dw, CS.H + logo_dy + dh, paint);
							canvas.drawBitmap(panel_score[hitScore[i] - hitScore[i] / 10 * 10], dx * 3 + init_x + (i - 10) * dw, CS.H + logo_dy + dh, paint);
						} else if (hitScore[i] >= 10 && hitScore[i] < 100)
						{
							canvas.drawBitmap(panel_score[hitScore[i] / 10], init_x + dx + (i - 10) * dw, CS.H + logo_dy + dh, paint);
							canvas.drawBitmap(panel_dot, dx * 2 + init_x + (i - 10) * dw, CS.H + logo_dy + dh, paint);
							canvas.drawBitmap(panel_score[hitScore[i] - hitScore[i] / 10 * 10], dx * 3 + init_x + (i - 10) * dw, CS.H + logo_dy + dh, paint);
						} else
						{
							canvas.drawBitmap(panel_score[0], init_x + dx + (i - 10) * dw, CS.H + logo_dy + dh, paint);
						}
					}
				}
			} else
			{
				// Level 0 shows only the shots taken so far. Level 1 mode 1 shows all ten target
				// slots, and targets never hit stay at 0.
				int num = 0;
				switch (CS.level)
				{
				case 0:
					num = hitNum;
					break;
				case 1:
					num = 10;
					break;

				}
				for (int i = 0; i < num; i++)
				{
					if (hitScore[i] >= 100)
					{
						canvas.drawBitmap(panel_score[hitScore[i] / 100], dw * i + init_x, CS.H + logo_dy + dh, paint);
						canvas.drawBitmap(panel_score[(hitScore[i] - hitScore[i] / 100 * 100) / 10], init_x + dx + dw * i, CS.H + logo_dy + dh, paint);
						canvas.drawBitmap(panel_dot, dx * 2 + init_x + dw * i, CS.H + logo_dy + dh, paint);
						canvas.drawBitmap(panel_score[hitScore[i] - hitScore[i] / 10 * 10], dx * 3 + init_x + dw * i, CS.H + logo_dy + dh, paint);
					} else if (hitScore[i] >= 10 && hitScore[i] < 100)
					{
						canvas.drawBitmap(panel_score[hitScore[i] / 10], init_x + dx + dw * i, CS.H + logo_dy + dh, paint);
						canvas.drawBitmap(panel_dot, dx * 2 + init_x + dw * i, CS.H + logo_dy + dh, paint);
						canvas.drawBitmap(panel_score[hitScore[i] - hitScore[i] / 10 * 10], dx * 3 + init_x + dw * i, CS.H + logo_dy + dh, paint);
					} else
					{
						canvas.drawBitmap(panel_score[0], init_x + dx + dw * i, CS.H + logo_dy + dh, paint);
					}
				}
			}
			if (CS.mode == 0 && CS.level == 1)
			{
				dh = -35;
			} else
			{
				dh = -30;
			}
			dx = panel_score[0].getWidth() + 1;
			// The total uses the same tenths layout with one more digit: 1234 draws 1, 2, 3, dot,
			// 4 (123.4). panel_score has ten images, so the leading digit CS.allscores / 1000
			// needs a total below 10000.
			if (CS.allscores >= 1000)
			{
				canvas.drawBitmap(panel_score[CS.allscores / 1000], hitAllNums * dw + init_x + 4, CS.H + logo_dy + dh, paint);
				canvas.drawBitmap(panel_score[(CS.allscores - CS.allscores / 1000 * 1000) / 100], init_x + dx + hitAllNums * dw + 4, CS.H + logo_dy + dh, paint);
				canvas.drawBitmap(panel_score[(CS.allscores - CS.allscores / 100 * 100) / 10], dx * 2 + init_x + hitAllNums * dw + 4, CS.H + logo_dy + dh, paint);
				canvas.drawBitmap(panel_dot, dx * 3 + init_x + hitAllNums * dw + 3, CS.H + logo_dy + dh, paint);
				canvas.drawBitmap(panel_score[CS.allscores - CS.allscores / 10 * 10], dx * 4 + init_x + hitAllNums * dw + 2, CS.H + logo_dy + dh, paint);
			} else if (CS.allscores >= 100 && CS.allscores < 1000)
			{
				canvas.drawBitmap(panel_score[CS.allscores / 100], init_x + dx + hitAllNums * dw, CS.H + logo_dy + dh, paint);
				canvas.drawBitmap(panel_score[(CS.allscores - CS.allscores / 100 * 100) / 10], dx * 2 + init_x + hitAllNums * dw, CS.H + logo_dy + dh, paint);
				canvas.drawBitmap(panel_dot, dx * 3 + init_x + hitAllNums * dw, CS.H + logo_dy + dh, paint);
				canvas.drawBitmap(panel_score[CS.allscores - CS.allscores / 10 * 10], dx * 4 + init_x + hitAllNums * dw, CS.H + logo_dy + dh, paint);
			} else if (CS.allscores >= 10 && CS.allscores < 100)
			{
				canvas.drawBitmap(panel_score[CS.allscores / 10], dx * 2 + init_x + hitAllNums * dw, CS.H + logo_dy + dh, paint);
				canvas.drawBitmap(panel_dot, dx * 3 + init_x + hitAllNums * dw, CS.H + logo_dy + dh, paint);
				canvas.drawBitmap(panel_score[CS.allscores - CS.allscores / 10 * 10], dx * 4 + init_x + hitAllNums * dw, CS.H + logo_dy + dh, paint);
			} else
			{
				canvas.drawBitmap(panel_score[0], dx * 2 + init_x + hitAllNums * dw, CS.H + logo_dy + dh, paint);
			}
		}
	}

	/**
	 * Draws one frame in layers, each over the ones before it. ThreadDraw calls it with the locked
	 * surface canvas.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		if (gamecount < 2000)
		{
			gamecount++;
		} else
		{
			gamecount = 0;
		}
		paint.setColor(Color.TRANSPARENT);
		paint.setStyle(Style.FILL);
		canvas.drawRect(0, 0, CS.W, CS.H, paint);
		paint.setColor(Color.YELLOW);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(32);
		canvas.drawText(CS.LOADING, CS.half_W, CS.half_H, paint);

		// count_logo_move runs before any drawing, so the banner is drawn at the offset moved this
		// frame.
		count_logo_move();
		drawLogo_beforeGame(canvas);
		drawManFire(canvas);
		drawScoreBoard(canvas);
		GameButtonPortrait.drawGameButton(canvas, paint, gameMenuButton_dw, gameMenuButton_y, !isPause, MediaPlay.isPlaySound);

		// The pause bar comes last so it lies over the play area and the buttons.
		if (isPause)
		{
			paint.setColor(Color.BLACK);
			paint.setStyle(Style.FILL);
			canvas.drawRect(0, CS.half_H - 40, CS.W, CS.half_H + 20, paint);
			paint.setTextAlign(Align.CENTER);
			paint.setColor(Color.WHITE);
			paint.setTextSize(CS.fontSize[CS.handNo]);
			canvas.drawText(CS.PAUSE, CS.half_W, CS.half_H, paint);
		}
	}

	/**
	 * Shot markers drift right 2 px per frame unless paused. Each marker sits at its own shot's
	 * cursor position and shows its own score, or "Miss" when it is 10 (1.0) or less.
	 */
	private void drawPositon_hitTarget(Canvas canvas)
	{
		paint.setColor(Color.RED);
		paint.setTextSize(20);
		for (int i = 0; i < countHitNum; i++)
		{
			// The -20 matches the level-1 sight, so each dot starts where the sight was drawn at
			// the shot. It then moves at the row's rate of 2 px per frame.
			canvas.drawCircle(countHitNum_dx[i] + CS.half_W + cursor_dx_temp[i], CS.half_H + cursor_dy_temp[i] - 20, 3, paint);
			if (countHitNum_score[i] > 10)
			{
				canvas.drawText(intToString(countHitNum_score[i]) + "", countHitNum_dx[i] + CS.half_W + cursor_dx_temp[i], CS.half_H + cursor_dy_temp[i] - 20, paint);
			} else
			{
				canvas.drawText("Miss", countHitNum_dx[i] + CS.half_W + cursor_dx_temp[i], CS.half_H + cursor_dy_temp[i] - 20, paint);
			}
			if (!isPause)
			{
				countHitNum_dx[i] += 2;
			}
		}
	}

	/**
	 * Takes a shot only while play is running and, at level 0, while no shot is pending, because
	 * isFire stays set until the scorecard lands.
	 */
	private void pressFire()
	{
		if (!isPause && isStartGame && !isFire)
		{
			// Firing drops any held direction and leaves the sight to drift.
			isPressUp = false;
			isPressDown = false;
			isPressLeft = false;
			isPressRight = false;
			switch (CS.level)
			{
			case 0:
				MediaPlay.playShootSound(activity);
				// init_game zeroes fireCount and resets the slide for the coming scorecard.
				// getScore runs before hitNum++, so the score fills slot hitNum and only then is
				// the shot counted.
				init_game();
				isShowTarget = true;
				isFire = true;
				getScore();
				hitNum++;
				man_shoot_move_id = 1;
				break;
			case 1:
				// Only a target not yet scored scores, so each target can be scored once.
				if (countTarget != 0 && !isHitTarget[countTarget - 1])
				{
					isHitTarget[countTarget - 1] = true;
					// rr is the straight-line distance from the sight's x (CS.half_W + cursor_dx)
					// to the target's centre x (target_dx + r_x[i]), with cursor_dy as the
					// vertical part.
					rr = MathFP.toInt(sqrt(MathFP.add(mul(sub(sub(add(toFP(CS.half_W), toFP(cursor_dx)), toFP(target_dx)), toFP(r_x[countTarget - 1])), sub(sub(add(toFP(CS.half_W), toFP(cursor_dx)), toFP(target_dx)), toFP(r_x[countTarget - 1]))), mul(toFP(cursor_dy), toFP(cursor_dy)))));
					MediaPlay.playShootSound(activity);
					// Each target index can score once and there are at most 20 targets, so
					// countHitNum never passes the 20 marker slots. The marker's data is stored
					// before countHitNum moves on.
					cursor_dx_temp[countHitNum] = cursor_dx;
					cursor_dy_temp[countHitNum] = cursor_dy;
					getScore();
					countHitNum_score[countHitNum] = score;
					man_shoot_move_id = 1;
					countHitNum++;
				}
				break;
			}

		}
	}

	/**
	 * Only records the press; countCursor applies it on each frame. A press is dropped while
	 * paused, before play, after a level-0 shot, or while the sight is outside circle_r.
	 */
	private void pressUp()
	{
		if (isPause)
		{
			return;
		}
		if (isStartGame && !isFire)
		{
			if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r * circle_r)
			{
				isPressUp = true;
			}
		}
	}

	private void pressDown()
	{
		if (isPause)
		{
			return;
		}
		if (isStartGame && !isFire)
		{
			if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r * circle_r)
			{
				isPressDown = true;
			}
		}
	}

	private void pressLeft()
	{
		if (isPause)
		{
			return;
		}
		if (isStartGame && !isFire)
		{
			if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r * circle_r)
			{
				isPressLeft = true;
			}
		}
	}

	private void pressRight()
	{
		if (isPause)
		{
			return;
		}
		if (isStartGame && !isFire)
		{
			if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r * circle_r)
			{
				isPressRight = true;
			}
		}
	}

	/**
	 * Buttons light up on ACTION_DOWN. Directions and fire act on ACTION_DOWN, while the three
	 * menu buttons act on ACTION_UP over the same button.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!CS.isGameOver)
		{
			int x = (int) event.getX();
			int y = (int) event.getY();

			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// Buttons are tested in order and only the first match acts. A direction press
				// clears the other three flags before setting its own.
				if ((x >= GameButtonPortrait.btn_up_x && x < GameButtonPortrait.btn_up_x + GameButtonPortrait.btn_u_d_w) && (y >= GameButtonPortrait.btn_up_y && y <= GameButtonPortrait.btn_up_y + GameButtonPortrait.btn_u_d_h))
				{
					GameButtonPortrait.btn_up_id = 1;
					isPressDown = false;
					isPressLeft = false;
					isPressRight = false;
					pressUp();
				} else if ((x >= GameButtonPortrait.btn_down_x && x < GameButtonPortrait.btn_down_x + GameButtonPortrait.btn_u_d_w) && (y >= GameButtonPortrait.btn_down_y && y <= GameButtonPortrait.btn_down_y + GameButtonPortrait.btn_u_d_h))
				{
					GameButtonPortrait.btn_down_id = 1;
					isPressUp = false;
					isPressLeft = false;
					isPressRight = false;
					pressDown();
				} else if ((x >= GameButtonPortrait.btn_left_x && x < GameButtonPortrait.btn_left_x + GameButtonPortrait.btn_l_r_w) && (y >= GameButtonPortrait.btn_left_y && y <= GameButtonPortrait.btn_left_y + GameButtonPortrait.btn_l_r_h))
				{
					GameButtonPortrait.btn_left_id = 1;
					Log.v(LOG, "  " + GameButtonPortrait.btn_left_id);
					isPressUp = false;
					isPressDown = false;
					isPressRight = false;
					pressLeft();
				} else if ((x >= GameButtonPortrait.btn_right_x && x < GameButtonPortrait.btn_right_x + GameButtonPortrait.btn_l_r_w) && (y >= GameButtonPortrait.btn_right_y && y <= GameButtonPortrait.btn_right_y + GameButtonPortrait.btn_l_r_h))
				{
					GameButtonPortrait.btn_right_id = 1;
					isPressUp = false;
					isPressDown = false;
					isPressLeft = false;

					pressRight();
				} else if ((x >= GameButtonPortrait.btn_fire_x && x < GameButtonPortrait.btn_fire_x + GameButtonPortrait.btn_fire_w) && (y >= GameButtonPortrait.btn_fire_y && y <= GameButtonPortrait.btn_fire_y + GameButtonPortrait.btn_fire_h))
				{
					GameButtonPortrait.btn_fire_id = 1;
					pressFire();
				} else if ((x >= CS.half_W - GameButtonPortrait.btn_menu_w - gameMenuButton_dw - GameButtonPortrait.btn_menu_w / 2 && x < CS.half_W - GameButtonPortrait.btn_menu_w - gameMenuButton_dw + GameButtonPortrait.btn_menu_w - GameButtonPortrait.btn_menu_w / 2) && (y >= gameMenuButton_y && y <= gameMenuButton_y + GameButtonPortrait.btn_menu_h))
				{
					GameButtonPortrait.btn_menu_id = 1;

				} else if ((x >= CS.half_W - GameButtonPortrait.btn_menu_w / 2 && x < CS.half_W + GameButtonPortrait.btn_menu_w - GameButtonPortrait.btn_menu_w / 2) && (y >= gameMenuButton_y && y <= gameMenuButton_y + GameButtonPortrait.btn_menu_h))
				{
					if (isPause)
					{
						GameButtonPortrait.btn_pause_id = 1;
					} else
					{
						GameButtonPortrait.btn_run_id = 1;
					}
				} else if ((x >= CS.half_W + GameButtonPortrait.btn_menu_w + gameMenuButton_dw - GameButtonPortrait.btn_menu_w / 2 && x < CS.half_W + GameButtonPortrait.btn_menu_w + gameMenuButton_dw + GameButtonPortrait.btn_menu_w - GameButtonPortrait.btn_menu_w / 2) && (y >= gameMenuButton_y && y <= gameMenuButton_y + GameButtonPortrait.btn_menu_h))
				{
					if (MediaPlay.isPlaySound)
					{
						GameButtonPortrait.btn_sound_id = 1;
					} else
					{
						GameButtonPortrait.btn_noSound_id = 1;
					}
				}
			}

			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				if ((x >= GameButtonPortrait.btn_up_x && x < GameButtonPortrait.btn_up_x + GameButtonPortrait.btn_u_d_w) && (y >= GameButtonPortrait.btn_up_y && y <= GameButtonPortrait.btn_up_y + GameButtonPortrait.btn_u_d_h))
				{
					GameButtonPortrait.btn_up_id = 0;
				} else if ((x >= GameButtonPortrait.btn_down_x && x < GameButtonPortrait.btn_down_x + GameButtonPortrait.btn_u_d_w) && (y >= GameButtonPortrait.btn_down_y && y <= GameButtonPortrait.btn_down_y + GameButtonPortrait.btn_u_d_h))
				{
					GameButtonPortrait.btn_down_id = 0;
				} else if ((x >= GameButtonPortrait.btn_left_x && x < GameButtonPortrait.btn_left_x + GameButtonPortrait.btn_l_r_w) && (y >= GameButtonPortrait.btn_left_y && y <= GameButtonPortrait.btn_left_y + GameButtonPortrait.btn_l_r_h))
				{
					GameButtonPortrait.btn_left_id = 0;
				} else if ((x >= GameButtonPortrait.btn_right_x && x < GameButtonPortrait.btn_right_x + GameButtonPortrait.btn_l_r_w) && (y >= GameButtonPortrait.btn_right_y && y <= GameButtonPortrait.btn_right_y + GameButtonPortrait.btn_l_r_h))
				{
					GameButtonPortrait.btn_right_id = 0;
				} else if ((x >= GameButtonPortrait.btn_fire_x && x < GameButtonPortrait.btn_fire_x + GameButtonPortrait.btn_fire_w) && (y >= GameButtonPortrait.btn_fire_y && y <= GameButtonPortrait.btn_fire_y + GameButtonPortrait.btn_fire_h))
				{
					GameButtonPortrait.btn_fire_id = 0;
				} else if ((x >= CS.half_W - GameButtonPortrait.btn_menu_w - gameMenuButton_dw - GameButtonPortrait.btn_menu_w / 2 && x < CS.half_W - GameButtonPortrait.btn_menu_w - gameMenuButton_dw + GameButtonPortrait.btn_menu_w - GameButtonPortrait.btn_menu_w / 2) && (y >= gameMenuButton_y && y <= gameMenuButton_y + GameButtonPortrait.btn_menu_h))
				{

					activity.showExitToMenuDialog();
					isPause = true;

				} else if ((x >= CS.half_W - GameButtonPortrait.btn_menu_w / 2 && x < CS.half_W + GameButtonPortrait.btn_menu_w - GameButtonPortrait.btn_menu_w / 2) && (y >= gameMenuButton_y && y <= gameMenuButton_y + GameButtonPortrait.btn_menu_h))
				{
					if (isPause)
					{
						isPause = false;
					} else
					{
						isPause = true;
					}
				} else if ((x >= CS.half_W + GameButtonPortrait.btn_menu_w + gameMenuButton_dw - GameButtonPortrait.btn_menu_w / 2 && x < CS.half_W + GameButtonPortrait.btn_menu_w + gameMenuButton_dw + GameButtonPortrait.btn_menu_w - GameButtonPortrait.btn_menu_w / 2) && (y >= gameMenuButton_y && y <= gameMenuButton_y + GameButtonPortrait.btn_menu_h))
				{
					if (MediaPlay.isPlaySound)
					{
						MediaPlay.isPlaySound = false;
					} else
					{
						MediaPlay.isPlaySound = true;
					}
				}
				// Menu highlights are cleared on every lift, wherever the finger is.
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

			// Returning true for ACTION_DOWN is what makes Android deliver the rest of the
			// gesture, including the ACTION_UP the menu buttons act on. After game over, false is
			// returned and nothing is handled.
			return true;
		}
		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{

	}

	/**
	 * A Java Thread can be started only once, so each new surface gets a new ThreadDraw.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		thread = new ThreadDraw();
		thread.setIsRun(true);
		thread.start();
	}

	/**
	 * Signals the loop to stop and waits for the thread, so no frame is drawn after the surface
	 * goes.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		thread.setIsRun(false);
		try
		{
			// An interrupt ends the wait early and is ignored.
			thread.join();
		} catch (InterruptedException e)
		{
		}
		if (thread != null)
		{
			thread = null;
		}
	}

	/**
	 * Render loop. It locks the holder's canvas, draws while synchronized on the holder, and
	 * always posts the canvas back in finally, then sleeps 16 ms. A null canvas, while the surface
	 * is not ready, is not drawn on.
	 */
	class ThreadDraw extends Thread
	{
		/**
		 * volatile, so the stop set by surfaceDestroyed from another thread is seen by the loop.
		 */
		private volatile boolean isRun;

		public void setIsRun(boolean isRun)
		{
			this.isRun = isRun;
		}

		@Override
		public void run()
		{
			while (isRun)
			{
				Canvas canvas = null;

				try
				{
					// A null dirty rectangle asks for the whole surface.
					canvas = getHolder().lockCanvas(null);
					synchronized (getHolder())
					{
						if (canvas != null)
						{
							onDraw(canvas);
						}
					}
				} finally
				{
					if (canvas != null)
					{
						getHolder().unlockCanvasAndPost(canvas);
					}
				}

				try
				{
					// Motion advances per frame, 2 px at a time, so the speed on screen follows
					// this delay plus the time a frame takes to draw.
					Thread.sleep(CS.THREAD_SLEEP_DELAY);

				} catch (Exception e)
				{

				}
			}

		}
	}

	/**
	 * Formats a non-negative tenths value: 87 gives "8.7" and 105 gives "10.5".
	 */
	private String intToString(int score)
	{
		return score / 10 + "." + (score - (score / 10) * 10);
	}
}
