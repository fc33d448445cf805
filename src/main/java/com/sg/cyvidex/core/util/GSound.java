package com.sg.cyvidex.core.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Sound effects and background music (files at the asset root, e.g. "sure.ogg", "bgm_menu.ogg").
 */
public class GSound {
	/**
	 * Both flags start false, so sound and music play until silenced.
	 */
	private static boolean musicSilence, soundSilence;
	private static Music music;

	public static void playSound(String file) {
		if (!soundSilence) {
			GAssetsManager.get(file, Sound.class, null).play();
		}
	}

	/** Selects the track, stopping the previous one. */
	public static void initMusic(String file) {
		Music m = GAssetsManager.get(file, Music.class, null);
		// Selecting the playing track again keeps its position; only a different track stops the
		// old one.
		if (music != null && music != m) {
			music.stop();
		}
		music = m;
	}

	/** Plays (or resumes) the current track, looping. */
	public static void playMusic() {
		if (music != null && !musicSilence) {
			music.setLooping(true);
			music.play();
		}
	}

	public static void pause() {
		if (music != null) {
			music.pause();
		}
	}

	public static void resume() {
		// Goes through playMusic, so resuming never starts a silenced track.
		playMusic();
	}

	public static void stopMusic() {
		if (music != null) {
			music.stop();
		}
	}

	public static void setMusicSilence(boolean silence) {
		musicSilence = silence;
		if (silence) {
			// Pauses rather than stops, so unsilencing continues from the same point.
			pause();
		} else {
			playMusic();
		}
	}

	public static void setSoundSilence(boolean silence) {
		soundSilence = silence;
	}
}
