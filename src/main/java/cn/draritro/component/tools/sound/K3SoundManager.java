/*
 * Plays short sounds through one shared SoundPool. The first play of a resource only starts
 * loading it, and the load-complete listener then plays it; later calls play the loaded sample
 * directly. The singleton keeps only the application context.
 */
package cn.draritro.component.tools.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * 提示音: 第一次 play 时加载, 加载完成后播放.
 */
public class K3SoundManager implements SoundPool.OnLoadCompleteListener {

    private static K3SoundManager sInstance;

    private final Context mContext;
    private final SoundPool mSoundPool;
    private final HashMap<Integer, Integer> mSoundMap = new HashMap<>();

    private K3SoundManager(Context context) {
        mContext = context;
        // Allows up to 2 sounds at once on the system stream.
        mSoundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
        mSoundPool.setOnLoadCompleteListener(this);
    }

    public static synchronized K3SoundManager get(Context context) {
        if (sInstance == null) {
            sInstance = new K3SoundManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void play(int resId) {
        Integer soundId = mSoundMap.get(resId);
        if (soundId != null) {
            mSoundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
        } else if (resId != 0) {
            mSoundMap.put(resId, mSoundPool.load(mContext, resId, 1));
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Status 0 means the sample loaded; it plays at full volume with priority 0, no loop and
        // rate 1.0.
        if (status == 0) {
            soundPool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
        }
    }
}
