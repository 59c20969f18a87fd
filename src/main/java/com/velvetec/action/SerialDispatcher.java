/*
 * A singleton HandlerThread that runs TimedActions one after another. execute() gives each action
 * the shared pool of 10 threads and posts it to this thread's Looper. The action's run() then
 * waits on this thread for its pool task, so the next posted action starts only when the previous
 * one finishes or times out. shutdown() stops the pool and the Looper and clears the singleton, so
 * the next getInstance() builds and starts a new thread.
 */
package com.velvetec.action;

import android.os.Handler;
import android.os.Looper;

import com.velvetec.net.ApiLevel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialDispatcher extends ActionThread
{
    // Members
    private Handler handler;
    private static SerialDispatcher instance;
    private ExecutorService executor;

    // Methods
    private SerialDispatcher(String name)
    {
        super(name);
        this.executor = Executors.newFixedThreadPool(10);
    }

    /**
     * Created and started lazily. The thread name gets the instance's hashCode appended.
     */
    public static synchronized SerialDispatcher getInstance()
    {
        if (instance == null)
        {
            instance = new SerialDispatcher("SerialDispatcher");
            instance.setName("SerialDispatcher@" + instance.hashCode());
            instance.start();
        }
        return instance;
    }

    public synchronized void execute(TimedAction action)
    {
        if (action != null)
        {
            action.setExecutor(executor);
            if (this.handler == null)
            {
                // The Handler is created lazily. getLooper() waits until the started thread has
                // prepared its Looper.
                this.handler = new Handler(getLooper());
            }
            this.handler.post(action);
        }
    }

    public synchronized void stopDispatching()
    {
        shutdown();
    }

    public synchronized void shutdown()
    {
        if (executor != null)
        {
            try
            {
                // shutdownNow interrupts pool tasks that are running and discards queued ones.
                executor.shutdownNow();
            } catch (Exception e) { }
            executor = null;
        }
        Looper looper = getLooper();
        if (looper != null)
        {
            // On API 18 and higher, quitSafely lets messages that are already due run first.
            // quit() drops every pending message.
            if (ApiLevel.isJellyBeanMr2OrHigher())
            {
                looper.quitSafely();
            }
            else
            {
                looper.quit();
            }
        }
        instance = null;
        System.gc();
    }

    @Override
    public final synchronized void start() {
        try
        {
            super.start();
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }
}
