/*
 * Runs one shooting round on a SurfaceView: level 0 has a single fixed target and a magnified
 * scope view after each shot, while level 1 slides a row of 10 or 20 targets across the screen. A
 * ThreadDraw loop calls onDraw about once per CS.THREAD_SLEEP_DELAY. Each frame slides the logo
 * in, moves the sight and the target row, then slides in the score board. Once the board has
 * finished sliding, it decides whether the round or the game has ended. Touch events latch one
 * direction or fire, and scores are computed in MathFP fixed point. Results go into static CS
 * fields, and gameOver posts a message to the activity's handler.
 */
package mobi.evvivia.deadeye.game.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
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
 * Mutable state here is read and written by the ThreadDraw loop through onDraw and by
 * onTouchEvent, without any lock of its own.
 */
public class GameScreen_1184 extends SurfaceView implements
		SurfaceHolder.Callback  {

	/**
	 * Tag passed to Log.v in onTouchEvent.
	 */
	public final String LOG = "GameScreen";
	public Paint paint;
	public boolean isPause = false;
	/**
	 * Loaded once by loadingGameImage according to CS.level. man_shoot_move and the showTarget_*
	 * images are set only for level 0, and hand and man_shoot only for level 1, so the others stay
	 * null.
	 */
	private Bitmap cursor, target, logo, man_logo, showTarget_border,
			showTarget_map, showTarget_spot, game_bg, scorecard, man_shoot;
	private Bitmap[] panel_score, country, man_shoot_move, hand;
	private Bitmap panel_dot;
	
	/**
	 * Shared by the button drawing in onDraw and the menu hit tests in onTouchEvent, so the
	 * visible buttons and the touch areas move together.
	 */
	private int gameMenuButton_y = 0;
	private int gameMenuButton_dw = 20;
	/**
	 * Number of frames the logo waits at its overshoot position before sliding back; public_move
	 * leaves that phase once logo_count1 exceeds this value, i.e. after 41 frames.
	 */
	private final int delay = 40;
	// 光标可移动的圆半径
	private int circle_r = 100;
	/**
	 * Holds a plain int only until init_all replaces it with the level's value and converts it to
	 * MathFP. drawShowBiggerTarget then reads it as the scope's pixels of map shift per 31 pixels
	 * of sight offset.
	 */
	private int mul = 17;
	/**
	 * Divisor in the level 0 score: a horizontal offset is scaled by 10/32 and a vertical one by
	 * 10/31 before the distance is taken.
	 */
	private int source_mul = 32;
	/**
	 * Vertical offset added to CS.H when drawing the logo and, later, the score board; public_move
	 * animates it for both.
	 */
	private int logo_dy;
	/**
	 * The logo rises to -5, which is past its resting offset, before it returns.
	 */
	private final int logo_dy_dy = 5;
	/**
	 * Slide phase: 0 rising, 1 returning, 2 finished. init_game sets it back to 0.
	 */
	private int logo_count;
	private int logo_count1;
	private int logo_image_h;
	//记录幻灯片高度
	private int score_image_h;
	//记录完成射击后的停顿时间
	private int fireCount;
	/**
	 * Picks the frame from man_shoot_move (level 0) or hand (level 1). pressFire sets it to 1, and
	 * drawShowBiggerTarget sets it back to 0.
	 */
	private int man_shoot_move_id;

	/**
	 * True while the score board is sliding or shown. public_move sets it back to false when a
	 * round's board finishes.
	 */
	private boolean isShowScoreBoard;
	private boolean isStartGame;
	private int score;
	//记录比分板上显示的击中数字的个数
	private int hitAllNums = 10;
	
	private boolean isShowTarget;
	/**
	 * Sight offset in pixels from the screen centre. The sight moves only while it lies within
	 * circle_r of the centre.
	 */
	private int cursor_dx;
	private int cursor_dy;
	/**
	 * Direction latches. onTouchEvent sets at most one at a time, and every ACTION_UP clears all
	 * four.
	 */
	private boolean isPressLeft;
	private boolean isPressRight;
	private boolean isPressUp;
	private boolean isPressDown;
	/**
	 * Frames since the last random drift direction was drawn; reset after exceeding 10.
	 */
	private int countCursor;
	private Random random;
	/**
	 * Drift direction 0..3 (left, up, right, down) used while no direction is held.
	 */
	private int random_temp;
	
	//存放击中分数
	private int[] hitScore;
	//记录射击的球个数
	private int hitNum;
	// 目标移动的x偏移
	private int target_dx;
	// 显示的目标个数
	private int targetNum;
	/**
	 * Index of the last target drawn this frame, used to decide when the next target is revealed.
	 */
	private int targetNum_temp;
	/**
	 * Per-target x offset from target_dx to that target's centre; only level 1 creates it.
	 * Example: with a 60 px target and a 20 px gap, r_x[0] = -30, r_x[1] = -110, r_x[2] = -190.
	 */
	private int[] r_x;
	/**
	 * Centre y of the target row; it matches the CS.half_H - 20 used when the row is drawn.
	 */
	private int r_y=CS.half_H - 20;
	/**
	 * Horizontal gap between neighbouring targets in the level 1 row.
	 */
	private int target_dw=20;
	
	/**
	 * Level 0: true from a shot until its board has finished. Level 1 never sets it, so aiming and
	 * firing continue while the row passes.
	 */
	private boolean isFire;
	// 射击时光标的位置, and the score, for each hit marker
	private int[] cursor_dx_temp = new int[20];
	/**
	 * Each array holds up to 20 markers, one per target of the longest level 1 row, all indexed by
	 * countHitNum.
	 */
	private int[] cursor_dy_temp = new int[20];
	private int[] countHitNum_score = new int[20];
	/**
	 * Distance in pixels from the sight to the centre of the target fired at, set in pressFire and
	 * read by getScore.
	 */
	private int rr;
	/**
	 * 1-based index of the level 1 target under the sight; 0 means none.
	 */
	private int countTarget;
	private int countHitNum;
	/**
	 * Extra x drift of each hit marker. It grows by 4 per frame, the same step as target_dx, so a
	 * marker moves along with the target it hit.
	 */
	private int[] countHitNum_dx = new int[20];
	// The targets of the row already scored
	private boolean[] isHitTarget = new boolean[20];
	
	//游戏界面活动对象
	private GameScreenActivity activity;
	
	/**
	 * Created and started in surfaceCreated, stopped and cleared in surfaceDestroyed.
	 */
	ThreadDraw thread;

	public GameScreen_1184(GameScreenActivity activity) {
		super(activity);
		// Kept so that sounds, the exit dialog and the game-over message can reach the activity.
		this.activity = activity;
		// 设置渲染影像不被屏幕锁屏程序锁屏
		setKeepScreenOn(true);
		getHolder().addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);

		// 设置框架必需的焦点
		setFocusableInTouchMode(true);
		// 载入游戏的图片资源,以及按钮
		loadingGameImage();
		GameButtonPortrait.loadingGameButton(activity);
		
		random = new Random();

		// Must run after loadingGameImage, because init_intro calls init_game, which reads the
		// heights of logo and scorecard.
		init_all();
	}

	// 载入游戏的图片资源
	private void loadingGameImage() {

		// Indexed by CS.position when the board is drawn, so positions 0..14 have a flag.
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
		country[14] = BitmapFactory.decodeResource(getResources(),
				R.drawable.us);

		// 记分板上的数字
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

		// Choose the background, logo, sight, target and board images for this level.
		switch (CS.level) {
		case 0:
			// 背景图
			game_bg = BitmapFactory.decodeResource(getResources(),
					R.drawable.bg1);
			// 标语
			logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo1);
			man_logo = BitmapFactory.decodeResource(getResources(),
					R.drawable.man1);
			// 瞄准镜
			cursor = BitmapFactory.decodeResource(getResources(),
					R.drawable.cursor1);
			// 靶子
			target = BitmapFactory.decodeResource(getResources(),
					R.drawable.target1);
			// 显示积分背景图
			scorecard = BitmapFactory.decodeResource(getResources(),
					R.drawable.sbg1);
			// 人在射击时候的图片资源
			man_shoot_move = new Bitmap[2];
			man_shoot_move[0] = BitmapFactory.decodeResource(getResources(),
					R.drawable.man_shoot1);
			man_shoot_move[1] = BitmapFactory.decodeResource(getResources(),
					R.drawable.man_shoot2);
			// 显示比较大的瞄准镜-----边框图片资源
			showTarget_border = BitmapFactory.decodeResource(getResources(),
					R.drawable.showtarget_border);
			// 显示比较大的瞄准镜----图片资源
			showTarget_map = BitmapFactory.decodeResource(getResources(),
					R.drawable.showtarget_map);
			// 瞄准镜中心点
			showTarget_spot = BitmapFactory.decodeResource(getResources(),
					R.drawable.showtarget_spot);
			break;
			
		case 1:
			// 背景图
			game_bg = BitmapFactory
					.decodeResource(getResources(), R.drawable.bg2);
			// 标语
			logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo2);
			man_logo = BitmapFactory
					.decodeResource(getResources(), R.drawable.man2);
			// 瞄准镜
			cursor = BitmapFactory.decodeResource(getResources(),
					R.drawable.cursor2);
			// CS.level=1显示的目标即鸟
			target = BitmapFactory.decodeResource(getResources(),
					R.drawable.target2);
			// The mode fixes the row length (20 or 10 targets) and the matching board layout.
			switch (CS.mode) {
			case 0:
				// 显示积分背景图
				scorecard = BitmapFactory.decodeResource(getResources(),
						R.drawable.sbg2);
				r_x = new int[20];
				break;
			case 1:
				// 显示积分背景图
				scorecard = BitmapFactory.decodeResource(getResources(),
						R.drawable.sbg3);
				r_x = new int[10];
				break;
			}
			
			// Slot i lies (target_dw + width) * i to the left of slot 0, and each offset points at
			// the slot's centre. This is the same x that drawManFire draws at, so hit tests line
			// up with the images.
			for (int i = 0; i < r_x.length; i++) {
				r_x[i] = -(target_dw+target.getWidth())*i - target.getWidth()/2;
			}
			
			// Two hand frames, chosen by man_shoot_move_id: 0 at rest, 1 just after a shot.
			hand = new Bitmap[2];
			hand[0] = BitmapFactory.decodeResource(getResources(), R.drawable.hand1);
			hand[1] = BitmapFactory.decodeResource(getResources(), R.drawable.hand2);
			
			// 人在射击时候的图片资源
			man_shoot = BitmapFactory.decodeResource(getResources(),
					R.drawable.man_shoot);
			break;
		}

		// 初始化标语和积分板的参数
		init_game();
	}
	
	
	/**
	 *  初始化所有的游戏资源
	 */
	public void init_all(){
		// 初始化游戏所有资源
		init_intro();
		
		// hitScore gets one slot per shot or target: 10 on level 0, 20 or 10 on level 1 by mode.
		// circle_r and mul set how far the sight may roam and the scope scale.
		switch (CS.level) {
		case 0:
			hitScore = new int[10];
			circle_r = 156;
			mul = 51;
			break;
		case 1:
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
		// Levels 0 and 1 both assign mul a plain int just above, so a repeated call converts a
		// fresh value and does not scale an already converted one.
		mul = MathFP.toFP(mul);
	}
	
	
	//初始化游戏游戏结束后参数初始化
	public void init_intro() {
		// Clears the per-round counters and latches so that a new round starts with no markers, no
		// shots and the logo slide reset.
		countHitNum = 0;
		//初始化枪击点为零
		for (int i = 0; i < 20; i++) {
			countHitNum_dx[i] = 0;
		}
		target_dx = 0;
		hitNum = 0;
		// With isStartGame false, onDraw slides the logo in again before aiming is allowed.
		isStartGame = false;
		//设置开火=false
		isFire = false;
		//初始化游戏
		init_game();
		//设置分数=0
		score = 0;
		//设置显示目标权限=false
		isShowTarget = false;
		//设置显示score权限=false
		isShowScoreBoard = false;
		//重置光标计数
		countCursor = 0;
		//设置Random=0
		random_temp = 0;
		//初始化新用户键盘输入
		isPressUp = false;
		isPressDown = false;
		isPressLeft = false;
		isPressRight = false;
	}

	
	//初始化标语和积分板的参数
	public void init_game() {

		//重置标语移动阶段
		logo_count = 0;
		// 记录标语高度
		logo_image_h = logo.getHeight();
		// 记录标语的y坐标
		logo_dy = logo_image_h;

		//重置标语停留计数
		logo_count1 = 0;
		// 记录幻灯片高度
		score_image_h = scorecard.getHeight();
		//初始化停顿迭代次数
		fireCount = 0;
	}

	/**
	 * 标语与积分板的通用移动
	 */
	private void public_move(int restY, boolean startsGame, boolean endsRound) {
		// Nothing moves while paused. Phase 0 lifts logo_dy by 2 per frame to -5 and waits delay
		// frames there. Phase 1 lowers it by 2 per frame to restY and then sets phase 2. Example:
		// with a 100 px logo, 100 falls to -6 in 53 frames and is clamped to -5. After 41 waiting
		// frames it rises through 99 to 101 and is clamped to 100.
		if (!isPause) {
			if (logo_count == 0) {
				// 移动到合适的位置：稍微调整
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
			if (logo_count == 1) {
				// 移动到合适的位置：终点 stop
				if (logo_dy < restY) {
					logo_dy += 2;
				} else {					
					logo_dy = restY;
					// Only the logo slide passes startsGame, so aiming begins when the logo
					// returns to its start offset.
					if (startsGame) {
						isStartGame = true;
					}
					//移动到合适的位置：接下来需要做的处理
					if (endsRound) {						
						// Only the board slide passes endsRound; this is where a round's result is
						// settled, once per board.
						switch (CS.level) {
						//level 1
						case 0:
							switch (CS.mode) {
							case 0:
								// 判断游戏是否成功
								if (hitNum == 10) {
									// 游戏结束
									CS.isGameOver = true;
									gameOver();
								}
								break;

							case 1:
								// Mode 1 counts finished rounds. gameOver reads hitRound, so it
								// must be incremented first, and the game ends when it reaches 8.
								if (hitNum == 10) {
									CS.hitRound ++;
									gameOver();
								}
								
								if(CS.hitRound == 8){
									CS.isGameOver = true;
								}
								
								break;
							}
							break;

							//level 2
						case 1:
							switch (CS.mode) {
							case 0:
								// 判断游戏是否成功,失败则游戏结束
								if ((target_dx-(target_dw+target.getWidth())*20-target.getWidth()/2) > CS.W) {
									// 游戏结束
									CS.isGameOver = true;
									gameOver();
								}
								break;

							case 1:
								// 判断游戏是否成功,成功--->下一轮
								if ((target_dx-(target_dw+target.getWidth())*10-target.getWidth()/2) > CS.W) {
									CS.hitRound ++;
									gameOver();
								}
								// 判断游戏是否结束
								if(CS.hitRound == 8){
									CS.isGameOver = true;
								}
								break;
							}
							break;
						}
						// Hiding the board and clearing isFire brings back level 0 aiming for the
						// next shot.
						isShowScoreBoard = false;
						isFire = false;
					}
					
					// 移动结束
					logo_count = 2;
				}

			}
		}
	}
	
	// 计数标语移动时候
	private void count_logo_move() {
		// 判断移动条件
		if (!isStartGame) {
			// restY is the logo height, so the logo ends where it started. The slide then sets
			// isStartGame, and this call stops once the slide is done.
			public_move(logo_image_h, true, false);
		}
	}
	
	//游戏结束时: 值得传递，场景的接换
	private void gameOver() {
		
		//得到游戏结束后该玩家得到的总分
		CS.score_temp = CS.allscores;
		// 得到位置以及country's 名字
		CS.position_temp = CS.position;
		//根据游戏等级赋值国家名字,充值个数
		switch (CS.level) {
		//level 1
		case 0:
			// The arrays are made anew whenever their length is not this level's: 9 on level 0,
			// 7 on level 1. The copy loop then reads that many entries from the finalRound arrays.
			if (CS.temp_alname == null || CS.temp_alname.length != 9) {
				// The arrays are reused when their length already fits, so earlier contents are
				// overwritten in place.
				CS.temp_alname = new String[9];
			}
			//重置国家id编码个数
			if (CS.temp_c_id == null || CS.temp_c_id.length != 9) {
				CS.temp_c_id = new int[9];
			}
			
			//需要赋值元素的个数
			for (int j = 0; j < CS.temp_alname.length; j++) {
				// Reads the first 9 entries of finalRoundName and finalRoundCountryId, so those
				// arrays must hold at least 9.
				CS.temp_alname[j] = CS.finalRoundName[j];
				CS.temp_c_id[j] = CS.finalRoundCountryId[j];
			}
			break;
		//level 2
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
		}
		
		// 保存玩家名字
		CS.name_String = String.valueOf(CS.name);
		
		//根据游戏等级赋值每轮次数score
		switch (CS.level) {
		//level 1
		case 0:
			// Mode 0 copies the final scores. Mode 1 picks the array for the round just finished:
			// hitRound was incremented before this call, so 2 copies Round1 and 8 copies final7.
			// Any other value leaves the array as it was.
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
				switch (CS.hitRound) {
				case 2:
					//保存各个轮次的信息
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
				switch (CS.hitRound) {
				case 2:
					//保存各个轮次的信息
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
		
		// gameOver runs on the drawing thread; the result is queued to activity.handler as a
		// message with arg1 = 1 and is not acted on here.
		Message ms = new Message();
		ms.arg1 = 1;
		activity.handler.sendMessage(ms);
	}

	// 画游戏在开始前显示的图片
	private void drawLogo_beforeGame(Canvas g) {
		// 画背景图
		g.drawBitmap(game_bg, 0, 0, paint);
		// 未开始游戏,则显示游戏法官
		if (!isStartGame) {
			// The judge figure appears only until the logo slide sets isStartGame.
			switch (CS.level) {
			case 0:
				// 画法官
				ImageAlign.drawBitmap_HB(g, man_logo, CS.half_W - 20, CS.H, paint);
				break;
			case 1:
				// 画法官和手
				g.drawBitmap(hand[0], 345, 499, paint);
				ImageAlign.drawBitmap_RB(g, man_logo, CS.W-20, CS.H+5, paint);
				break;
			}
		}
		//未显示积分板时，显示标语
		if (!isShowScoreBoard) {
			// 画标语
			ImageAlign.drawBitmap_HB(g, logo, CS.half_W, CS.H + logo_dy, paint);
			// 显示TOURNAMENT N
			switch (CS.mode) {
			// Mode 0 shows the final round's name. Mode 1 shows the tournament number up to round
			// 6 and the final round's name after that.
			case 0:
				TextAlign.drawText_HB(g, CS.finalRound, CS.half_W + 50,
						CS.H + logo_dy - 9 + 37, paint, 40, Color.WHITE);
				//score card title 
				CS.scoreCardTitle = CS.finalRound;
				break;
			case 1:
				// CS.scoreCardTitle is rewritten every frame and names the round before hitRound.
				// At hitRound 7 it is tournament + 6, and from 8 it is finalRound.
				if (CS.hitRound < 7) {
					TextAlign.drawText_HB(g,
							CS.tournament + CS.hitRound, CS.half_W
									+ 55, CS.H - 9 + logo_dy + 34, paint, 38,
							Color.WHITE);
					//score card tital
					CS.scoreCardTitle = CS.tournament + (CS.hitRound-1);
				} else {
					TextAlign.drawText_HB(g, CS.finalRound, CS.half_W + 50,
							CS.H + logo_dy - 9 + 37, paint, 40, Color.WHITE);
					//score card tital
					CS.scoreCardTitle = CS.hitRound < 8 ? CS.tournament + (CS.hitRound-1) : CS.finalRound;
				}
				break;
			}
		}
	}

	// 人在射击时候的图片(包括Level 1)
	private void drawManFire(Canvas g) {
		// 开始游戏以后，则显示人在射击时候的图片资源,以及CS.Level
		if (isStartGame) {
			// Aiming and target motion run only until a level 0 shot sets isFire.
			if (!isFire) {
				switch (CS.level) {
				case 0:
					// 画目标(靶子)
					ImageAlign.drawBitmap_HV(g, target, CS.half_W, CS.half_H, paint);
					// 画鼠标光标
					ImageAlign.drawBitmap_HV(g, cursor, CS.half_W + cursor_dx,
							CS.half_H - 2 + cursor_dy, paint);
					break;
	
				case 1:									
					switch (CS.mode) {
					case 0:
						// The row advances 4 px per frame until it has fully left the screen; the
						// same limit ends the round in countShowBiggerTarget.
						if ((target_dx-(target_dw+target.getWidth())*20-target.getWidth()/2) <= CS.W) {
							if (!isPause) {								
								target_dx+=4;
							}
						}
						break;
					case 1:
						if ((target_dx-(target_dw+target.getWidth())*10-target.getWidth()/2) <= CS.W) {
							if (!isPause) {								
								target_dx+=4;
							}
						}
						break;
					}
					// 显示一排目标(靶子)
					for (int i = 0; i < (targetNum+1); i++) {
						// 画目标(靶子)
						ImageAlign.drawBitmap_HV(g, target, target_dx + 0 -(target_dw+target.getWidth())*i
								- target.getWidth()/2, CS.half_H - 20, paint);
						// 记录靶的个数
						targetNum_temp = i;
						// The box test uses the sight point 22 px above centre plus the offset,
						// which is where the sight image is drawn. Targets do not overlap, so at
						// most one box contains it, and countTarget is cleared only by the target
						// that set it.
						if (DecideIsCollide.isInTheTarget(target_dx+r_x[i]-
								target.getWidth()/2, r_y-target.getHeight()/2, 
								target.getWidth(), target.getHeight(), 
								CS.half_W+cursor_dx, CS.half_H+cursor_dy-20-2)) {
							//记录选中靶的识别id
							countTarget = i+1;
						} else if (countTarget == i+1) {
							// The sight has left this target, so a shot now hits nothing.
							countTarget = 0;
						}
					}
					
					// 判断是否还有目标
					if (target_dx > (target_dw+target.getWidth())*targetNum_temp + target.getWidth()/2) {
						// Once the last drawn target has moved one full slot, the next one is
						// revealed, so targets enter one at a time. Example: with targetNum_temp
						// 0, target 1 appears once target_dx exceeds half a target's width. The
						// caps 19 and 9 keep i inside r_x.
						if (!isPause) {
							switch (CS.mode) {
							case 0:
								if (targetNum<19) {
									targetNum ++;
								}
								break;
							case 1:
								if (targetNum<9) {
									targetNum ++;
								}
								break;
							}
						}
					}
					// 画鼠标光标
					ImageAlign.drawBitmap_HV(g, cursor, CS.half_W + cursor_dx,
							CS.half_H - 2 + cursor_dy - 20, paint);
					break;
				}
				// 设置鼠标移动的区域
				if (!isPause) {
					// Inside the circle, held directions move the sight 2 px per frame, and a new
					// random direction is drawn every 11 frames. Outside, one axis is pulled back
					// 2 px per frame, in the order x<0, y<0, y>0, x>0. Example: (150, 0) with
					// radius 90 loses 2 px of x each frame until x is 90.
					if (cursor_dx * cursor_dx + cursor_dy * cursor_dy <= circle_r
							* circle_r) {
						// 遥感
						countCursor();
						countCursor++;
						if (countCursor > 10) {
							random_temp = Math.abs(random.nextInt()) % 4;
							countCursor = 0;
						}
						// Drift applies only with no direction held; countCursor() has already
						// applied any held direction.
						if (!(isPressUp || isPressDown || isPressLeft || isPressRight)) {
							// 无按键时光标随机抖动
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

			// 显示得分点
			drawPositon_hitTarget(g);

			// The shooter and hand are drawn in every frame after the start, fired or not.
			switch (CS.level) {
			case 0:
				// 画移动hand
				ImageAlign.drawBitmap_LB(g, man_shoot_move[man_shoot_move_id],
						0, CS.H, paint);
				// 画比较大的瞄准镜
				drawShowBiggerTarget(g);
				break;
			case 1:
				// 画hand
				g.drawBitmap(hand[man_shoot_move_id], 445, 544, paint);
				// 画射击时候的人
				ImageAlign.drawBitmap_RB(g, man_shoot, CS.W, CS.H, paint);
				// 画比较大的瞄准镜
				drawShowBiggerTarget(g);
				break;
			}
		}
	}

	/**
	 * Each held latch moves the sight 2 px this frame; latches combine, though onTouchEvent keeps
	 * only one set.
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
	
	// 根据光标与靶心的距离计算分数
	private void getScore() {		
		
		// Half of dr is the distance in level 1 that costs one full point of score (10 in tenths).
		int dr=165;
		
		switch (CS.level) {
		// Level 0 score in tenths: 109 minus the scaled distance from the centre. Example: cursor
		// (32, 0) gives 109 - 10 = 99, shown as 9.9; a dead-centre shot gives 109, shown as 10.9.
		case 0:
			//求出比分
			score = MathFP.toInt(MathFP.sub(MathFP.toFP(109), MathFP.sqrt(MathFP.add(MathFP.mul(MathFP.div(MathFP.mul(MathFP.toFP(cursor_dx),MathFP.toFP(10)),MathFP.toFP(source_mul)),MathFP.div(MathFP.mul(MathFP.toFP(cursor_dx),MathFP.toFP(10)),MathFP.toFP(source_mul))),MathFP.mul(MathFP.div(MathFP.mul(MathFP.toFP(cursor_dy),MathFP.toFP(10)),MathFP.toFP(source_mul-1)),MathFP.div(MathFP.mul(MathFP.toFP(cursor_dy),MathFP.toFP(10)),MathFP.toFP(source_mul-1)))))));
			break;
		// Level 1: 109 - rr * 10 / 16.5. Example: rr = 33 gives 109 - 20 = 89, shown as 8.9. The
		// slot is the target's index, so board columns follow row positions.
		case 1:
			//求出比分
			score = MathFP.toInt(MathFP.sub(MathFP.toFP(109), MathFP.div(MathFP.mul(MathFP.toFP(rr),MathFP.toFP(10)),MathFP.div(MathFP.toFP(dr),MathFP.toFP(10)))));
			hitNum = countTarget -1;
			break;
		}

		// 获取总分数
		CS.allscores += score;

		// 在显示的时候，将里边的每个得分记录下来
		hitScore[hitNum] = score;
	}
	
	//绘制瞄准镜子
	private void drawShowBiggerTarget(Canvas g) {
		// Lifts the scope 500 px above the bottom edge.
		int dy = 500;

		switch (CS.level) {
		case 0:
			// The level 0 scope exists only after a shot. Without one the method returns before
			// countShowBiggerTarget, so fireCount does not advance.
			if (isFire && isShowTarget) {
				// 获得瞄准镜图片参数信息'
				int map_w = showTarget_map.getWidth();
				int map_h = showTarget_map.getHeight();
				int w = showTarget_border.getWidth();
				int h = showTarget_border.getHeight();
				// 射击时候的hand
				man_shoot_move_id = 0;
				g.save();
				// The clip limits the moving map to the border's rectangle.
				g.clipRect(CS.W - showTarget_border.getWidth(),
						CS.H - showTarget_border.getHeight() - dy, CS.W, CS.H
								- dy);
				// 显示瞄准镜
				g.drawBitmap(showTarget_map, MathFP.toInt(MathFP.sub(MathFP.sub(MathFP.sub(MathFP.toFP(CS.W), MathFP.toFP(w/2)), MathFP.toFP(map_w/2)), 
						MathFP.mul(MathFP.div(mul, MathFP.toFP(31)), MathFP.toFP(cursor_dx)))), MathFP.toInt(MathFP.sub(MathFP.sub(MathFP.sub(MathFP.toFP(CS.H), MathFP.toFP(h/2)), MathFP.toFP(map_h/2)), MathFP.mul(MathFP.div(mul, MathFP.toFP(31)), MathFP.toFP(cursor_dy)))) - dy, paint);
				// Restore removes the clip before the border and centre spot are drawn on top.
				g.restore();
				ImageAlign.drawBitmap_RB(g, showTarget_border, CS.W, CS.H - dy,
						paint);
				// 找到中心的十字区域
				g.drawBitmap(showTarget_spot, CS.W - w / 2
						- showTarget_spot.getWidth() / 2, CS.H - h / 2
						- showTarget_spot.getHeight() / 2 - dy, paint);
			} else {
				return;
			}
			break;
		case 1:
			// Level 1 has no scope and only resets the hand, so the round-end check below runs
			// every frame.
			man_shoot_move_id = 0;
			break;
		}
		// 计数
		countShowBiggerTarget();
	}

	// 计数绘制瞄准镜
	private void countShowBiggerTarget() {
		// Level 0: 41 frames after a shot the board starts sliding, and fireCount was zeroed by
		// init_game in pressFire. Level 1: when the row has left the screen, init_game restarts
		// the slide state and the board is shown.
		if (!isPause) {
			switch (CS.level) {
			case 0:
				//停顿迭代
				fireCount++;
				if (fireCount > 40)
				{
					//显示射击后的score board
					isShowScoreBoard = true;
					//关闭瞄准镜显示
					isShowTarget = false;
				}
				break;
			case 1:
				if (!isShowScoreBoard) {
					// 判断一轮是否结束
					switch (CS.mode) {
					case 0:
						// Same row-gone test as in public_move and drawManFire, repeated for each
						// mode.
						if ((target_dx-(target_dw+target.getWidth())*20-target.getWidth()/2) > CS.W) {
							//重新初始化游戏
							init_game();
							//显示射击后的score board
							isShowScoreBoard = true;
						}
						break;
					case 1:
						if ((target_dx-(target_dw+target.getWidth())*10-target.getWidth()/2) > CS.W) {
							//重新初始化游戏
							init_game();
							//显示射击后的score board
							isShowScoreBoard = true;
						}
					}
				}
				break;
			}
		}
	}

	// 显示幻灯片:和分数
	private void drawScoreBoard(Canvas g) {
		// num is the number of score slots drawn in the single-row layout.
		int num = 0;
		int init_x = CS.half_W - scorecard.getWidth() / 2 + 18;
		// 显示分数的相对于基点间的宽度
		int dw = 52;
		// Vertical offsets from the board's moving bottom edge: dh for a single row of scores, dh1
		// for the upper row of the 20-slot layout.
		int dh = -43;
		int dh1 = -98;
		// 数字间距
		int dx = panel_score[0].getWidth() - 2;
		// The board reuses the logo's slide. restY is the board's height, and endsRound settles
		// the round when the slide finishes.
		if (isShowScoreBoard) {
			// 计算移动的offset moveable
			public_move(score_image_h, false, true);

			// 画背景图
			ImageAlign.drawBitmap_HB(g, scorecard, CS.half_W, CS.H + logo_dy,
					paint);
			// 画国旗和名字
			switch (CS.level) {
			case 0:
				g.drawBitmap(country[CS.position], init_x - 10, CS.H + logo_dy
						- 110, paint);

				// paint is shared by all drawing, so each user sets the colour, alignment and size
				// it needs. The left alignment set here stays in force for later text that does
				// not reset it.
				paint.setColor(Color.BLACK);
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setTextSize(35);
				g.drawText(CS.name, init_x + 19 + country[CS.position].getWidth(),
						CS.H + logo_dy - 78, paint);
				
				break;
			case 1:
				switch (CS.mode) {
				case 0:
					g.drawBitmap(country[CS.position], init_x + 3, CS.H
							+ logo_dy - 162, paint);

					paint.setColor(Color.BLACK);
					paint.setTextAlign(Paint.Align.LEFT);
					paint.setTextSize(35);
					g.drawText(CS.name,
									init_x + 19 + country[CS.position].getWidth(),
									CS.H + logo_dy - 129, paint);
					break;

				case 1:
					g.drawBitmap(country[CS.position], init_x - 10, CS.H
							+ logo_dy - 110, paint);

					paint.setColor(Color.BLACK);
					paint.setTextAlign(Paint.Align.LEFT);
					paint.setTextSize(35);
					g.drawText(CS.name, init_x + 19 + country[CS.position].getWidth(), CS.H + logo_dy - 78, paint);
					break;
				}
				break;
			}
			// 显示分数
			if (CS.mode == 0 && CS.level == 1) {
				// The 20-target layout puts slots 0..9 on the upper row (dh1) and slots 10..19 on
				// the lower row (dh), each 52 px apart.
				init_x = CS.half_W - scorecard.getWidth() / 2;
				dh = -46;
				for (int i = 0; i < 20; i++) {
					// Scores are in tenths, drawn as digits, a dot, then the last digit. 105 shows
					// as 10.5 and 89 as 8.9 with the hundreds column empty. Any value below 10,
					// including an unscored slot, shows as a single 0.
					if (i < 10) {
						// 用循环画
						if (hitScore[i] >= 100) {
							// 画百位
							g.drawBitmap(
									panel_score[hitScore[i] / 100],
									init_x + dw * i,
									CS.H + logo_dy + dh1, paint);
							// 画十位
							g.drawBitmap(
									panel_score[(hitScore[i] - (hitScore[i] / 100) * 100) / 10],
									init_x + dx + dw * i, CS.H + logo_dy + dh1,
									paint);
							// 画点
							g.drawBitmap(panel_dot, dx * 2 + init_x + dw * i, CS.H
									+ logo_dy + dh1, paint);
							// 画一位
							g.drawBitmap(
									panel_score[hitScore[i]
											- (hitScore[i] / 10) * 10], dx * 3
											+ init_x + dw * i, CS.H + logo_dy + dh1,
									paint);

						} else if (hitScore[i] >= 10 && hitScore[i] < 100) {
							// 画十位
							g.drawBitmap(panel_score[hitScore[i] / 10], init_x
									+ dx + dw * i, CS.H + logo_dy + dh1, paint);
							// 画点
							g.drawBitmap(panel_dot, dx * 2 + init_x + dw * i, CS.H
									+ logo_dy + dh1, paint);
							// 画一位
							g.drawBitmap(panel_score[hitScore[i]
									- (hitScore[i] / 10) * 10], dx * 3 + init_x
									+ dw * i, CS.H + logo_dy + dh1, paint);
						} else {
							// 画0
							g.drawBitmap(panel_score[0], init_x + dx + dw * i, CS.H
									+ logo_dy + dh1, paint);
						}
					} else {
						// 用循环画
						if (hitScore[i] >= 100) {
							// 画百位
							g.drawBitmap(panel_score[hitScore[i] / 100], (i - 10)
									* dw + init_x, CS.H + logo_dy + dh, paint);
							// 画十位
							g.drawBitmap(
									panel_score[(hitScore[i] - (hitScore[i] / 100) * 100) / 10],
									init_x + dx + (i - 10) * dw, CS.H + logo_dy
											+ dh, paint);
							// 画点
							g.drawBitmap(panel_dot, dx * 2 + init_x + (i - 10) * dw,
									CS.H + logo_dy + dh, paint);
							// 画一位
							g.drawBitmap(
									panel_score[hitScore[i] - (hitScore[i] / 10) * 10],
									dx * 3 + init_x + (i - 10) * dw,
									CS.H + logo_dy + dh, paint);

						} else if (hitScore[i] >= 10 && hitScore[i] < 100) {
							// 画十位
							g.drawBitmap(panel_score[hitScore[i] / 10], init_x + dx
									+ (i - 10) * dw, CS.H + logo_dy + dh, paint);
							// 画点
							g.drawBitmap(panel_dot, dx * 2 + init_x + (i - 10) * dw,
									CS.H + logo_dy + dh, paint);
							// 画一位
							g.drawBitmap(panel_score[hitScore[i]
									- (hitScore[i] / 10) * 10], dx * 3 + init_x
									+ (i - 10) * dw, CS.H + logo_dy + dh, paint);
						} else {
							// 画0
							g.drawBitmap(panel_score[0], init_x + dx + (i - 10) * dw,
									CS.H + logo_dy + dh, paint);
						}
					}
				}

			} else {
				// Level 0 shows only the shots taken so far; level 1 always shows all 10 slots.
				switch (CS.level) {
				case 0:
					num = hitNum;
					break;
				case 1:
					num = 10;
					break;
				}
				init_x = CS.half_W - scorecard.getWidth() / 2 + 2;

				for (int i = 0; i < num; i++) {
					// 用循环画
					if (hitScore[i] >= 100) {
						// 画百位
						g.drawBitmap(panel_score[hitScore[i] / 100], dw * i
								+ init_x, CS.H + logo_dy + dh, paint);
						// 画十位
						g.drawBitmap(
								panel_score[(hitScore[i] - (hitScore[i] / 100) * 100) / 10],
								init_x + dx + dw * i, CS.H + logo_dy + dh, paint);
						// 画点
						g.drawBitmap(panel_dot, dx * 2 + init_x + dw * i, CS.H
								+ logo_dy + dh, paint);
						// 画一位
						g.drawBitmap(
								panel_score[hitScore[i] - (hitScore[i] / 10) * 10],
								dx * 3 + init_x + dw * i, CS.H + logo_dy + dh,
								paint);

					} else if (hitScore[i] >= 10 && hitScore[i] < 100) {
						// 画十位
						g.drawBitmap(panel_score[hitScore[i] / 10], init_x + dx
								+ dw * i, CS.H + logo_dy + dh, paint);
						// 画点
						g.drawBitmap(panel_dot, dx * 2 + init_x + dw * i, CS.H
								+ logo_dy + dh, paint);
						// 画一位
						g.drawBitmap(
								panel_score[hitScore[i] - (hitScore[i] / 10) * 10],
								dx * 3 + init_x + dw * i, CS.H + logo_dy + dh,
								paint);
					} else {
						// 画0
						g.drawBitmap(panel_score[0], init_x + dx + dw * i, CS.H
								+ logo_dy + dh, paint);
					}
				}

			}
			// The total sits lower on the 20-slot board.
			if (CS.mode == 0 && CS.level == 1) {
				dh = -60;
			} else {
				dh = -43;
			}
			init_x = CS.half_W - scorecard.getWidth() / 2 + 4;
			// 画总分
			dx = panel_score[0].getWidth() + 1;
			// The total is drawn as up to four digits with a dot before the last: 1234 shows as
			// 123.4, and 567 as 56.7 with the thousands column empty. Totals below 10 show a
			// single 0.
			if (CS.allscores >= 1000) {
				g.drawBitmap(panel_score[CS.allscores / 1000], hitAllNums * dw
						+ init_x + 4, CS.H + logo_dy + dh, paint);
				g.drawBitmap(
						panel_score[(CS.allscores - (CS.allscores / 1000) * 1000) / 100],
						init_x + dx + hitAllNums * dw + 4, CS.H + logo_dy + dh,
						paint);
				g.drawBitmap(panel_score[(CS.allscores - (CS.allscores / 100)
						* 100) / 10], dx * 2 + init_x + hitAllNums * dw + 4,
						CS.H + logo_dy + dh, paint);
				g.drawBitmap(panel_dot, dx * 3 + init_x + hitAllNums * dw + 3, CS.H
						+ logo_dy + dh, paint);
				g.drawBitmap(panel_score[CS.allscores - (CS.allscores / 10) * 10],
						dx * 4 + init_x + hitAllNums * dw + 2, CS.H + logo_dy + dh,
						paint);
			} else if (CS.allscores >= 100 && CS.allscores < 1000) {
				g.drawBitmap(panel_score[CS.allscores / 100], init_x + dx + hitAllNums
						* dw, CS.H + logo_dy + dh, paint);
				g.drawBitmap(panel_score[(CS.allscores - (CS.allscores / 100) * 100)
						/ 10], dx * 2 + init_x + hitAllNums * dw, CS.H + logo_dy
						+ dh, paint);
				g.drawBitmap(panel_dot, dx * 3 + init_x + hitAllNums * dw, CS.H
						+ logo_dy + dh, paint);
				g.drawBitmap(
						panel_score[CS.allscores - (CS.allscores / 10) * 10], dx
								* 4 + init_x + hitAllNums * dw, CS.H + logo_dy + dh,
						paint);
			} else if (CS.allscores >= 10 && CS.allscores < 100) {
				g.drawBitmap(panel_score[CS.allscores / 10], dx * 2 + init_x
						+ hitAllNums * dw, CS.H + logo_dy + dh, paint);
				g.drawBitmap(panel_dot, dx * 3 + init_x + hitAllNums * dw, CS.H
						+ logo_dy + dh, paint);
				g.drawBitmap(
						panel_score[CS.allscores - (CS.allscores / 10) * 10], dx
								* 4 + init_x + hitAllNums * dw, CS.H + logo_dy + dh,
						paint);
			} else {
				g.drawBitmap(panel_score[0], dx * 2 + init_x + hitAllNums * dw, CS.H
						+ logo_dy + dh, paint);
			}
		}
	}

	/**
	 * Called only from ThreadDraw, once per loop pass. The order matters: logo state is advanced,
	 * then background and logo, aiming and targets, board, buttons, and the pause band last so it
	 * covers the rest.
	 */
	@Override
	public void onDraw(Canvas g) {
		// background
		if(gamecount<2000){
			gamecount++;
		}else{
			gamecount=0;
		}
		
		paint.setColor(Color.TRANSPARENT);
		paint.setStyle(Paint.Style.FILL);
		g.drawRect(0, 0, CS.W, CS.H, paint);
		
		paint.setColor(Color.YELLOW);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(32);
		g.drawText(CS.LOADING, CS.half_W, CS.half_H, paint);
			
			//根据不同的画面显示不同的界面
			// 游戏开始前的情况
			count_logo_move();
			drawLogo_beforeGame(g);
			// 游戏开始的情况
			drawManFire(g);
			// 击中目标的情况(分数板)
			drawScoreBoard(g);
			// draw GameButton
			GameButtonPortrait.drawGameButton(g, paint, gameMenuButton_dw,
					gameMenuButton_y, !isPause, MediaPlay.isPlaySound);
			// 游戏暂停时显示暂停
			if (isPause) {
				// 显示暂停
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				// A dark band across the middle holds the pause text.
				g.drawRect(0, CS.half_H - 40, CS.W, CS.half_H + 20, paint);
				paint.setTextAlign(Align.CENTER);
				paint.setColor(Color.WHITE);
				paint.setTextSize(CS.fontSize[CS.handNo]);
				g.drawText(CS.PAUSE, CS.half_W, CS.half_H, paint);
			}
		
		
	}
	
	private int gamecount=0;

	// 显示得分点
	private void drawPositon_hitTarget(Canvas g) {
		// A marker exists only for a level 1 hit. It sits where the sight was at the shot, plus
		// its drift. A score above 10 shows as tenths via intToString (89 shows as 8.9), and 10 or
		// less shows as Miss.
		paint.setColor(Color.RED);
		paint.setTextSize(25);
		for (int i = 0; i < countHitNum; i++) {
			// 画红圆
			g.drawCircle(countHitNum_dx[i] + CS.half_W + cursor_dx_temp[i], CS.half_H
					+ cursor_dy_temp[i] - 20, 3, paint);
			// 显示数字
			if (countHitNum_score[i] > 10) {
				g.drawText(intToString(countHitNum_score[i]) + "",
						countHitNum_dx[i] + CS.half_W + cursor_dx_temp[i], CS.half_H
								+ cursor_dy_temp[i] - 20, paint);
			} else {
				//显示‘MISS’
				g.drawText("Miss", countHitNum_dx[i] + CS.half_W + cursor_dx_temp[i],
						CS.half_H + cursor_dy_temp[i] - 20, paint);
			}
			// 更新点位
			if (!isPause) {
				
				countHitNum_dx[i] += 4;
			}
		}
	}
	
	/**
	 * A shot counts only after the start and, on level 0, only once per board. Level 0 resets the
	 * slide state before scoring, and hitNum++ must follow getScore, which stores into
	 * hitScore[hitNum]. Level 1 needs a target under the sight that has not been hit yet, and it
	 * keeps firing possible.
	 */
	private void pressFire() {
		if (!isPause) {
			if (isStartGame && !isFire) {
				isPressUp = false;
				isPressDown = false;
				isPressLeft = false;
				isPressRight = false;
				// 发现目标，击杀目标
				switch (CS.level) {
				case 0:
					// 射击的声音
					MediaPlay.playShootSound(activity);
					init_game();
					isShowTarget = true;
					isFire = true;
					// 计算分数
					getScore();
					hitNum++;
					// 显示移动hand
					man_shoot_move_id = 1;

					break;
				case 1:
					// 判断是否发现目标
					// A target can be scored only once: the slots fired at are kept in isHitTarget.
					if (countTarget != 0 && !isHitTarget[countTarget-1]) {
						isHitTarget[countTarget-1] = true;
						// 计算光标与目标中心的距离
						rr = MathFP.toInt(MathFP.sqrt(MathFP.add(MathFP.mul(MathFP.sub(MathFP.sub(MathFP.add(MathFP.toFP(CS.half_W), MathFP.toFP(cursor_dx)), MathFP.toFP(target_dx)), MathFP.toFP(r_x[countTarget-1])),MathFP.sub(MathFP.sub(MathFP.add(MathFP.toFP(CS.half_W), MathFP.toFP(cursor_dx)), MathFP.toFP(target_dx)), MathFP.toFP(r_x[countTarget-1]))),MathFP.mul(MathFP.toFP(cursor_dy), MathFP.toFP(cursor_dy)))));
						// 射击的声音
						MediaPlay.playShootSound(activity);

						// The marker records where the sight was; its drift then carries it along
						// with the row.
						cursor_dx_temp[countHitNum] = cursor_dx;
						cursor_dy_temp[countHitNum] = cursor_dy;
						// 计算分数
						getScore();
						countHitNum_score[countHitNum] = score;
						man_shoot_move_id = 1;
						countHitNum++;
					}
					break;
				}

			}
		}
	}
	
	/**
	 * A direction latches only while the sight is inside the circle; outside it, the pull-back in
	 * drawManFire moves the sight instead.
	 */
	private void pressUp() {
		if (!isPause) {
			if (isStartGame && !isFire) {
				// 判断x是否在移动的范围内
				if ((cursor_dx * cursor_dx + cursor_dy * cursor_dy) <= circle_r
						* circle_r) {
					isPressUp = true;
				}
			}
		}
	}

	private void pressDown() {
		if (!isPause) {
			if (isStartGame && !isFire) {
				if ((cursor_dx * cursor_dx + cursor_dy * cursor_dy) <= circle_r
						* circle_r) {
					isPressDown = true;
				}
			}
		}
	}

	private void pressLeft() {
		if (!isPause) {
			if (isStartGame && !isFire) {
				if ((cursor_dx * cursor_dx + cursor_dy * cursor_dy) <= circle_r
						* circle_r) {
					isPressLeft = true;
				}
			}
		}
	}

	private void pressRight() {
		if (!isPause) {
			if (isStartGame && !isFire) {
				if ((cursor_dx * cursor_dx + cursor_dy * cursor_dy) <= circle_r
						* circle_r) {
					isPressRight = true;
				}
			}
		}

	}

	// 处理触屏的时间
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Once CS.isGameOver is set, touches are not handled and false is returned. Only
		// ACTION_DOWN and ACTION_UP are examined.
		int x, y;
		if (!CS.isGameOver) {			
			x = (int) event.getX();
			y = (int) event.getY();
			// On press, a direction button clears the other three latches, so only one direction
			// is held. Menu buttons are only highlighted here and act on release.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 判断按钮
				if (x >= GameButtonPortrait.btn_up_x
						&& x < (GameButtonPortrait.btn_up_x + GameButtonPortrait.btn_u_d_w)
						&& y >= GameButtonPortrait.btn_up_y
						&& y <= (GameButtonPortrait.btn_up_y + GameButtonPortrait.btn_u_d_h)) {
					// 上
					GameButtonPortrait.btn_up_id = 1;
					// 设置按其他键之后的键盘值
					isPressDown = false;
					isPressLeft = false;
					isPressRight = false;
					pressUp();
				} else if (x >= GameButtonPortrait.btn_down_x
						&& x < (GameButtonPortrait.btn_down_x + GameButtonPortrait.btn_u_d_w)
						&& y >= GameButtonPortrait.btn_down_y
						&& y <= (GameButtonPortrait.btn_down_y + GameButtonPortrait.btn_u_d_h)) {
					// 下
					GameButtonPortrait.btn_down_id = 1;
					// 设置按其他键之后的键盘值
					isPressUp = false;
					isPressLeft = false;
					isPressRight = false;
					// Same exclusive latch as up, for down.
					pressDown();
				} else if (x >= GameButtonPortrait.btn_left_x
						&& x < (GameButtonPortrait.btn_left_x + GameButtonPortrait.btn_l_r_w)
						&& y >= GameButtonPortrait.btn_left_y
						&& y <= (GameButtonPortrait.btn_left_y + GameButtonPortrait.btn_l_r_h)) {
					// 左
					GameButtonPortrait.btn_left_id = 1;
					Log.v(LOG, "  "+ GameButtonPortrait.btn_left_id);
					// 设置按其他键之后的键盘值
					isPressUp = false;
					isPressDown = false;
					isPressRight = false;
					pressLeft();
				} else if (x >= GameButtonPortrait.btn_right_x
						&& x < (GameButtonPortrait.btn_right_x + GameButtonPortrait.btn_l_r_w)
						&& y >= GameButtonPortrait.btn_right_y
						&& y <= (GameButtonPortrait.btn_right_y + GameButtonPortrait.btn_l_r_h)) {
					// 右
					GameButtonPortrait.btn_right_id = 1;
					// 设置按其他键之后的键盘值
					isPressUp = false;
					isPressDown = false;
					isPressLeft = false;
					pressRight();
				} else if (x >= GameButtonPortrait.btn_fire_x
						&& x < (GameButtonPortrait.btn_fire_x + GameButtonPortrait.btn_fire_w)
						&& y >= GameButtonPortrait.btn_fire_y
						&& y <= (GameButtonPortrait.btn_fire_y + GameButtonPortrait.btn_fire_h)) {
					// 射击
					GameButtonPortrait.btn_fire_id = 1;
					// 按下fire
					pressFire();
	
					// game menu
					// 退出
				} else if (x >= (CS.half_W - GameButtonPortrait.btn_menu_w - gameMenuButton_dw - GameButtonPortrait.btn_menu_w / 2)
						&& x < (CS.half_W - GameButtonPortrait.btn_menu_w - gameMenuButton_dw
								+ GameButtonPortrait.btn_menu_w - GameButtonPortrait.btn_menu_w / 2)
						&& y >= gameMenuButton_y
						&& y <= (gameMenuButton_y + GameButtonPortrait.btn_menu_h)) {
					GameButtonPortrait.btn_menu_id = 1;
					// 暂停或者运行 run
				} else if (x >= (CS.half_W - GameButtonPortrait.btn_menu_w / 2)
						&& x < (CS.half_W + GameButtonPortrait.btn_menu_w - GameButtonPortrait.btn_menu_w / 2)
						&& y >= gameMenuButton_y
						&& y <= (gameMenuButton_y + GameButtonPortrait.btn_menu_h)) {
					// The highlight matches the current state, so its image shows which toggle a
					// release would make.
					if (isPause) {
						GameButtonPortrait.btn_pause_id = 1;
					} else {
						GameButtonPortrait.btn_run_id = 1;
					}
					// 声音
				} else if (x >= (CS.half_W + GameButtonPortrait.btn_menu_w
						+ gameMenuButton_dw - GameButtonPortrait.btn_menu_w / 2)
						&& x < (CS.half_W + GameButtonPortrait.btn_menu_w + gameMenuButton_dw
								+ GameButtonPortrait.btn_menu_w - GameButtonPortrait.btn_menu_w / 2)
						&& y >= gameMenuButton_y
						&& y <= (gameMenuButton_y + GameButtonPortrait.btn_menu_h)) {
					if (MediaPlay.isPlaySound) {
						GameButtonPortrait.btn_sound_id = 1;
					} else {
						GameButtonPortrait.btn_noSound_id = 1;
					}
				}
			}
	
			// On release, every direction latch is cleared and the menu button highlight ids are
			// cleared, whatever was touched.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// 判断按钮
				if (x >= GameButtonPortrait.btn_up_x
						&& x < (GameButtonPortrait.btn_up_x + GameButtonPortrait.btn_u_d_w)
						&& y >= GameButtonPortrait.btn_up_y
						&& y <= (GameButtonPortrait.btn_up_y + GameButtonPortrait.btn_u_d_h)) {
					GameButtonPortrait.btn_up_id = 0;
				} else if (x >= GameButtonPortrait.btn_down_x
						&& x < (GameButtonPortrait.btn_down_x + GameButtonPortrait.btn_u_d_w)
						&& y >= GameButtonPortrait.btn_down_y
						&& y <= (GameButtonPortrait.btn_down_y + GameButtonPortrait.btn_u_d_h)) {
					GameButtonPortrait.btn_down_id = 0;
				} else if (x >= GameButtonPortrait.btn_left_x
						&& x < (GameButtonPortrait.btn_left_x + GameButtonPortrait.btn_l_r_w)
						&& y >= GameButtonPortrait.btn_left_y
						&& y <= (GameButtonPortrait.btn_left_y + GameButtonPortrait.btn_l_r_h)) {
					GameButtonPortrait.btn_left_id = 0;
				} else if (x >= GameButtonPortrait.btn_right_x
						&& x < (GameButtonPortrait.btn_right_x + GameButtonPortrait.btn_l_r_w)
						&& y >= GameButtonPortrait.btn_right_y
						&& y <= (GameButtonPortrait.btn_right_y + GameButtonPortrait.btn_l_r_h)) {
					GameButtonPortrait.btn_right_id = 0;
				} else if (x >= GameButtonPortrait.btn_fire_x
						&& x < (GameButtonPortrait.btn_fire_x + GameButtonPortrait.btn_fire_w)
						&& y >= GameButtonPortrait.btn_fire_y
						&& y <= (GameButtonPortrait.btn_fire_y + GameButtonPortrait.btn_fire_h)) {
					GameButtonPortrait.btn_fire_id = 0;
					// game menu
					// 退出
				} else if (x >= (CS.half_W - GameButtonPortrait.btn_menu_w - gameMenuButton_dw
								- GameButtonPortrait.btn_menu_w / 2)
						&& x < (CS.half_W - GameButtonPortrait.btn_menu_w
								- gameMenuButton_dw + GameButtonPortrait.btn_menu_w - GameButtonPortrait.btn_menu_w / 2)
						&& y >= gameMenuButton_y
						&& y <= (gameMenuButton_y + GameButtonPortrait.btn_menu_h)) {
					// Pausing freezes every moving value while the exit dialog is open.
					activity.showExitToMenuDialog();
					isPause = true;
					// 暂停或者运行 run
				} else if (x >= (CS.half_W - GameButtonPortrait.btn_menu_w / 2)
						&& x < (CS.half_W + GameButtonPortrait.btn_menu_w - GameButtonPortrait.btn_menu_w / 2)
						&& y >= gameMenuButton_y
						&& y <= (gameMenuButton_y + GameButtonPortrait.btn_menu_h)) {
					// A release on the middle button toggles pause.
					if (isPause) {
						isPause = false;
					} else {
						isPause = true;
					}
					// 声音
				} else if (x >= (CS.half_W + GameButtonPortrait.btn_menu_w + gameMenuButton_dw
								- GameButtonPortrait.btn_menu_w / 2)
						&& x < (CS.half_W + GameButtonPortrait.btn_menu_w
								+ gameMenuButton_dw + GameButtonPortrait.btn_menu_w - GameButtonPortrait.btn_menu_w / 2)
						&& y >= gameMenuButton_y
						&& y <= (gameMenuButton_y + GameButtonPortrait.btn_menu_h)) {
					// A release on the right button toggles sound.
					if (MediaPlay.isPlaySound) {
						MediaPlay.isPlaySound = false;
					} else {
						MediaPlay.isPlaySound = true;
					}
				}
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
			// Touches are consumed while the game runs.
			return true;
		}
		return false;
	}
	
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread each time the surface is created, since a Java Thread cannot be started
		// twice.
		thread = new ThreadDraw();
		thread.setIsRun(true);
		thread.start();
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The loop exits on its next isRun check. The thread is joined, so no frame is drawn
		// after the surface goes.
		thread.setIsRun(false);
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
		if (thread != null) {
			thread = null;
		}
	}

	/**
	 * Loop that locks the canvas, draws one frame, posts it, and sleeps, until isRun is cleared.
	 */
	class ThreadDraw extends Thread {

		/**
		 * volatile so that a false set from the UI thread in surfaceDestroyed is seen by the loop.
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
					// Passing null locks the whole surface.
					c = getHolder().lockCanvas(null);
					// Drawing holds the holder's lock so other code that locks on the holder does
					// not run mid-frame. unlockCanvasAndPost in finally releases the canvas even
					// if drawing throws. The canvas is null while the surface is not ready.
					synchronized (getHolder()) {
						if (c != null) {
							onDraw(c);
						}
					}
				} finally {
					if (c != null) {
						getHolder().unlockCanvasAndPost(c);
					}
				}
				try {
					// Every per-frame step (2 px sight moves, 4 px row moves, 40-frame waits) is
					// counted in frames, so game speed depends on this delay plus drawing time.
					Thread.sleep(CS.THREAD_SLEEP_DELAY);
				} catch (Exception e) {
				}
			}
		}
	}
	
	
	//将所有的int转换成string并且是小数
	private String intToString(int score){
		// Formats a score in tenths: 89 becomes 8.9 and 105 becomes 10.5.
		return (score/10)+"."+(score - (score/10)*10);
	}
}
