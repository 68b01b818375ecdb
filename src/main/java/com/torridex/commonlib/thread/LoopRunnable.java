package com.torridex.commonlib.thread;

/**
 * Calls the loop's onStop on the main thread.
 */
public class LoopRunnable implements Runnable {
    final BackgroundLoop loop;

    public LoopRunnable(BackgroundLoop loop) {
        this.loop = loop;
    }

    @Override
    public void run() {
        loop.onStop();
    }
}
