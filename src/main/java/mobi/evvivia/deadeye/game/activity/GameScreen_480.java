/*
 * Runs a shooting-range game screen on a SurfaceView. A background thread redraws it frame by
 * frame, while touch input on the UI thread steers a drifting sight and fires. In level 0 the
 * player shoots one fixed target ten times, and each shot shows a zoomed view and then a scorecard
 * that rises, holds and falls back. In level 1 a row of 10 or 20 targets slides right, and each
 * target can be shot once while the sight is over it. Scores come from the sight's distance to a
 * target centre, worked out with MathFP fixed-point math, and are kept in tenths. At the end of a
 * round the results are copied into shared CS fields and a message goes to the activity's handler.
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

/**
 * onDraw and everything it calls run on ThreadDraw, while onTouchEvent and the press methods run
 * on the UI thread. Both sides read and write the same fields, such as the press flags, isPause,
 * isFire and the cursor offsets, without any locking.
 */
public class GameScreen_480 extends SurfaceView implements SurfaceHolder.Callback{
	/**
	 * Every draw step shares this paint and sets the colour and size it needs. A setting such as
	 * text alignment carries over into later steps unless they overwrite it.
	 */
	public Paint paint;
	private GameScreenActivity activity;
	public final String LOG="GameScreen";
	/**
	 * A new thread is made in each surfaceCreated, because a Java Thread can be started only once.
	 */
	ThreadDraw thread;
	private Bitmap game_bg,logo,cursor,man_logo,
					scorecard,target,showTarget_map,showTarget_border,showTarget_spot,man_shoot;
	private Bitmap []man_shoot_move,country,panel_score,hand;
	private Bitmap panel_dot;
	/**
	 * logo_dy is one vertical offset shared by the logo and the scorecard, since only one of them
	 * moves at a time. logo_count is the public_move state (0, 1 or 2) and logo_count1 counts its
	 * hold frames. cursor_dx and cursor_dy are the sight's offset from the screen centre.
	 * target_dx is how far the level 1 row has slid right.
	 */
	private int logo_dy,logo_count,logo_count1,cursor_dx,cursor_dy,target_dx;
	/**
	 * logo_image_h and score_image_h are the resting offsets that public_move returns to.
	 * countCursor counts frames up to the next random change of drift direction.
	 */
	private int logo_image_h,score_image_h,countCursor;
	private Random random;
	/**
	 * Drift direction 0 to 3: left, up, right, down.
	 */
	private int random_temp;
	/**
	 * Held direction buttons. At most one is set at a time, because pressing one button clears the
	 * other three.
	 */
	private boolean isPressUp,isPressDown,isPressLeft,isPressRight;
	/**
	 * score holds the last shot's score in tenths. countHitNum is how many hit markers are
	 * recorded in the three per-marker arrays below.
	 */
	private int score,countHitNum;
	/**
	 * How far each hit marker has drifted right since its shot, growing by 2 pixels per unpaused
	 * frame.
	 */
	private int []countHitNum_dx=new int[20];
	// Each hit marker's own shot: the sight's offset and the score, by marker.
	private int []cursor_dx_temp=new int[20],cursor_dy_temp=new int[20],countHitNum_score=new int[20];
	// The targets of the row already scored, by target.
	private boolean []isHitTarget=new boolean[20];
	public boolean isPause=false;
	private boolean isStartGame;
	/**
	 * gamecount counts frames and wraps to 0 after 2000. gameMenuButton_y is the top of the menu,
	 * pause and sound button row.
	 */
	private int gamecount,gameMenuButton_y=0,gameMenuButton_dw= 20;//屏幕左右间距;
	private final int delay=40;//延迟的倍数;
	/**
	 * fireCount counts zoom frames after a level 0 shot. hitNum counts level 0 shots, or holds the
	 * index of the last target hit in level 1. targetNum is the highest target index drawn so far.
	 * hitAllNums is the column, in score slots, where the total is drawn.
	 */
	private int fireCount,hitNum,targetNum,targetNum_temp,hitAllNums=10;
	private boolean isFire,isShowTarget,isShowScoreBoard;
	/**
	 * Radius, in pixels, of the circle around the centre that the sight may wander in. init_all
	 * replaces the starting value for each level.
	 */
	private int circle_r=100;
	/**
	 * mul is the zoom factor's numerator; it is divided by 15 and, after init_all, held in MathFP
	 * form. source_mul divides the vertical offset in the level 0 score; the horizontal offset is
	 * divided by source_mul+1.
	 */
	private int mul=17,source_mul=14;
	/**
	 * r_x holds each level 1 target's centre x relative to target_dx. hitScore holds one score per
	 * shot in level 0, or one per target in level 1.
	 */
	private int [] r_x,hitScore;
	/**
	 * countTarget is the 1-based index of the target under the sight, with 0 meaning none.
	 * man_shoot_move_id picks the shooter or hand frame, and 1 is the recoil frame.
	 */
	private int countTarget,man_shoot_move_id;
	private final int logo_dy_dy=5;
	/**
	 * target_dw is the gap between level 1 targets. rr is the sight's distance from the hit
	 * target's centre. r_y is the y of the row's centre.
	 */
	private int target_dw=20,rr,r_y=CS.half_H-20;

	public GameScreen_480(GameScreenActivity activity) {
		super(activity);
		this.activity=activity;
		
		setKeepScreenOn(true);
		this.getHolder().addCallback(this);
		
		paint=new Paint();
		paint.setAntiAlias(true);
		setFocusableInTouchMode(true);
		//loading...
		loadingGameImage();
		// Button images and positions are loaded before any frame is drawn, since onDraw and
		// onTouchEvent read them from GameButtonPortrait.
		GameButtonPortrait.loadingGameButton(activity);
		random=new Random();
		// This must come after the images are loaded, because init_game, reached through
		// init_intro, reads the logo and scorecard heights.
		init_all();
	}
	/**
	 * Loads all bitmaps into fields. Flags and digits are shared by both levels, and the rest
	 * depends on CS.level and, in level 1, on CS.mode. Only a level of 0 or 1 loads a logo and
	 * scorecard, and the init_game call at the end needs both.
	 */
	private void loadingGameImage(){
		country=new Bitmap[15];
		country[0]=BitmapFactory.decodeResource(getResources(), R.drawable.austria);
		country[1]=BitmapFactory.decodeResource(getResources(), R.drawable.china);
		country[2]=BitmapFactory.decodeResource(getResources(), R.drawable.czech);
		country[3]=BitmapFactory.decodeResource(getResources(), R.drawable.finland);
		country[4]=BitmapFactory.decodeResource(getResources(), R.drawable.france);
		country[5]=BitmapFactory.decodeResource(getResources(), R.drawable.germany);
		country[6]=BitmapFactory.decodeResource(getResources(), R.drawable.hungary);
		country[7]=BitmapFactory.decodeResource(getResources(), R.drawable.india);
		country[8]=BitmapFactory.decodeResource(getResources(), R.drawable.italy);
		country[9]=BitmapFactory.decodeResource(getResources(), R.drawable.poland);
		country[10]=BitmapFactory.decodeResource(getResources(), R.drawable.romania);
		country[11]=BitmapFactory.decodeResource(getResources(), R.drawable.russia);
		country[12]=BitmapFactory.decodeResource(getResources(), R.drawable.serbia);
		country[13]=BitmapFactory.decodeResource(getResources(), R.drawable.ukraine);
		country[14]=BitmapFactory.decodeResource(getResources(), R.drawable.us);
		
		panel_score=new Bitmap[10];
		panel_score[0]=BitmapFactory.decodeResource(getResources(), R.drawable.s0);
		panel_score[1]=BitmapFactory.decodeResource(getResources(), R.drawable.s1);
		panel_score[2]=BitmapFactory.decodeResource(getResources(), R.drawable.s2);
		panel_score[3]=BitmapFactory.decodeResource(getResources(), R.drawable.s3);
		panel_score[4]=BitmapFactory.decodeResource(getResources(), R.drawable.s4);
		panel_score[5]=BitmapFactory.decodeResource(getResources(), R.drawable.s5);
		panel_score[6]=BitmapFactory.decodeResource(getResources(), R.drawable.s6);
		panel_score[7]=BitmapFactory.decodeResource(getResources(), R.drawable.s7);
		panel_score[8]=BitmapFactory.decodeResource(getResources(), R.drawable.s8);
		panel_score[9]=BitmapFactory.decodeResource(getResources(), R.drawable.s9);
		
		panel_dot=BitmapFactory.decodeResource(getResources(), R.drawable.sdot);
		// Level 0 gets the shooter animation and the three zoom images. Level 1 gets the hand
		// frames and the target offset table, which only this level reads.
		switch (CS.level) {
		case 0://简单难度关;
			game_bg=BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
			logo=BitmapFactory.decodeResource(getResources(), R.drawable.logo1);
			man_logo=BitmapFactory.decodeResource(getResources(), R.drawable.man1);
			cursor=BitmapFactory.decodeResource(getResources(), R.drawable.cursor1);
			target=BitmapFactory.decodeResource(getResources(), R.drawable.target1);
			scorecard=BitmapFactory.decodeResource(getResources(), R.drawable.sbg1);

			man_shoot_move=new Bitmap[2];
			man_shoot_move[0]=BitmapFactory.decodeResource(getResources(), R.drawable.man_shoot1);
			man_shoot_move[1]=BitmapFactory.decodeResource(getResources(), R.drawable.man_shoot2);
			showTarget_border=BitmapFactory.decodeResource(getResources(), R.drawable.showtarget_border);
			showTarget_map=BitmapFactory.decodeResource(getResources(), R.drawable.showtarget_map);
			showTarget_spot=BitmapFactory.decodeResource(getResources(), R.drawable.showtarget_spot);
			
			break;
		case 1://普通难度关;
			game_bg=BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
			logo=BitmapFactory.decodeResource(getResources(), R.drawable.logo2);
			man_logo=BitmapFactory.decodeResource(getResources(), R.drawable.man2);
			cursor=BitmapFactory.decodeResource(getResources(), R.drawable.cursor2);
			target=BitmapFactory.decodeResource(getResources(), R.drawable.target2);
			
			// The mode sets the number of level 1 targets: 20 in mode 0 and 10 in mode 1, matching
			// the hitScore length set in init_all.
			switch (CS.mode) {
			case 0:
				scorecard=BitmapFactory.decodeResource(getResources(), R.drawable.sbg2);
				r_x=new int[20];
				break;
			case 1:
				scorecard=BitmapFactory.decodeResource(getResources(), R.drawable.sbg3);
				r_x=new int[10];
				break;
			}
			// Target i sits one target width plus one gap further left than target i-1. With a
			// 60-pixel target and the 20-pixel gap, r_x is -30, -110, -190 and so on.
			for (int i = 0; i < r_x.length; i++) {
				r_x[i]=-(target_dw+target.getWidth())*i-target.getWidth()/2;
			}
			hand=new Bitmap[2];
			hand[0]=BitmapFactory.decodeResource(getResources(), R.drawable.hand1);
			hand[1]=BitmapFactory.decodeResource(getResources(), R.drawable.hand2);
			
			man_shoot=BitmapFactory.decodeResource(getResources(), R.drawable.man_shoot);
			break;
		}
		
		init_game();
	}
	/**
	 * Resets the round, then sets the per-level scoring size and sight circle. hitScore gets one
	 * slot per shot or per target, so a shot or target index past its length would overflow the
	 * array.
	 */
	public void init_all(){
		init_intro();
		
		switch (CS.level) {
		case 0:
			hitScore=new int[10];
			circle_r=72;
			mul=17;
			break;
		case 1:
			switch (CS.mode) {
			case 0:
				hitScore=new int[20];
				break;
			case 1:
				hitScore=new int[10];
				break;
			}
			mul=33;
			circle_r=63;
			break;
		}
		// mul is kept in MathFP form because drawShowBiggerTarget feeds it straight into
		// MathFP.div.
		mul=MathFP.toFP(mul);
	}
	/**
	 * Clears the counters, flags and scores for a new round. It leaves the sight offsets,
	 * targetNum, isHitTarget and the marker arrays as they are.
	 */
	public void init_intro(){
		countHitNum=0;
		for (int i = 0; i < 20; i++) {
			countHitNum_dx[i]=0;
		}
		target_dx=0;
		
		hitNum=0;
		isStartGame=false;
		isFire=false;
		
		init_game();
		score=0;
		
		isShowTarget=false;
		isShowScoreBoard=false;
		
		countCursor=0;
		random_temp=0;
		
		isPressUp=false;
		isPressDown=false;
		isPressLeft=false;
		isPressRight=false;
	}
	/**
	 * Puts public_move back to state 0, with logo_dy at the logo's height, and clears the zoom
	 * frame counter. pressFire and countShowBiggerTarget call it before the scorecard moves, so
	 * the card starts its rise from this offset.
	 */
	public void init_game(){
		logo_count=0;
		logo_image_h=logo.getHeight();
		logo_dy=logo_image_h;
		logo_count1=0;
		score_image_h=scorecard.getHeight();
		fireCount=0;
	}
	/**
	 * This moves the logo or scorecard through a small state machine. In state 0 it rises until
	 * logo_dy reaches -5, then holds for 41 frames. In state 1 it falls back to restY. State 2
	 * means the movement is done. Each step is 2 pixels.
	 */
	private void public_move(int restY,boolean startsGame,boolean endsRound){
		// While paused, the state machine does not advance, so the logo or card stays where it is.
		if (!isPause) {
			if (logo_count==0) {
				// For a logo 100 pixels tall, logo_dy steps 100, 98, ... -4, -6, and the next
				// frame snaps it to -5 and starts the hold count.
				if (logo_dy>-logo_dy_dy) {
					logo_dy-=2;
				}else {
					logo_dy=-logo_dy_dy;
					logo_count1++;
					if (logo_count1>delay) {
						logo_count=1;
					}
				}
			}
			// This is a separate if, so the frame that ends the hold also takes the first 2-pixel
			// step back.
			if (logo_count==1) {
				if (logo_dy<restY) {
					logo_dy+=2;
				}else {
					logo_dy= restY;
					// startsGame is true only for the intro logo: once the logo is back in place,
					// aiming and firing are allowed.
					if (startsGame) {
						isStartGame=true;
					}
					// endsRound is true only for the scorecard. A round ends when it is back in
					// place, either after 10 shots in level 0 or once the last target has left the
					// right edge in level 1.
					if (endsRound) {
						switch (CS.level) {
						case 0:
							switch (CS.mode) {
							case 0:
								if (hitNum==10) {
									CS.isGameOver=true;
									gameOver();
								}
								break;
							case 1://闯关模式;
								if (hitNum==10) {
									CS.hitRound++;
									gameOver();
								}
								// In tournament mode, the game ends once the round counter reaches
								// 8, after the seventh round, with the gameOver call above.
								if (CS.hitRound==8) {
									CS.isGameOver=true;
								}
								break;
							}
							break;
						case 1:
							switch (CS.mode) {
							case 0:
								// With a 60-pixel target and the 20-pixel gap in mode 0, this
								// holds once target_dx is past CS.W+1630. That point is one
								// spacing beyond where the last target's centre crosses the right
								// edge.
								if (target_dx-(target_dw+target.getWidth())*20-target.getWidth()/2>CS.W) {
									CS.isGameOver=true;
									gameOver();
								}
								break;
							case 1:
								if (target_dx-(target_dw+target.getWidth())*10-target.getWidth()/2>CS.W) {
									CS.hitRound++;
									gameOver();
								}
								if (CS.hitRound==8) {
									CS.isGameOver=true;
								}
								break;
							}
							break;
						}
						
						// Clearing isFire lets the next level 0 shot be taken. Clearing
						// isShowScoreBoard stops drawScoreBoard from calling public_move.
						isShowScoreBoard=false;
						isFire=false;
					}
				
					// State 2 does nothing on later calls until init_game resets logo_count to 0.
					logo_count=2;
				}
			}
		}
		
	}
	/**
	 * Drives the intro logo every frame until it first comes back to rest, which sets isStartGame.
	 */
	private void count_logo_move(){
		if (!isStartGame) {
			public_move(logo_image_h,true,false);
		}
	}
	/**
	 * Copies the standings for the finished round from CS into the CS temp fields, then tells the
	 * activity. The copies read the first 9 entries of the level 0 sources or the first 7 of the
	 * level 1 sources.
	 */
	private void gameOver(){
		// Totals and position are saved first, before the arrays, into the temp fields.
		CS.score_temp = CS.allscores;
		CS.position_temp = CS.position;
		
		switch (CS.level) {
		case 0:
			// The temp arrays are made anew whenever their length is not this level's, and that
			// length sets how many entries the copy loops read.
			if (CS.temp_alname==null || CS.temp_alname.length != 9) {
				CS.temp_alname=new String[9];
			}
			if (CS.temp_c_id==null || CS.temp_c_id.length != 9) {
				CS.temp_c_id=new int[9];
			}
			for(int j=0;j<CS.temp_alname.length;j++){
				CS.temp_alname[j] = CS.finalRoundName[j];
				CS.temp_c_id[j] = CS.finalRoundCountryId[j];			
			}
			break;
		case 1:
			if (CS.temp_alname==null || CS.temp_alname.length != 7) {
				CS.temp_alname=new String[7]; 
			}
			if (CS.temp_c_id==null || CS.temp_c_id.length != 7) {
				CS.temp_c_id=new int[7]; 
			}
			for(int j=0;j<CS.temp_alname.length;j++){
				CS.temp_alname[j] = CS.finalRoundName2[j];
				CS.temp_c_id[j] = CS.finalRoundCountryId2[j];
			}
			break;
		}
		CS.name_String = String.valueOf(CS.name);
		
		switch (CS.level) {
		case 0:
			if (CS.temp_RoundScore==null || CS.temp_RoundScore.length != 9) {
				CS.temp_RoundScore = new int[9];
			}
			switch (CS.mode) {
			case 0:
				for(int j=0;j<CS.temp_RoundScore.length;j++){
					CS.temp_RoundScore[j] = CS.finalRoundScore[j];
				}
				break;
			case 1:
				// hitRound has already been incremented when a tournament round ends, so 2 selects
				// Round1 and each later value selects the next table, up to 8 for final7. Any
				// other value leaves temp_RoundScore as it was.
				switch (CS.hitRound) {
				case 2:
					for(int j=0;j<CS.temp_RoundScore.length;j++){
						CS.temp_RoundScore[j] = CS.Round1[j];
					}
					break;
				case 3:
					for(int j=0;j<CS.temp_RoundScore.length;j++){
						CS.temp_RoundScore[j] = CS.Round2[j];
					}
					break;
				case 4:
					for(int j=0;j<CS.temp_RoundScore.length;j++){
						CS.temp_RoundScore[j] = CS.Round3[j];
					}
					break;
				case 5:
					for(int j=0;j<CS.temp_RoundScore.length;j++){
						CS.temp_RoundScore[j] = CS.Round4[j];
					}
					break;
				case 6:
					for(int j=0;j<CS.temp_RoundScore.length;j++){
						CS.temp_RoundScore[j] = CS.Round5[j];
					}
					break;
				case 7:
					for(int j=0;j<CS.temp_RoundScore.length;j++){
						CS.temp_RoundScore[j] = CS.Round6[j];
					}
					break;
				case 8:
					for(int j=0;j<CS.temp_RoundScore.length;j++){
						CS.temp_RoundScore[j] = CS.final7[j];
					}
					break;
				}
				break;
			}
			break;
		case 1:
			if (CS.temp_RoundScore==null || CS.temp_RoundScore.length != 7) {
				CS.temp_RoundScore = new int[7];
			}
			switch (CS.mode) {
			case 0:
				for(int j=0;j<CS.temp_RoundScore.length;j++){
					CS.temp_RoundScore[j] = CS.finalRoundScore2[j];
				}
				break;
			case 1:
				switch (CS.hitRound) {
				case 2:
					for(int j=0;j<CS.temp_RoundScore.length;j++){
						CS.temp_RoundScore[j] = CS.Round12[j];
					}
					break;
				case 3:
					for(int j=0;j<CS.temp_RoundScore.length;j++){
						CS.temp_RoundScore[j] = CS.Round22[j];
					}
					break;
				case 4:
					for(int j=0;j<CS.temp_RoundScore.length;j++){
						CS.temp_RoundScore[j] = CS.Round32[j];
					}
					break;
				case 5:
					for(int j=0;j<CS.temp_RoundScore.length;j++){
						CS.temp_RoundScore[j] = CS.Round42[j];
					}
					break;
				case 6:
					for(int j=0;j<CS.temp_RoundScore.length;j++){
						CS.temp_RoundScore[j] = CS.Round52[j];
					}
					break;
				case 7:
					for(int j=0;j<CS.temp_RoundScore.length;j++){
						CS.temp_RoundScore[j] = CS.Round62[j];
					}
					break;
				case 8:
					for(int j=0;j<CS.temp_RoundScore.length;j++){
						CS.temp_RoundScore[j] = CS.final72[j];
					}
					break;
				}
				break;
			}
			break;
		}
		// gameOver is reached from onDraw on the drawing thread. Sending a Message lets the
		// activity's handler react on its own thread.
		Message ms = new Message();
		ms.arg1 = 1;
		activity.handler.sendMessage(ms);
	}
	/**
	 * Draws the background and, before the game starts, the idle shooter. The logo and round title
	 * follow logo_dy, so they move with public_move. The round title is also stored in
	 * CS.scoreCardTitle for other code to read.
	 */
	private void drawLogo_beforeGame(Canvas g){
		g.drawBitmap(game_bg, 0, 0, paint);

		if (!isStartGame) {
			switch (CS.level) {
			case 0:
				ImageAlign.drawBitmap_HB(g, man_logo, CS.half_W-20, CS.H, paint);
				break;
			case 1:
				// The hand is placed at fixed pixel coordinates, not relative to CS.W or CS.H.
				g.drawBitmap(hand[0], 182, 233, paint);
				ImageAlign.drawBitmap_RB(g, man_logo, CS.W-20, CS.H+5, paint);
				break;
			}
		}
		if (!isShowScoreBoard) {
			ImageAlign.drawBitmap_HB(g, logo, CS.half_W, CS.H+logo_dy, paint);
			switch (CS.mode) {
			case 0:
				TextAlign.drawText_HB(g, CS.finalRound, CS.half_W+30-5, CS.H-9+logo_dy+20+6, paint, 20,Color.WHITE);
				CS.scoreCardTitle = CS.finalRound;
				break;
			case 1:
				// With hitRound 3 the logo shows tournament plus 3, while the stored title is
				// tournament plus 2. From hitRound 7 the logo shows finalRound; the title stays
				// tournament plus 6 at 7 and becomes finalRound at 8.
				if (CS.hitRound<7) {
					TextAlign.drawText_HB(g, CS.tournament+CS.hitRound, CS.half_W+30, CS.H-9+logo_dy+20, paint, 16,Color.WHITE);
					CS.scoreCardTitle = CS.tournament+(CS.hitRound-1);
				}else {
					TextAlign.drawText_HB(g, CS.finalRound, CS.half_W+30-5, CS.H-9+logo_dy+20+6, paint, 20,Color.WHITE);
					CS.scoreCardTitle = CS.hitRound<8 ? CS.tournament+(CS.hitRound-1) : CS.finalRound;
				}
				break;
			}
		}
	}
	/**
	 * Runs the aiming phase each frame after the intro. It draws the target or the moving row,
	 * updates which target is under the sight, and moves the sight. It then draws hit markers, the
	 * shooter and the zoom view, and the shooter and zoom are drawn whether or not a shot is in
	 * progress.
	 */
	private void drawManFire(Canvas g){
		if (isStartGame) {
			if (!isFire) {
				switch (CS.level) {
				case 0:
					ImageAlign.drawBitmap_HV(g, target, CS.half_W, CS.half_H, paint);
					ImageAlign.drawBitmap_HV(g, cursor, CS.half_W+cursor_dx, CS.half_H-2+cursor_dy, paint);
					break;
				case 1:
					switch (CS.mode) {
					case 0:
						// The row moves 2 pixels per unpaused frame until the same end test used
						// by public_move holds. With a 480-pixel screen, 60-pixel targets and mode
						// 0, target_dx stops at 2112, after 1056 frames.
						if (target_dx-(target_dw+target.getWidth())*20-target.getWidth()/2<=CS.W) {
							if (!isPause) {
								target_dx+=2;
							}
						}
						break;
					case 1:
						if (target_dx-(target_dw+target.getWidth())*10-target.getWidth()/2<=CS.W) {
							if (!isPause) {
								target_dx+=2;
							}
						}
						break;
					}
					// Targets 0 to targetNum are drawn, each centred at target_dx plus its r_x
					// entry.
					for (int i = 0; i < targetNum+1; i++) {
						ImageAlign.drawBitmap_HV(g, target, target_dx+0-(target_dw+target.getWidth())*i-target.getWidth()/2, CS.half_H-20, paint);
						targetNum_temp=i;
					
						// The box passed is target i's bounds. The point is where the sight is
						// drawn: the screen centre plus the cursor offset, raised by 22 pixels.
						if (DecideIsCollide.isInTheTarget(target_dx+r_x[i]-target.getWidth()/2, r_y-target.getHeight()/2, target.getWidth(), target.getHeight(), CS.half_W+cursor_dx, CS.half_H+cursor_dy-20-2)) {
							countTarget=i+1;
						}else if (countTarget==i+1) {
							// The sight has left this target, so a shot now hits nothing.
							countTarget=0;
						}
					}
					// A new target is added once the newest one's centre has moved past x = 0.
					// With 60-pixel targets and a 20-pixel gap, target 1 appears when target_dx
					// passes 30 and target 2 when it passes 110.
					if (target_dx>(target_dw+target.getWidth())*targetNum_temp+target.getWidth()/2) {
						if (!isPause) {
							switch (CS.mode) {
							case 0:
								if (targetNum<19) {
									targetNum++;
								}
								break;
							case 1:
								if (targetNum<9) {
									targetNum++;
								}
								break;
							}
						}
					}
					ImageAlign.drawBitmap_HV(g, cursor, CS.half_W+cursor_dx, CS.half_H-2+cursor_dy-20, paint);
					break;
				}
				// Inside the circle the sight follows a held button, and with no button held it
				// drifts 2 pixels per frame in the current random direction.
				if (!isPause) {
					if (cursor_dx*cursor_dx+cursor_dy*cursor_dy<=circle_r*circle_r) {
						countCursor();
						countCursor++;
						if (countCursor>10) {
							// Math.abs of Integer.MIN_VALUE stays negative, but that value is a
							// multiple of 4, so the result is always 0 to 3.
							random_temp=Math.abs(random.nextInt())%4;
							countCursor=0;
						}
						if (!isPressUp&&!isPressDown&&!isPressLeft&&!isPressRight) {
							switch (random_temp) {
							case 0:      cursor_dx-=2;break;
							case 1:      cursor_dy-=2;break;
							case 2:	     cursor_dx+=2;break;
							case 3:	     cursor_dy+=2;break;
							}
						}
					}else {
						// Outside the circle, one axis moves back by 2 pixels per frame, in the
						// order shown. With circle_r 72, an offset of (73, 0) gives 5329 > 5184,
						// so cursor_dx drops to 71 and the sight is inside again.
						if (cursor_dx<0) {
							cursor_dx+=2;
						}else if (cursor_dy<0) {
							cursor_dy+=2;
						}else if (cursor_dy>0) {
							cursor_dy-=2;
						}else if (cursor_dx>0) {
							cursor_dx-=2;
						}
					}
				}
			}
			// Markers are drawn even after a shot, so earlier hits stay visible during the zoom
			// and the scorecard.
			drawPositon_hitTarget(g);
			
			switch (CS.level) {
			case 0:
				// The recoil frame set by pressFire is drawn once, and then drawShowBiggerTarget
				// sets man_shoot_move_id back to 0.
				ImageAlign.drawBitmap_LB(g, man_shoot_move[man_shoot_move_id], 0, CS.H, paint);
				drawShowBiggerTarget(g);
				break;
			case 1:
				g.drawBitmap(hand[man_shoot_move_id], 236, 302, paint);
				ImageAlign.drawBitmap_RB(g, man_shoot, CS.W, CS.H, paint);
				drawShowBiggerTarget(g);
				break;
			}
		}
	}
	/**
	 * Applies the held direction, 2 pixels per frame. drawManFire calls it only while the sight is
	 * inside the circle.
	 */
	private void countCursor(){
		if (!isPause) {
			if (isPressLeft) cursor_dx-=2;
			if (isPressRight) cursor_dx+=2;
			if (isPressUp) cursor_dy-=2;
			if (isPressDown) cursor_dy+=2;
		}
	}
	/**
	 * Works out the score in tenths from 109 minus a scaled distance, adds it to CS.allscores and
	 * stores it in hitScore.
	 */
	private void getScore(){
		int dr=64;
	
		
		switch (CS.level) {
		case 0:
			// The offsets are scaled by 10/15 horizontally and 10/14 vertically before taking the
			// distance. For example, offsets (45, 56) scale to 30 and 40 and give a distance of
			// 50, so the score is about 59, shown as 5.9. A dead-centre shot gives 109, shown as
			// 10.9.
			score=MathFP.toInt(MathFP.sub(MathFP.toFP(109), MathFP.sqrt(MathFP.add(MathFP.mul(MathFP.div(MathFP.mul(MathFP.toFP(cursor_dx), MathFP.toFP(10)),MathFP.toFP(source_mul+1)), MathFP.div(MathFP.mul(MathFP.toFP(cursor_dx), MathFP.toFP(10)), MathFP.toFP(source_mul+1))), MathFP.mul(MathFP.div(MathFP.mul(MathFP.toFP(cursor_dy), MathFP.toFP(10)),MathFP.toFP(source_mul)), MathFP.div(MathFP.mul(MathFP.toFP(cursor_dy), MathFP.toFP(10)), MathFP.toFP(source_mul)))))));
			break;
		case 1:
			// dr/10 is 6.4, so each pixel of rr costs 1.5625 tenths. An rr of 16 costs 25 and
			// gives 84, shown as 8.4.
			score=MathFP.toInt(MathFP.sub(MathFP.toFP(109),MathFP.div(MathFP.mul(MathFP.toFP(rr), MathFP.toFP(10)), MathFP.div(MathFP.toFP(dr), MathFP.toFP(10)))));
			// In level 1, hitScore is indexed by target, not by shot order.
			hitNum=countTarget-1;
			break;
		}
		
		CS.allscores+=score;
		
		// In level 0, pressFire raises hitNum only after this call, so the first shot fills slot
		// 0.
		hitScore[hitNum]=score;
		
	}
	/**
	 * After a level 0 shot, draws a zoomed target map behind a fixed spot in a window 300 pixels
	 * above the bottom-right corner, then updates the zoom timing. In level 1 it only resets the
	 * recoil frame and updates the row's end test.
	 */
	private void drawShowBiggerTarget(Canvas g){
		int map_w, map_h,w,h,dh = 300;
		switch (CS.level) {
		case 0:
			if (isFire&&isShowTarget) {
				map_w=showTarget_map.getWidth();
				map_h=showTarget_map.getHeight();
				w=showTarget_border.getWidth();
				h=showTarget_border.getHeight();
				man_shoot_move_id=0;
				
				g.save();
				// save and restore bound the clip, so only the map is cut to the border's size and
				// later drawing is not clipped.
				g.clipRect(CS.W-showTarget_border.getWidth(), CS.H-showTarget_border.getHeight()-dh, CS.W, CS.H-dh);
				// The map's centre is placed at the window centre, shifted against the sight by
				// mul/15 times its offset. In level 0 that factor is 17/15, so cursor_dx 15 moves
				// the map 17 pixels left, and the fixed centre spot marks where the shot landed.
				g.drawBitmap(showTarget_map, MathFP.toInt(MathFP.sub(MathFP.sub(MathFP.sub(MathFP.toFP(CS.W), MathFP.toFP(w/2)), MathFP.toFP(map_w/2)), MathFP.mul(MathFP.div(mul, MathFP.toFP(15)), MathFP.toFP(cursor_dx)))), MathFP.toInt(MathFP.sub(MathFP.sub(MathFP.sub(MathFP.toFP(CS.H), MathFP.toFP(h/2)), MathFP.toFP(map_h/2)),MathFP.mul(MathFP.div(mul, MathFP.toFP(15)), MathFP.toFP(cursor_dy))))-dh, paint);//飘
				g.restore();
				ImageAlign.drawBitmap_RB(g, showTarget_border, CS.W, CS.H-dh, paint);
				g.drawBitmap(showTarget_spot, CS.W-w/2-showTarget_spot.getWidth()/2, CS.H-h/2-showTarget_spot.getHeight()/2-dh, paint);
				
			}else {
				return;
			}
			break;
		case 1:
			man_shoot_move_id=0;
			break;
		}
		countShowBiggerTarget();
	}
	/**
	 * Level 0 shows the zoom for 41 unpaused frames after a shot and then switches to the
	 * scorecard. Level 1 switches to the scorecard once, when the row has passed the right edge.
	 */
	private void countShowBiggerTarget(){
		if (!isPause) {
			switch (CS.level) {
			case 0:
				// fireCount is reset by init_game inside pressFire, so the count starts at each
				// shot.
				fireCount++;
				if(fireCount>40){
					isShowScoreBoard=true;
					isShowTarget=false;
				}
				break;
			case 1:
				if (!isShowScoreBoard) {
					switch (CS.mode) {
					case 0:
						// init_game runs only once here, because isShowScoreBoard is set right
						// after it and the outer check then skips this block. That puts
						// public_move back in state 0 for the card.
						if (target_dx-(target_dw+target.getWidth())*20-target.getWidth()/2>CS.W) {
							init_game();
							isShowScoreBoard=true;
						}
						break;
					case 1:
						if (target_dx-(target_dw+target.getWidth())*10-target.getWidth()/2>CS.W) {
							init_game();
							isShowScoreBoard=true;
						}
						break;
					}
				}
				break;
			}
		}
	}
	/**
	 * While the card is showing, moves it through public_move and draws it with the player's flag
	 * and name, each score and the running total as digit bitmaps. All of these y positions follow
	 * logo_dy.
	 */
	private void drawScoreBoard(Canvas g){
		int init_x=CS.half_W-scorecard.getWidth()/2+3;
		int dw=26,dh = -18,dh1=-48,dx = panel_score[0].getWidth()-1;
		
		if (isShowScoreBoard) {
			
			// Driving public_move from here is what ends the round, once the card has fallen back
			// to score_image_h.
			public_move(score_image_h, false, true);
			ImageAlign.drawBitmap_HB(g, scorecard, CS.half_W, CS.H+logo_dy, paint);
			switch (CS.level) {
			case 0:
				g.drawBitmap(country[CS.position], init_x+2, CS.H+logo_dy-52, paint);
				paint.setColor(Color.BLACK);
				paint.setTextAlign(Align.LEFT);
				paint.setTextSize(18);
				g.drawText(CS.name, init_x+17+2+country[CS.position].getWidth(), CS.H+logo_dy-34, paint);
				break;
			case 1:
				switch (CS.mode) {
				case 0:
					g.drawBitmap(country[CS.position], init_x, CS.H+logo_dy-55-27, paint);
					paint.setColor(Color.BLACK);
					paint.setTextAlign(Align.LEFT);
					paint.setTextSize(18);
					g.drawText(CS.name, init_x+12+2+country[CS.position].getWidth(), CS.H+logo_dy-56-9, paint);
					break;
				case 1:
					g.drawBitmap(country[CS.position], init_x+2, CS.H+logo_dy-52, paint);
					paint.setColor(Color.BLACK);
					paint.setTextAlign(Align.LEFT);
					paint.setTextSize(18);
					g.drawText(CS.name, init_x+17+2+country[CS.position].getWidth(), CS.H+logo_dy-34, paint);
					break;
				}
				break;
			}
		
			// In level 1 mode 0, the 20 target scores go in two rows of 10, the first at dh1 and
			// the second at dh. The other cases draw hitNum scores in level 0 or 10 in level 1, on
			// one row.
			if (CS.mode==0&&CS.level==1) {
				dh=-20;
				init_x=CS.half_W-scorecard.getWidth()/2+2;
				for (int i = 0; i < 20; i++) {
					if (i<10) {
						// A score in tenths is split into digits around a dot. 109 draws 1, 0,
						// dot, 9 from the slot's left edge. 84 leaves the hundreds place empty and
						// draws 8, dot, 4. Below 10, only a single 0 is drawn.
						if (hitScore[i]>=100) {
							g.drawBitmap(panel_score[hitScore[i]/100], dw*i+init_x, CS.H+logo_dy+dh1, paint);
							g.drawBitmap(panel_score[(hitScore[i]-hitScore[i]/100*100)/10], init_x+dx+dw*i, CS.H+logo_dy+dh1, paint);
							g.drawBitmap(panel_dot, dx*2+init_x+dw*i, CS.H+logo_dy+dh1, paint);
							g.drawBitmap(panel_score[hitScore[i]-(hitScore[i]/10)*10], dx*3+init_x+dw*i, CS.H+logo_dy+dh1, paint);
						}else if (hitScore[i]>=10&&hitScore[i]<100) {
							g.drawBitmap(panel_score[hitScore[i]/10], init_x+dx+dw*i, CS.H+logo_dy+dh1, paint);
							g.drawBitmap(panel_dot, dx*2+init_x+dw*i, CS.H+logo_dy+dh1, paint);
							g.drawBitmap(panel_score[hitScore[i]-(hitScore[i]/10)*10], dx*3+init_x+dw*i, CS.H+logo_dy+dh1, paint);
						}else {
							g.drawBitmap(panel_score[0], init_x+dx+dw*i, CS.H+logo_dy+dh1, paint);
						}
					}else {
						if (hitScore[i]>=100) {
							g.drawBitmap(panel_score[hitScore[i]/100], (i-10)*dw+init_x, CS.H+logo_dy+dh, paint);
							g.drawBitmap(panel_score[(hitScore[i]-hitScore[i]/100*100)/10], init_x+dx+(i-10)*dw, CS.H+logo_dy+dh, paint);
							g.drawBitmap(panel_dot, dx*2+init_x+(i-10)*dw, CS.H+logo_dy+dh, paint);
							g.drawBitmap(panel_score[hitScore[i]-(hitScore[i]/10)*10], dx*3+init_x+(i-10)*dw, CS.H+logo_dy+dh, paint);
						}else if (hitScore[i]>=10&&hitScore[i]<100) {
							g.drawBitmap(panel_score[hitScore[i]/10], init_x+dx+(i-10)*dw, CS.H+logo_dy+dh, paint);
							g.drawBitmap(panel_dot, dx*2+init_x+(i-10)*dw, CS.H+logo_dy+dh, paint);
							g.drawBitmap(panel_score[hitScore[i]-(hitScore[i]/10)*10], dx*3+init_x+(i-10)*dw, CS.H+logo_dy+dh, paint);
						}else {
							g.drawBitmap(panel_score[0], init_x+dx+(i-10)*dw, CS.H+logo_dy+dh, paint);
						}
					}
				}
			}else {
				// In level 0, hitNum has already been raised for the last shot, so every shot so
				// far is drawn.
				int num=0;
				switch (CS.level) {
				case 0:
					num=hitNum;
					break;
				case 1:
					num=10;
					break;
				}
				for (int i = 0; i < num; i++) {
					if (hitScore[i]>=100) {
						g.drawBitmap(panel_score[hitScore[i]/100], dw*i+init_x, CS.H+logo_dy+dh, paint);
						g.drawBitmap(panel_score[(hitScore[i]-hitScore[i]/100*100)/10], init_x+dx+dw*i, CS.H+logo_dy+dh, paint);
						g.drawBitmap(panel_dot, dx*2+init_x+dw*i, CS.H+logo_dy+dh, paint);
						g.drawBitmap(panel_score[hitScore[i]-(hitScore[i]/10)*10], dx*3+init_x+dw*i, CS.H+logo_dy+dh, paint);
					}else if (hitScore[i]>=10&&hitScore[i]<100) {
						g.drawBitmap(panel_score[hitScore[i]/10], init_x+dx+dw*i, CS.H+logo_dy+dh, paint);
						g.drawBitmap(panel_dot, dx*2+init_x+dw*i, CS.H+logo_dy+dh, paint);
						g.drawBitmap(panel_score[hitScore[i]-(hitScore[i]/10)*10], dx*3+init_x+dw*i, CS.H+logo_dy+dh, paint);
					}else {
						g.drawBitmap(panel_score[0], init_x+dx+dw*i, CS.H+logo_dy+dh, paint);
					}
				}
			}
			// The total is drawn ten slots (hitAllNums times dw) to the right, with wider digit
			// spacing than the per-shot scores.
			if (CS.mode==0&&CS.level==1) {
				dh=-35;
			}else {
				dh=-20;
			}
			init_x=CS.half_W-scorecard.getWidth()/2+3;
			dx = panel_score[0].getWidth()+1;
			// The total is also in tenths and right-aligned over four digit places. 1234 draws
			// 123.4, 857 draws 85.7, 42 draws 4.2, and anything below 10 draws a single 0.
			if (CS.allscores>=1000) {
				g.drawBitmap(panel_score[CS.allscores/1000], hitAllNums*dw+init_x+4, CS.H+logo_dy+dh, paint);
				g.drawBitmap(panel_score[(CS.allscores-CS.allscores/1000*1000)/100], init_x+dx+hitAllNums*dw+4, CS.H+logo_dy+dh, paint);
				g.drawBitmap(panel_score[(CS.allscores-CS.allscores/100*100)/10], dx*2+init_x+hitAllNums*dw+4, CS.H+logo_dy+dh, paint);
				g.drawBitmap(panel_dot, dx*3+init_x+hitAllNums*dw+3, CS.H+logo_dy+dh, paint);
				g.drawBitmap(panel_score[CS.allscores-CS.allscores/10*10], dx*4+init_x+hitAllNums*dw+2, CS.H+logo_dy+dh, paint);
			}else if (CS.allscores>=100&&CS.allscores<1000) {
				g.drawBitmap(panel_score[CS.allscores/100], init_x+dx+hitAllNums*dw, CS.H+logo_dy+dh, paint);
				g.drawBitmap(panel_score[(CS.allscores-CS.allscores/100*100)/10], dx*2+init_x+hitAllNums*dw, CS.H+logo_dy+dh, paint);
				g.drawBitmap(panel_dot, dx*3+init_x+hitAllNums*dw, CS.H+logo_dy+dh, paint);
				g.drawBitmap(panel_score[CS.allscores-CS.allscores/10*10], dx*4+init_x+hitAllNums*dw, CS.H+logo_dy+dh, paint);
			}else if (CS.allscores>=10&&CS.allscores<100) {
				g.drawBitmap(panel_score[CS.allscores/10], dx*2+init_x+hitAllNums*dw, CS.H+logo_dy+dh, paint);
				g.drawBitmap(panel_dot, dx*3+init_x+hitAllNums*dw, CS.H+logo_dy+dh, paint);
				g.drawBitmap(panel_score[CS.allscores-CS.allscores/10*10], dx*4+init_x+hitAllNums*dw, CS.H+logo_dy+dh, paint);
			}else {
				g.drawBitmap(panel_score[0], dx*2+init_x+hitAllNums*dw, CS.H+logo_dy+dh, paint);
			}
		}
	}
	@Override
	public void onDraw(Canvas g) {
		// gamecount advances once per frame and goes back to 0 after 2000.
		if (gamecount<2000) {
			gamecount++;
		}else{
			gamecount=0;
		}

		paint.setColor(Color.TRANSPARENT);
		paint.setStyle(Style.FILL);
		g.drawRect(0f, 0f, CS.W, CS.H, paint);
		
		paint.setColor(Color.YELLOW);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(32);
		g.drawText(CS.LOADING, CS.half_W, CS.half_H, paint);
		
		// The logo's motion is updated before it is drawn, so each frame shows the offset just
		// computed.
		count_logo_move();
		drawLogo_beforeGame(g);
		
		drawManFire(g);
		// The scorecard is drawn after the targets and shooter so it sits over them, and the
		// buttons and pause banner go on top of it.
		drawScoreBoard(g);
		 
      	//绘制按钮;
		GameButtonPortrait.drawGameButton(g, paint, gameMenuButton_dw, gameMenuButton_y, !isPause, MediaPlay.isPlaySound);
      
		// While paused, the update steps above skip their motion but still draw, so the screen
		// holds still behind the banner.
		if (isPause) {
			paint.setColor(Color.BLACK);
			paint.setStyle(Style.FILL);
			g.drawRect(0f, CS.half_H-40, CS.W, CS.half_H+20, paint);
			paint.setTextAlign(Align.CENTER);
			paint.setColor(Color.WHITE);
			paint.setTextSize(CS.fontSize[CS.handNo]);
			g.drawText(CS.PAUSE, CS.half_W, CS.half_H, paint);
		}
		
		
	}
	private void drawPositon_hitTarget(Canvas g){
		// The red colour and 18-point size stay in the shared paint for the later drawing in this
		// frame.
		paint.setColor(Color.RED);
		paint.setTextSize(18);
		
		// Each recorded hit marker is drawn at the position where its shot was fired, then
		// moves right by 2 pixels per frame. The label shows its score in tenths, or "Miss" for
		// scores of 10 or less.
		for (int i = 0; i < countHitNum;i++) {
			g.drawCircle( countHitNum_dx[i]+CS.half_W+cursor_dx_temp[i], CS.half_H+cursor_dy_temp[i]-20, 2, paint);
			if (countHitNum_score[i]>10) {
				g.drawText(intToString(countHitNum_score[i]), countHitNum_dx[i]+CS.half_W+cursor_dx_temp[i], CS.half_H+cursor_dy_temp[i]-20, paint);
			}else {
				g.drawText("Miss", countHitNum_dx[i]+CS.half_W+cursor_dx_temp[i], CS.half_H+cursor_dy_temp[i]-20, paint);
			}
			if (!isPause) {
				countHitNum_dx[i]+=2;
			}
		}
	}
	/**
	 * Acts only after the intro, while unpaused and with no level 0 shot in progress. Level 0
	 * scores every press. Level 1 scores a press only when countTarget names a target that has not
	 * been hit yet.
	 */
	private void pressFire(){
		if (!isPause&&isStartGame&&!isFire) {
			// Held directions are cleared, so the sight stops following a button after a shot
			// until one is pressed again.
			isPressUp=false;
			isPressDown=false;
			isPressLeft=false;
			isPressRight=false;
		
			switch (CS.level) {
			case 0:
				MediaPlay.playShootSound(activity);
				// This resets fireCount for the zoom and the public_move state that the scorecard
				// will reuse.
				init_game();
				isShowTarget=true;
				isFire=true;
				
				// getScore stores into slot hitNum, so hitNum must be raised only after it.
				getScore();
				hitNum++;
				man_shoot_move_id=1;
				break;
			case 1:
				// Only a target not yet fired at scores, so each target can take at most one
				// scoring shot in a row.
				if (countTarget!=0&&!isHitTarget[countTarget-1]) {
					isHitTarget[countTarget-1]=true;
					// rr is the distance from the sight to the centre of the target under it. The
					// horizontal part is the sight's x minus target_dx plus r_x, and the vertical
					// part is taken as cursor_dy.
					rr=MathFP.toInt(MathFP.sqrt(MathFP.add(MathFP.mul(MathFP.sub(MathFP.sub(MathFP.add(MathFP.toFP(CS.half_W), MathFP.toFP(cursor_dx)),MathFP.toFP(target_dx)), MathFP.toFP(r_x[countTarget-1])), MathFP.sub(MathFP.sub(MathFP.add(MathFP.toFP(CS.half_W), MathFP.toFP(cursor_dx)), MathFP.toFP(target_dx)), MathFP.toFP(r_x[countTarget-1]))), MathFP.mul(MathFP.toFP(cursor_dy), MathFP.toFP(cursor_dy)))));//r:洞和靶子中心的距离;
					MediaPlay.playShootSound(activity);
					// The marker's offsets and score share slot countHitNum, which is raised last
					// so all three arrays stay in step.
					cursor_dx_temp[countHitNum]=cursor_dx;
					cursor_dy_temp[countHitNum]=cursor_dy;
					getScore();
					countHitNum_score[countHitNum]=score;
					man_shoot_move_id=1;
					countHitNum++;
				}
				break;
			}
			
			
		}
	}
	/**
	 * A direction flag is set only while the sight is inside the circle; outside, drawManFire
	 * pulls the sight back. pressDown, pressLeft and pressRight follow the same pattern.
	 */
	private void pressUp(){
		if (!isPause&&isStartGame&&!isFire) {
			if (cursor_dx*cursor_dx+cursor_dy*cursor_dy<=circle_r*circle_r) {//大圆;
				isPressUp=true;
			}
		}
	}
	private void pressDown(){
		if (!isPause&&isStartGame&&!isFire) {
			if (cursor_dx*cursor_dx+cursor_dy*cursor_dy<=circle_r*circle_r) {
				isPressDown=true;
			}
		}
	}
	private void pressLeft(){
		 if (!isPause&&isStartGame&&!isFire) {
			if (cursor_dx*cursor_dx+cursor_dy*cursor_dy<=circle_r*circle_r) {
				isPressLeft=true;
			}
		}
	}
	private void pressRight(){
		 if (!isPause&&isStartGame&&!isFire) {
			if (cursor_dx*cursor_dx+cursor_dy*cursor_dy<=circle_r*circle_r) {
				isPressRight=true;
			}
		}
	}
	/**
	 * Hit-tests the direction, fire and menu-row buttons on each press and release. Pressing only
	 * shows a button as pressed or starts a move or shot; the menu, pause and sound actions happen
	 * on release over that button.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled=false;
		// After game over this returns false. Under Android's touch dispatch, a view that refuses
		// ACTION_DOWN gets no more events for that gesture.
		if (!CS.isGameOver) {
            int x = (int) event.getX();
            int y = (int) event.getY();
          
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
            	if (x>=GameButtonPortrait.btn_up_x&&x<GameButtonPortrait.btn_up_x+GameButtonPortrait.btn_u_d_w&&y>=GameButtonPortrait.btn_up_y&&y<=GameButtonPortrait.btn_up_y+GameButtonPortrait.btn_u_d_h) {
            		GameButtonPortrait.btn_up_id=1;

            		// The other three directions are cleared so only one direction is held at a
            		// time.
            		isPressDown=false;
            		isPressLeft=false;
            		isPressRight=false;
            		pressUp();
            		
				}else if (x>=GameButtonPortrait.btn_down_x&&x<GameButtonPortrait.btn_down_x+GameButtonPortrait.btn_u_d_w&&y>=GameButtonPortrait.btn_down_y&&y<=GameButtonPortrait.btn_down_y+GameButtonPortrait.btn_u_d_h) {
					GameButtonPortrait.btn_down_id=1;

					isPressUp=false;
					isPressLeft=false;
					isPressRight=false;
					pressDown();
					
				}else if (x>=GameButtonPortrait.btn_left_x&&x<GameButtonPortrait.btn_left_x+GameButtonPortrait.btn_l_r_w&&y>=GameButtonPortrait.btn_left_y&&y<=GameButtonPortrait.btn_left_y+GameButtonPortrait.btn_l_r_h) {
					GameButtonPortrait.btn_left_id=1;
					Log.v(LOG, "  "+GameButtonPortrait.btn_left_id);
					isPressUp=false;
					isPressDown=false;
					isPressRight=false;
					pressLeft();
				
				}else if (x>=GameButtonPortrait.btn_right_x&&x<GameButtonPortrait.btn_right_x+GameButtonPortrait.btn_l_r_w&&y>=GameButtonPortrait.btn_right_y&&y<=GameButtonPortrait.btn_right_y+GameButtonPortrait.btn_l_r_h) {
					GameButtonPortrait.btn_right_id=1;

					isPressUp=false;
					isPressDown=false;
					isPressLeft=false;
					pressRight();
					
				}else if (x>=GameButtonPortrait.btn_fire_x&&x<GameButtonPortrait.btn_fire_x+GameButtonPortrait.btn_fire_w&&y>=GameButtonPortrait.btn_fire_y&&y<=GameButtonPortrait.btn_fire_y+GameButtonPortrait.btn_fire_h) {
					GameButtonPortrait.btn_fire_id=1;

					pressFire();
					
				}else if (x>=CS.half_W-GameButtonPortrait.btn_menu_w-gameMenuButton_dw-GameButtonPortrait.btn_menu_w/2&&x<CS.half_W-GameButtonPortrait.btn_menu_w-gameMenuButton_dw+GameButtonPortrait.btn_menu_w-GameButtonPortrait.btn_menu_w/2&&y>=gameMenuButton_y&&y<=gameMenuButton_y+GameButtonPortrait.btn_menu_h) {
					GameButtonPortrait.btn_menu_id=1;
					
				}else if (x>=CS.half_W-GameButtonPortrait.btn_menu_w/2&&x<CS.half_W+GameButtonPortrait.btn_menu_w-GameButtonPortrait.btn_menu_w/2&&y>=gameMenuButton_y&&y<=gameMenuButton_y+GameButtonPortrait.btn_menu_h) {
					if (isPause) {
						GameButtonPortrait.btn_pause_id=1;
					}else {
						GameButtonPortrait.btn_run_id=1;
					}
				}else if (x>=CS.half_W+GameButtonPortrait.btn_menu_w+gameMenuButton_dw-GameButtonPortrait.btn_menu_w/2&&x<CS.half_W+GameButtonPortrait.btn_menu_w+gameMenuButton_dw+GameButtonPortrait.btn_menu_w-GameButtonPortrait.btn_menu_w/2&&y>=gameMenuButton_y&&y<=gameMenuButton_y+GameButtonPortrait.btn_menu_h) {
					if (MediaPlay.isPlaySound) {
						GameButtonPortrait.btn_sound_id=1;
					}else {
						GameButtonPortrait.btn_noSound_id=1;
					}
				}
				
			}
            // Touch up anywhere stops all movement. The menu-row images are reset whatever was
            // hit.
            if (event.getAction() == MotionEvent.ACTION_UP) {
				if (x>=GameButtonPortrait.btn_up_x&&x<GameButtonPortrait.btn_up_x+GameButtonPortrait.btn_u_d_w&&y>=GameButtonPortrait.btn_up_y&&y<=GameButtonPortrait.btn_up_y+GameButtonPortrait.btn_u_d_h) {
					GameButtonPortrait.btn_up_id=0;
				}else if (x>=GameButtonPortrait.btn_down_x&&x<GameButtonPortrait.btn_down_x+GameButtonPortrait.btn_u_d_w&&y>=GameButtonPortrait.btn_down_y&&y<=GameButtonPortrait.btn_down_y+GameButtonPortrait.btn_u_d_h) {
					GameButtonPortrait.btn_down_id=0;
				}else if (x>=GameButtonPortrait.btn_left_x&&x<GameButtonPortrait.btn_left_x+GameButtonPortrait.btn_l_r_w&&y>=GameButtonPortrait.btn_left_y&&y<=GameButtonPortrait.btn_left_y+GameButtonPortrait.btn_l_r_h) {
					GameButtonPortrait.btn_left_id=0;
				}else if (x>=GameButtonPortrait.btn_right_x&&x<GameButtonPortrait.btn_right_x+GameButtonPortrait.btn_l_r_w&&y>=GameButtonPortrait.btn_right_y&&y<=GameButtonPortrait.btn_right_y+GameButtonPortrait.btn_l_r_h) {
					GameButtonPortrait.btn_right_id=0;
				}else if (x>=GameButtonPortrait.btn_fire_x&&x<GameButtonPortrait.btn_fire_x+GameButtonPortrait.btn_fire_w&&y>=GameButtonPortrait.btn_fire_y&&y<=GameButtonPortrait.btn_fire_y+GameButtonPortrait.btn_fire_h) {
					GameButtonPortrait.btn_fire_id=0;
					
				}else if (x>=CS.half_W-GameButtonPortrait.btn_menu_w-gameMenuButton_dw-GameButtonPortrait.btn_menu_w/2&&x<CS.half_W-GameButtonPortrait.btn_menu_w-gameMenuButton_dw+GameButtonPortrait.btn_menu_w-GameButtonPortrait.btn_menu_w/2&&y>=gameMenuButton_y&&y<=gameMenuButton_y+GameButtonPortrait.btn_menu_h) {
					// The exit dialog opens and the game is paused behind it.
					activity.showExitToMenuDialog();
					isPause=true;
					
				}else if (x>=CS.half_W-GameButtonPortrait.btn_menu_w/2&&x<CS.half_W+GameButtonPortrait.btn_menu_w-GameButtonPortrait.btn_menu_w/2&&y>=gameMenuButton_y&&y<=gameMenuButton_y+GameButtonPortrait.btn_menu_h) {
					if (isPause) {
						isPause=false;
					}else {
						isPause=true;
					}
				}else if (x>=CS.half_W+GameButtonPortrait.btn_menu_w+gameMenuButton_dw-GameButtonPortrait.btn_menu_w/2&&x<CS.half_W+GameButtonPortrait.btn_menu_w+gameMenuButton_dw+GameButtonPortrait.btn_menu_w-GameButtonPortrait.btn_menu_w/2&&y>=gameMenuButton_y&&y<=gameMenuButton_y+GameButtonPortrait.btn_menu_h) {
					if (MediaPlay.isPlaySound) {
						MediaPlay.isPlaySound=false;
					}else {
						MediaPlay.isPlaySound=true;
					}
				}
            	
            	
            	// The direction and fire images are reset only when the finger lifts over their
            	// own button.
            	GameButtonPortrait.btn_menu_id=0;
            	GameButtonPortrait.btn_pause_id=0;
            	GameButtonPortrait.btn_run_id=0;
            	GameButtonPortrait.btn_sound_id=0;
            	GameButtonPortrait.btn_noSound_id=0;
            	// A lifted finger ends a held direction, even off its button.
            	isPressUp=false;
            	isPressDown=false;
            	isPressLeft=false;
            	isPressRight=false;

			}
			
            // Every event counts as handled until game over, including moves and touches that miss
            // all buttons.
            handled=true;
		}
		
		return handled;
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The drawing loop starts only once the surface exists, since lockCanvas needs a live
		// surface.
		thread=new ThreadDraw();
		thread.setIsRun(true);
		thread.start();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The loop stops after its current frame, and the thread is joined, so the surface is
		// not touched again after this method returns.
		thread.setIsRun(false);
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
		if (thread!=null) {
			thread=null;
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}
	/**
	 * The drawing loop: it locks the canvas, draws one frame, posts it and sleeps, until isRun is
	 * cleared.
	 */
	class ThreadDraw extends Thread{
		/**
		 * volatile makes the value written by surfaceDestroyed on the UI thread visible to this
		 * loop.
		 */
		private volatile boolean isRun;
		public void setIsRun(boolean isRun) {
			this.isRun = isRun;
		}
		@Override
		public void run() {
			
			while (isRun) {
			Canvas c=null;
			try {
				// The canvas is posted in finally so the surface is not left locked if drawing
				// throws an exception. It is null while the surface is not ready.
				c=getHolder().lockCanvas(null);
				// The holder's lock is held for the whole frame.
				synchronized (getHolder()) {
					if (c!=null) {
						onDraw(c);
					}
				}
			}finally{
				if (c!=null) {
					getHolder().unlockCanvasAndPost(c);
				}
			}
			//延时;
			try {
				// All motion is counted in frames, so this delay, together with the drawing time,
				// sets how fast the sight, the row and the scorecard move. An interrupted sleep is
				// ignored, and the loop checks isRun again.
				Thread.sleep(CS.THREAD_SLEEP_DELAY);
			} catch (Exception e) {
			}
			}
		}
	}
	/**
	 * Formats a score kept in tenths: 84 becomes 8.4 and 109 becomes 10.9.
	 */
	private String intToString(int score){
		return score/10+"."+(score-(score/10)*10);
	}
}
