/*
 * First of the selection screens before a game. Tapping either image stores 0 or 1 in CS.level and
 * moves on to SelectModeActivity, finishing this screen. Back returns to MenuActivity.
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
import mobi.evvivia.deadeye.menu.MenuActivity;

public class SelectGameActivity extends Activity 
{
	LinearLayout.LayoutParams l1;
	private Intent intent;
	private ImageView level1,level2;
	private TextView select_title;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_game);
		select_title=(TextView) findViewById(R.id.select_title);
		l1=((LinearLayout.LayoutParams)select_title.getLayoutParams());
		// handNo 0 gives the title a top margin of 100 and 1 gives 150. Other values keep the
		// layout default.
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
				// The first image selects level 0. finish() keeps this screen off the back stack;
				// SelectModeActivity's Back starts it again instead.
				CS.level=0;
				intent=new Intent(SelectGameActivity.this, SelectModeActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		level2=(ImageView) findViewById(R.id.level2_image);
		level2.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				// The second image selects level 1 and follows the same path.
				CS.level=1;
				intent=new Intent(SelectGameActivity.this, SelectModeActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) 
	{
		switch (kCode) 
		{
			// Back opens MenuActivity and finishes, returning false.
			case KeyEvent.KEYCODE_BACK:
				intent = new Intent(SelectGameActivity.this, MenuActivity.class);
				startActivity(intent);
				finish();
				return false;
			// D-pad keys return true, so they are consumed without action.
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
