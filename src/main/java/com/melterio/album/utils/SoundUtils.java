/*
 * Plays a short sound through one SoundPool shared across the app. The static block builds the
 * pool with up to ten streams and starts loading three raw sounds, keyed 0 to 2 in soundmap.
 * getInstance returns a lazily created singleton whose play method plays key 1.
 */
package com.melterio.album.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.melterio.album.MyApplication;
import com.melterio.album.R;

import java.util.HashMap;

public class SoundUtils {

    private static SoundUtils instance;
    private static AudioAttributes attr;

    public static SoundPool soundpool;
    public static HashMap<Integer, Integer> soundmap;
    private Context mContext = MyApplication.getApplication();

    public static SoundUtils getInstance() {
        if (instance == null) {
            instance = new SoundUtils();
        }
        return instance;
    }

    private SoundUtils() {
    }

    static {
        // From Lollipop on, the builder API with audio attributes is used; older versions use the
        // legacy constructor on the music stream. The block runs when the class is first used, so
        // MyApplication.getApplication() must already return the application.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            attr = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            soundpool = new SoundPool.Builder()
                    .setAudioAttributes(attr)
                    .setMaxStreams(10)
                    .build();
        } else {
            soundpool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0x8);
        }
        soundmap = new HashMap<>();
        // load returns a sound ID at once while decoding goes on in the background. Playing an ID
        // before it has finished loading produces no sound.
        soundmap.put(0, soundpool.load(MyApplication.getApplication(), R.raw.sound_click, 1));
        soundmap.put(1, soundpool.load(MyApplication.getApplication(), R.raw.sound_back, 1));
        soundmap.put(2, soundpool.load(MyApplication.getApplication(), R.raw.botton_click, 1));
    }

    public void play() {
        // Plays at full left and right volume with priority 0, no loop and normal rate. This
        // method never plays the other two loaded sounds.
        soundpool.play(soundmap.get(1), 1f, 1f, 0, 0, 1f);
    }
}
