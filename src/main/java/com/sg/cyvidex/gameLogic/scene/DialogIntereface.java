/*
 * Callbacks the scenes use to reach platform features: event counting, toasts, about, more games,
 * help, exit, music state, vibration and messages.
 */
package com.sg.cyvidex.gameLogic.scene;

public interface DialogIntereface {
    public void getEventCount(String eventId);
    public void getToast(String text , int type);
    public void about();
    public void moreGame();
    public void help();
    public void exit();
    public boolean isMusicEnable();
    public void vibrator(final long[] pattern, final int repeat);
    public void sendMessage(int msg);
}
