package com.velvetec.async;

import android.os.Handler;
import android.os.Looper;

import com.velvetec.net.ApiLevel;

public abstract class LooperAsyncTask<Params, Progress, Result> {

    private Params[] params;

    // Whether the task was last set up on the main thread
    private boolean onMainThread;

    // Whether this task prepared a looper itself and has to quit it
    private boolean ownsLooper = false;

    private Handler handler;

    public LooperAsyncTask() {
        updateMainThreadFlag();
    }

    private void updateMainThreadFlag() {
        onMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final synchronized void execute(Params... args) {
        params = args;
        updateMainThreadFlag();
        ownsLooper = false;
        new Thread("LooperAsyncTask$" + getClass().hashCode()) {
            @Override
            public final void run() {
                final Result result = doInBackground(params);
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        onPostExecute(result);
                    }
                });
            }

            @Override
            public final synchronized void start() {
                if (onMainThread) {
                    handler = new Handler();
                } else if (Looper.myLooper() == null) {
                    Looper.prepare();
                    handler = new Handler();
                    ownsLooper = true;
                    super.start();
                    Looper.loop();
                    return;
                } else {
                    handler = new Handler(Looper.myLooper());
                }
                super.start();
            }
        }.start();
    }

    public abstract Result doInBackground(Params... args);

    public abstract void onPostExecute(Result result);

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        Looper myLooper = Looper.myLooper();
        if (!ownsLooper || myLooper == null) {
            return;
        }
        if (ApiLevel.supportsQuitSafely()) {
            myLooper.quitSafely();
        } else {
            myLooper.quit();
        }
        ownsLooper = false;
    }
}
