/*
 * Plays the gunshot sound through one shared MediaPlayer, which is created on the first shot while
 * sound is on and reused for later shots.
 */
package mobi.evvivia.deadeye.media;

import android.content.Context;
import android.media.MediaPlayer;

import mobi.evvivia.deadeye.R;

/**
 * @description:处理游戏中用到的声音的资源
 */
public class MediaPlay {
    // 枪声播放对象
    public static MediaPlayer bgSound;
    // 是否开启声音标识符
    public static boolean isPlaySound;

    /**
     * 播放枪声，开一枪
     *
     * @param context
     */
    public static void playShootSound(Context context) {
        if (isPlaySound) {
            if (bgSound == null) {
                bgSound = MediaPlayer.create(context, R.raw.gun_shot);
            }
            bgSound.start();
        }
    }

    /**
     * 停止播放声音请调用此方法
     */
    public static void stopShootSound() {
        // Releases the player only when sound has been switched off; called while isPlaySound is
        // true, it does nothing.
        if (!isPlaySound) {
            if (bgSound != null) {
                bgSound.stop();
                bgSound.release();
                bgSound = null;
            }
        }
    }
}
