package com.torridex.commonlib.thread;

/**
 * Runs the loop off the main thread, acknowledges a pending stop request, then posts onStop to
 * the main thread.
 */
public class LoopThread extends Thread {
    final BackgroundLoop loop;

    public LoopThread(BackgroundLoop loop) {
        this.loop = loop;
    }

    @Override
    public void run() {
        loop.runLoop();
        synchronized (loop.lock) {
            if (loop.state == 2) {
                // stop() is waiting: let it go on, and onStop is not posted
                loop.state = 0;
                loop.lock.notifyAll();
                return;
            }
            loop.state = 0;
        }
        loop.handler.post(loop.runnable);
    }
}
