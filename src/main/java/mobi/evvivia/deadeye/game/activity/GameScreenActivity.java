/*
 * Hosts the gameplay view and handles leaving the game. CS.handNo picks one of five screen
 * classes, which is set as the content view. Back pauses that same screen and asks whether to exit
 * to MenuActivity. Cancel clears the pause and OK opens the menu. Other code can post to handler
 * with arg1 1 to end the game and open ShowGameScoreActivity.
 */
package mobi.evvivia.deadeye.game.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.menu.MenuActivity;
import mobi.evvivia.deadeye.menu.ShowGameScoreActivity;

public class GameScreenActivity extends Activity
{
	private Intent intent;
	GameScreen gameScreen;
	GameScreen_480 gameScreen_480;
	GameScreen_800 gameScreen_800;
	GameScreen_854 gameScreen_854;
	GameScreen_1184 gameScreen_1184;
	public static GameScreenActivity gc;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);        
    	// Built before the view so the single builder is ready for every later
    	// showExitToMenuDialog call.
    	builder=new AlertDialog.Builder(this);
        // Each handNo value from 0 to 4 maps to one screen field. Any other value leaves no
        // content view set.
        switch(CS.handNo)
        {
        	case 0:
        		if(gameScreen==null)
        		{
        			gameScreen=new GameScreen(this);
        		}
        		setContentView(gameScreen);  
        		break;
        	case 1:
        		if(gameScreen_480 == null)
            		gameScreen_480 = new GameScreen_480(this);
        		setContentView(gameScreen_480);
        		break;
        	case 2:
        		if(gameScreen_800 == null)
            		gameScreen_800 = new GameScreen_800(this);
        		setContentView(gameScreen_800);
        		break;
        	case 3:
        		if(gameScreen_854 == null)
            		gameScreen_854 = new GameScreen_854(this);
        		setContentView(gameScreen_854);
        		break;
        	case 4:
        		if(gameScreen_1184 == null)
            		gameScreen_1184 = new GameScreen_1184(this);
        		setContentView(gameScreen_1184);
        		break;
        }
        	
    }
    /**
     * Back pauses the active screen, then shows the exit dialog, so play is stopped while the
     * dialog is up. The four D-pad directions and centre return true, which swallows them here.
     */
    @Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) 
	{
		switch (kCode) 
		{
			case KeyEvent.KEYCODE_BACK:
			    // Same handNo mapping as onCreate. The null checks only build a new screen if the
			    // one matching the current handNo was not made in onCreate. That screen would then
			    // not be the one on display.
			    switch(CS.handNo)
		        {
		        	case 0:
		        		if(gameScreen==null)
		        		{
		        			gameScreen=new GameScreen(this);
		        		}
		        		gameScreen.isPause=true;  
		        		break;
		        	case 1:
		        		if(gameScreen_480 == null)
		            		gameScreen_480 = new GameScreen_480(this);
		        		gameScreen_480.isPause=true;
		        		break;
		        	case 2:
		        		if(gameScreen_800 == null)
		            		gameScreen_800 = new GameScreen_800(this);
		        		gameScreen_800.isPause=true;
		        		break;
		        	case 3:
		        		if(gameScreen_854 == null)
		            		gameScreen_854 = new GameScreen_854(this);
		        		gameScreen_854.isPause=true;
		        		break;
		        	case 4:
		        		if(gameScreen_1184 == null)
		            		gameScreen_1184 = new GameScreen_1184(this);
		        		gameScreen_1184.isPause=true;
		        		break;
		        }
			    // Returning false after showing the dialog leaves the activity open until the
			    // player picks a button.
			    showExitToMenuDialog();
				return false;	
			case KeyEvent.KEYCODE_DPAD_UP: 
			case KeyEvent.KEYCODE_DPAD_DOWN: 
			case KeyEvent.KEYCODE_DPAD_LEFT: 
			case KeyEvent.KEYCODE_DPAD_RIGHT: 
			case KeyEvent.KEYCODE_DPAD_CENTER: 
				return true; 
		}			
		return super.onKeyDown(kCode, kEvent);
	}
    @Override
    protected void onPause()
    {
    	super.onPause();
    }
    /**
     * Public so objects holding this activity can close it.
     */
    public void finished() {

		finish();
	}
    AlertDialog.Builder builder;
	/**
	 * Reuses the one builder. Each call sets the same icon, texts and listeners again and shows a
	 * fresh dialog.
	 */
	public void showExitToMenuDialog()
	{
		builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.exit)
		.setMessage(R.string.exit_tomenu_str)
		.setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
			    // Cancel resumes play by clearing isPause on the screen chosen by the same handNo
			    // mapping.
			    switch(CS.handNo)
		        {
		        	case 0:
		        		if(gameScreen==null)
		        		{
		        			gameScreen=new GameScreen(GameScreenActivity.this);
		        		}
		        		gameScreen.isPause=false;  
		        		break;
		        	case 1:
		        		if(gameScreen_480 == null)
		            		gameScreen_480 = new GameScreen_480(GameScreenActivity.this);
		        		gameScreen_480.isPause=false;
		        		break;
		        	case 2:
		        		if(gameScreen_800 == null)
		            		gameScreen_800 = new GameScreen_800(GameScreenActivity.this);
		        		gameScreen_800.isPause=false;
		        		break;
		        	case 3:
		        		if(gameScreen_854 == null)
		            		gameScreen_854 = new GameScreen_854(GameScreenActivity.this);
		        		gameScreen_854.isPause=false;
		        		break;
		        	case 4:
		        		if(gameScreen_1184 == null)
		            		gameScreen_1184 = new GameScreen_1184(GameScreenActivity.this);
		        		gameScreen_1184.isPause=false;
		        		break;
		        }
			}
		}).setPositiveButton(R.string.ok_str, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
			    // OK opens the menu and finishes this activity so Back from the menu does not
			    // return to the game.
			    intent = new Intent(GameScreenActivity.this, MenuActivity.class);
				startActivity(intent);
				finish();
			}
		}).show();
	}
	/**
	 * Created as a field initializer, so it binds to the main thread's looper and handleMessage
	 * runs on the UI thread. Only arg1 1 is handled; other values are ignored.
	 */
	public Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.arg1)
			{
				case 1:                                    
					// Set before starting ShowGameScoreActivity, so the flag is already in place
					// when that screen opens.
					CS.isShowScoreCard=true;
					intent=new Intent(GameScreenActivity.this,ShowGameScoreActivity.class);
					startActivity(intent);
					finish();
					break;
			}
		}
	};
}
