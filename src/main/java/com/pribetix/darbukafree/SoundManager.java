/*
 * Loads raw sound resources into a SoundPool and plays them by keys the caller chooses, at the
 * music stream's current volume. initSounds must run before addSound or play, because it creates
 * the pool and map; cleanup releases the pool, so initSounds is needed again afterwards.
 */
package com.pribetix.darbukafree;

import java.util.HashMap;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Holds the raw sounds under their keys in a SoundPool on the music stream.
 */
public class SoundManager {

	SoundPool mSoundPool;
	private HashMap<Integer, Integer> mSoundPoolMap;
	private AudioManager mAudioManager;
	private Context mContext;

	public void initSounds(Context theContext) {
		mContext = theContext;
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}

	public void addSound(int index, int soundID) {
		mSoundPoolMap.put(index, mSoundPool.load(mContext, soundID, 1));
	}

	public void playSound(int index) {
		play(index, 0);
	}

	public void playLoopedSound(int index) {
		play(index, -1);
	}

	private void play(int index, int loop) {
		// Volume is the current level over the maximum, e.g. 7 of 15 gives about 0.47, used for
		// both channels.
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// An unknown key gives null from the map and throws when unboxed; loop -1 repeats until
		// stopped, 0 plays once.
		mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, loop, 1f);
	}

	public void cleanup() {
		mSoundPool.release();
		mSoundPoolMap.clear();
	}
}
