/*
 * Plays short sound resources through one SoundPool held by a lazily created singleton. It maps
 * resource ids to sample ids. The first play of a resource only starts loading it; when loading
 * finishes, onLoadComplete plays the sample, so that first call is still heard. Later calls play
 * the cached sample at once, and unload drops the mapping and frees the sample.
 */
package cn.draritro.gamesdk.k3.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class SoundManager implements SoundPool.OnLoadCompleteListener
{

	private static SoundManager sInstance = null;
	private SoundPool mSoundPool;
	private Context mContext;
	/**
	 * Maps resource id to SoundPool sample id. An entry is added when loading starts, so it can
	 * exist before the sample is ready.
	 */
	private HashMap<Integer, Integer> mSoundMap = new HashMap<>();

	/* SoundPool 的参数 */
	private static final int LOOP_MODE = 0;
	private static final float LEFT_VOLUME = 1.0F;
	private static final float RIGHT_VOLUME = 1.0F;
	private static final int STREAM_PRIORITY = 0;
	private static final float PLAYBACK_RATE = 1.0F;
	private static final int MODE_LOOP_FOREVER = -1;
	private static final int MODE_NO_LOOP = 0;

	private static final int MAX_STREAMS = 2;


	private SoundManager(Context context)
	{
		mContext = context.getApplicationContext();
		// At most MAX_STREAMS (2) sounds play at once, on the system audio stream.
		mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_SYSTEM, 0);
		mSoundPool.setOnLoadCompleteListener(this);

	}

	public static SoundManager getInstance(Context context)
	{
		if (sInstance == null)
		{
			// The application context is kept so the singleton does not hold on to an Activity.
			sInstance = new SoundManager(context.getApplicationContext());
		}
		return sInstance;
	}

	private void load(int resId)
	{
		// SoundPool.load returns the sample id at once and loads in the background; completion is
		// reported to onLoadComplete.
		mSoundMap.put(resId, mSoundPool.load(mContext, resId, 1));
	}

	private boolean isSoundLoaded(int resId)
	{
		return mSoundMap.containsKey(resId);
	}

	public void unload(int resId)
	{
		if (mSoundMap.containsKey(resId))
		{
			// The mapping is removed before unloading, so a later play loads the resource again.
			int soundId = mSoundMap.remove(resId);
			mSoundPool.unload(soundId);
		}
		else
		{
			Log.e(LogKKK.TAG, "sound: " + resId + " is not loaded!");
		}
	}

	public void play(int resId)
	{

		if (isSoundLoaded(resId))
		{
			int soundId = mSoundMap.get(resId);
			mSoundPool.play(soundId, LEFT_VOLUME, RIGHT_VOLUME, STREAM_PRIORITY, MODE_NO_LOOP, PLAYBACK_RATE);
		}
		else
		{
			load(resId);
		}
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
	{
		// Plays whichever sample just finished loading; this is how a first play call becomes
		// audible.
		mSoundPool.play(sampleId, LEFT_VOLUME, RIGHT_VOLUME, STREAM_PRIORITY, MODE_NO_LOOP, PLAYBACK_RATE);
	}

}
