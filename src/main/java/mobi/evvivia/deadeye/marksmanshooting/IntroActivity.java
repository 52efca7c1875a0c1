/*
 * Shows the intro picture and waits for a tap on it, which clears CS.isShowScoreCard, opens
 * MenuActivity and finishes this screen so it does not stay on the back stack. The back key asks
 * in a dialog whether to quit, and only the positive answer finishes the activity. D-pad keys are
 * swallowed, while volume and all other keys fall through to the default Activity handling.
 */
package mobi.evvivia.deadeye.marksmanshooting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import mobi.evvivia.deadeye.R;
import mobi.evvivia.deadeye.cs.CS;
import mobi.evvivia.deadeye.menu.MenuActivity;

/**
 * @description:游戏开始界面
 */
public class IntroActivity extends Activity {
    private ImageView img_intro;
    private Intent intent;

    /**
     * Built once in onCreate and reused by every back press, which sets the same icon, title,
     * message and buttons again before showing a new dialog.
     */
    AlertDialog.Builder builder;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder = new AlertDialog.Builder(this);
        setContentView(R.layout.intro);

        img_intro = (ImageView) findViewById(R.id.img_intro);

        img_intro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cleared before leaving, so the menu and the screens after it start with
                // CS.isShowScoreCard false.
                CS.isShowScoreCard = false;
                intent = new Intent(IntroActivity.this,
                        MenuActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Back returns false after showing the dialog without calling super, so the activity stays
     * open until the dialog's positive button is chosen; returning true for the five d-pad codes
     * makes those keys do nothing here.
     */
    public boolean onKeyDown(int kCode, KeyEvent kEvent) {
        switch (kCode) {
            case KeyEvent.KEYCODE_BACK:
                builder.setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.exit)
                        .setMessage(R.string.exit_str)
                        .setNegativeButton(R.string.cancel_str,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .setPositiveButton(R.string.ok_str,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        IntroActivity.this.finish();
                                    }
                                }).show();
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                break;
        }
        return super.onKeyDown(kCode, kEvent);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
