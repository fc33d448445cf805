/*
 * Implements the game's dialog interface by forwarding each request to MainActivity's static
 * helpers, which run them on the main thread. getToast stores its text and duration in static
 * fields before requesting the toast, because MainActivity.Toast reads them from there.
 */
package com.sg.cyvidex;

import android.util.Log;

import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.gameLogic.scene.DialogIntereface;

public class NoticeDilog implements DialogIntereface {
	/**
	 * Dialog ids passed to MainActivity.getDialog, which shows the dialog for each on the UI thread.
	 */
	final int DIALOG_ABOUT=0;
	final int DIALOG_EXIT=4;
	final int DIALOG_HELP=1;
	final int DIALOG_MUSIC=3;
	final int DIALOG_SEND=2;
	final int DIALOG_TOAST=5;
	static String sendInfo;
	static String toastInfo;
	static int time;
	@Override
	public void about() {
		Log.i("zx","about");
		MainActivity.getDialog(DIALOG_ABOUT);

	}

	@Override
	public void exit() {
		MainActivity.getDialog(DIALOG_EXIT);

	}

	@Override
	public void help() {
		MainActivity.getDialog(DIALOG_HELP);

	}

	@Override
	public void getEventCount(String count) {

	}

	@Override
	public boolean isMusicEnable() {

		return false;
	}

	@Override
	public void moreGame() {
		
	}

	@Override
	public void sendMessage(int i) {
		// The index picks a pay code from GMessage.payCode, and MainActivity.sendMessage places
		// the order for it.
		MainActivity.sendMessage(GMessage.payCode[i]);

	}

	@Override
	public void vibrator(long[] pattern, int repeat) {
		MainActivity.me.getVibrator().vibrate(pattern, repeat);

	}
	
	@Override
	public void getToast(String info, int time) {
		
		// These must be set before the request, since the toast reads them when the posted task
		// runs.
		toastInfo=info;
		NoticeDilog.time=time;
		MainActivity.getDialog(DIALOG_TOAST);
	}

}
