/*
 * Collects the player's name and country before a game. The country spinner is fed by an adapter
 * over two parallel arrays and stores the chosen index in CS.position. Tapping the OK image stores
 * the trimmed name in CS.name and opens GameScreenActivity, but only if the name is non-blank.
 * Back returns to SelectModeActivity.
 */
package mobi.evvivia.deadeye.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;

public class InputNameActivity extends Activity
{
	private final String LOG="InputNameActivity";
	private EditText name;
	private ImageView img_ok;
	
	private Intent intent;
	private Spinner sp=null;
	private LinearLayout.LayoutParams ll;
	/**
	 * Parallel to img_country: index i gives a country's label here and its flag there. Both must
	 * keep the same length and order, 15 entries each.
	 */
	private static String str_country[]= {"Austria","China","Czech Republic",
		"Finland","France","Germany",	
		"Hungary","India","Italy",
		"Poland","Romania","Russia",
		"Serbia","Ukraine","U.S.A"};
	private int img_country[]= 
	{R.drawable.austria,R.drawable.china,R.drawable.czech,
	R.drawable.finland,R.drawable.france,R.drawable.germany,
	R.drawable.hungary,R.drawable.india,R.drawable.italy,
	R.drawable.poland,R.drawable.romania,R.drawable.russia,
	R.drawable.serbia,R.drawable.ukraine,R.drawable.us};
	/**
	 * Caches one spinner row's text and icon so recycled rows skip findViewById.
	 */
	static class ViewHolder
	{
		TextView text;
		ImageView icon;
	}
	private TextView input_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.input_name);

		input_title=(TextView) findViewById(R.id.select_title);
		ll=((LinearLayout.LayoutParams)input_title.getLayoutParams());
	
		// handNo 0 gives a top margin of 100 and 1 gives 140. Other values keep the margin from
		// the layout.
		switch(CS.handNo)
		{
			case 0:
				ll.topMargin=100;
				break;
			case 1:
				ll.topMargin=140;
				break;
		}
		
		name=(EditText) findViewById(R.id.edit_name);
		img_ok=(ImageView) findViewById(R.id.img_ok);
		// fontSize_Inputname is indexed by handNo, so it needs an entry for every handNo value in
		// use.
		name.setTextSize(CS.fontSize_Inputname[CS.handNo]);
		img_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Trimming first means input of only spaces counts as empty and shows the toast.
				if(name.getText().toString().trim().equals(""))
				{
					Toast.makeText(InputNameActivity.this, "please input your name", Toast.LENGTH_LONG).show();
					Log.v(LOG,"name==="+name.getText().toString().trim());
				}
				else
				{
					// The stored name is the trimmed text, so "  Ann " is saved as "Ann".
					CS.name=name.getText().toString().trim();
					Log.v(LOG,CS.name);
					intent=new Intent(InputNameActivity.this,GameScreenActivity.class);
					startActivity(intent);
					finish();
				}
				
			}
		});
		sp=(Spinner)findViewById(R.id.spinner1);
		// adapter is a field initializer, so it already exists here when onCreate runs.
		sp.setAdapter(adapter);
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				// position is the spinner index, which also indexes str_country and img_country.
				CS.position=position;
				Log.v(LOG,""+CS.position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{
				
			}
			
		});
	}
	private BaseAdapter adapter=new BaseAdapter()
	{

		@Override
		public int getCount()
		{
			// getCount uses the names array, so img_country must be at least as long.
			return str_country.length;
		}

		@Override
		public Object getItem(int position)
		{
			return str_country[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// A null convertView means a new row must be inflated and its holder attached with
			// setTag. Otherwise the holder is read back from the tag.
			if(convertView==null)
			{
				convertView=getLayoutInflater().inflate(R.layout.spinner01, null);
				holder=new ViewHolder();
				holder.text=(TextView)convertView.findViewById(R.id.str_spinner);
				holder.icon=(ImageView)convertView.findViewById(R.id.img_spinner);
				convertView.setTag(holder);
				
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}
			holder.text.setText(str_country[position]);
			// Rows use the same handNo-based font size as the name field.
			holder.text.setTextSize(CS.fontSize_Inputname[CS.handNo]);
			holder.text.setTextColor(Color.BLACK);
			holder.icon.setImageResource(img_country[position]);
			
			return convertView;
		}

	};
	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) 
	{
		switch (kCode) 
		{
			// Back goes to SelectModeActivity rather than just closing, and returns false after
			// finishing.
			case KeyEvent.KEYCODE_BACK:
				intent = new Intent(InputNameActivity.this, SelectModeActivity.class);
				startActivity(intent);
				finish();
				return false;
			// D-pad keys are swallowed by returning true.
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
