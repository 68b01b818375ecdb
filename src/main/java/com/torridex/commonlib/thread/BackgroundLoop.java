/*
 * Runs the subclass's runLoop on a LoopThread, with state tracking stopped (0), started (1) and
 * stop requested (2). start() stops a running loop, calls onStart and then launches a new thread.
 * stop() sets 2 and blocks on lock until another thread moves state off 2 and notifies lock. The
 * handler and runnable let subclass work be posted back, and stop removes any still-pending
 * runnable.
 */
package com.torridex.commonlib.thread;

import android.os.Handler;

public abstract class BackgroundLoop {
    protected Object lock = new Object();
    protected volatile int state = 0; //0 - stopped, 1 - started, 2 - stop requested
    protected Thread thread = null;
    /**
     * The no-arg Handler binds to the looper of the constructing thread, so a subclass must be
     * created on a thread that has one.
     */
    protected Handler handler = new Handler();

    protected abstract void runLoop();

    protected void onStart() {
    }

    protected void onStop() {
    }

    protected Runnable runnable = new LoopRunnable(this);

    public void start() {
        if (state == 1) { //already start
            stop(); //stop first
        }
        // onStart runs before the thread starts. If thread.start throws, state stays 0 even though
        // onStart has already run.
        state = 0;
        onStart();
        thread = new LoopThread(this);
        try {
            thread.start();
            state = 1; //started
        } catch (Exception e) {

        }
    }

    public void stop() {
        synchronized (lock) {
            if (state != 0) {
                handler.removeCallbacks(runnable); //drop any pending posted runnable
                try {
                    // request stop and wait until the loop acknowledges it
                    state = 2;
                    // The loop re-checks after each wake, so a spurious wakeup does not end the
                    // wait early. When state is already 0, stop returns without waiting.
                    while (state == 2) {
                        lock.wait();
                    }
                } catch (Exception e) {

                }
                // state is forced to 0 even if the wait was interrupted, which lets a later
                // start() proceed.
                state = 0;
                thread = null;
            }
        }
    }
}
