package com.renvibex.utils.sounds;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide sound player. Sounds are registered under ids the caller picks and played back by
 * those ids. initSounds must run before any add or play call, since the pool and the map are
 * created there.
 */
public class SoundPoolManager {
	public static final int LOOP_INFINITE = -1;
	public static final int LOOP_FINITE = 0;
	public static final int NB_SOUNDS_IN_THE_SAME_TIME = 10;
	
	private SoundPool soundPool;
	private ConcurrentHashMap<Integer, Integer> soundPoolMap;
	private AudioManager mAudioManager;
	private Context context;

	private static SoundPoolManager instance = null;

	/**
	 * The context is stored only on the first call. Later calls return the same instance and
	 * ignore their argument.
	 */
	public static SoundPoolManager getInstance(Activity context) {
		if (instance == null) {
			instance = new SoundPoolManager();
			instance.context = context;
		}
		return instance;
	}

	private SoundPoolManager() {
	}

	/**Create a new SoundPool, with [NB_SOUNDS_IN_THE_SAME_TIME] available (maximum) in the same time
	 * **/
	public void initSounds() {
		soundPool = new SoundPool(NB_SOUNDS_IN_THE_SAME_TIME, AudioManager.STREAM_MUSIC, 0);
		// Filled by the loading task's thread and read by the players' threads.
		soundPoolMap = new ConcurrentHashMap<Integer, Integer>();
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		
	}

	/**ID is a sound ID you'll remember, RES is its sound resource id
	 * **/
	public void addSound(int ID, int RES) {
		// Loading runs on a background task, so a sound may not be playable right after this
		// returns.
		new LoadApkSoundTask().execute(new ApkSound[]{new ApkSound(ID,RES)});
	}

	public void addSound(ApkSound sound) {
		new LoadApkSoundTask().execute(new ApkSound[]{sound});
	}

	public void addSounds(ApkSound[] sounds) {
		new LoadApkSoundTask().execute(sounds);
	}

	/**Play the sound a single time
	 * **/
	public int playSound(int SoundID) {
		return playSound(SoundID, LOOP_FINITE);
	}
	
	/**Play the sound a single time
	 * @param VOLUME 0 to 1 (0.5 = 50%)
	 * **/
	public int playSound(int SoundID,float VOLUME) {
		return playSound(SoundID, LOOP_FINITE, VOLUME);
	}
	
	public void stopSound(int SoundID) {
		// SoundPool expects here the stream id returned by play, not the id the sound was
		// registered under. The same applies to resume and pause.
		soundPool.stop(SoundID);
	}

	public void resumeSound(int SoundID) {
		
		soundPool.resume(SoundID);
	}
	
	public void pauseSound(int SoundID) {
		soundPool.pause(SoundID);
	}

	public int size() {
		return soundPoolMap.size();
	}
	
	public int playRandomSound() {
		// Picks id 0, 1 or 2 with equal chance, so sounds must be registered under those ids.
		int index = (int) (Math.random()*3);
		return playSound(index, LOOP_FINITE);
	}

	/**Play the sound at the current music stream volume
	 * @param LOOP -1 LOOP, else LOOP as many time as it's specified
	 * **/
	public int playSound(int SoundID,int LOOP) {
		return playSound(SoundID,LOOP,mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
	
	/**Play the sound
	 * @param LOOP -1 LOOP, else LOOP as many time as it's specified
	 * @param VOLUME 0 to 1 (0.5 = 50%)
	 * **/
	public int playSound(int SoundID,int LOOP,float VOLUME) {
		float leftVolume = VOLUME;
		float rightVolume = VOLUME;

		int priority = 1;// Pas d'importance sur ce paramètre
		float rate = 1.0f;// 1.0 = L'intervalle normal de lecture

		// An unregistered id makes the map return null, which fails on unboxing. That failure, and
		// any other, returns -1 instead of a stream id.
		try {
			return soundPool
					.play(soundPoolMap.get(SoundID), leftVolume, rightVolume, priority,
							LOOP, rate);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	public void release()
	{
		soundPool.release();
	}

	private class LoadApkSoundTask extends AsyncTask<ApkSound, Void, Boolean> {
		@Override
		protected Boolean doInBackground(ApkSound... apkSounds) 
		{
			try {
				// A failure stops the rest of the batch; sounds loaded earlier in it stay
				// registered.
				for (ApkSound apkSound : apkSounds) {
					// Stores the pool's own sample id under the caller's id.
					soundPoolMap.put(apkSound.getId(),
							soundPool.load(context, apkSound.getResource(), 1));
				}
			} 
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}
}
