/*
 * Follows SelectGameActivity. Tapping an image stores 0 or 1 in CS.mode, then branches on
 * CS.touch_NO. When it is 0 the flow continues to InputNameActivity; any other value opens
 * TopScoreActivity. Both paths finish this screen, and Back returns to SelectGameActivity.
 */
package mobi.evvivia.deadeye.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.menu.TopScoreActivity;

public class SelectModeActivity extends Activity 
{
	private Intent intent;
	private ImageView level1,level2;
	private TextView select_title;
	LinearLayout.LayoutParams l1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_mode);
		select_title=(TextView) findViewById(R.id.select_title);
		l1=((LinearLayout.LayoutParams)select_title.getLayoutParams());
		// Same title margins as SelectGameActivity: 100 for handNo 0, 150 for 1, layout default
		// otherwise.
		switch(CS.handNo)
		{
			case 0:
				l1.topMargin=100;
				break;
			case 1:
				l1.topMargin=150;
				break;
		}
		level1=(ImageView) findViewById(R.id.level1_image);
		level1.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				// The mode is stored before branching, so it is set whichever activity opens next.
				CS.mode=0;
				// touch_NO 0 goes on to name entry before play. Any other value, for example 1,
				// opens TopScoreActivity with the mode just chosen.
				if(CS.touch_NO == 0){
					intent=new Intent(SelectModeActivity.this, InputNameActivity.class);
					startActivity(intent);
					finish();
				}else{
					intent=new Intent(SelectModeActivity.this, TopScoreActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		
		level2=(ImageView) findViewById(R.id.level2_image);
		level2.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				// Same branching as the first image, but with mode 1.
				CS.mode=1;
				if(CS.touch_NO == 0){
					intent=new Intent(SelectModeActivity.this, InputNameActivity.class);
					startActivity(intent);
					finish();
				}else{
					intent=new Intent(SelectModeActivity.this, TopScoreActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) 
	{
		switch (kCode) 
		{
			// Back restarts SelectGameActivity, which that screen's finish() removed from the
			// stack, and closes this one.
			case KeyEvent.KEYCODE_BACK:
				intent = new Intent(SelectModeActivity.this,SelectGameActivity.class);
				startActivity(intent);
				finish();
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
}
