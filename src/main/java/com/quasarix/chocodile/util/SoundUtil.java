package com.quasarix.chocodile.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.quasarix.taptalk.R;

/**
 * Plays the app's bundled sound, the same raw resource as the notification sound.
 */
public class SoundUtil {

    /**
     * Plays only in normal ringer mode, as the notification sound does.
     */
    public static void playSound(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }

        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification);
        MediaPlayer player = MediaPlayer.create(context, sound);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
