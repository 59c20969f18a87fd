/*
 * A Runnable wrapper that runs perform() on an ExecutorService and waits a bounded time for it. A
 * caller, such as SerialDispatcher.execute, must set the executor first. run() then submits the
 * cached Callable and blocks the calling thread for up to timeoutMillis. Subclasses supply
 * perform(), and the builder-style setters configure name, timeout and params.
 */
package com.velvetec.action;

import android.text.TextUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TimedAction<Params> implements Runnable
{
    // Members
    protected Params[] params;
    private static String TAG = "FluxAction";
    protected Callable<ActionResult> callable;
    protected String name;
    protected int timeoutMillis;
    protected ExecutorService executor;

    // Constructors
    @SafeVarargs
    public TimedAction(Params... params)
    {
        this.name = "NoName";
        // The default timeout is 30000 ms.
        this.timeoutMillis = 30000;
        setParams(params);
    }

    /**
     * Rejects zero and negative values, so a timeout passed to Future.get is always positive.
     */
    public TimedAction<Params> setTimeout(int timeoutMillis)
    {
        if (timeoutMillis <= 0)
        {
            throw new IllegalArgumentException("Action timeout must be greater than 0");
        }
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public TimedAction<Params> setName(String name)
    {
        if (TextUtils.isEmpty(name))
        {
            throw new IllegalArgumentException("Action name can not null or empty");
        }
        this.name = name;
        return this;
    }

    public TimedAction setParams(Params... params)
    {
        this.params = params;
        return this;
    }

    public void setExecutor(ExecutorService executor)
    {
        this.executor = executor;
    }

    public abstract ActionResult perform();

    /**
     * Built once and reused, so every run submits the same Callable, and that Callable calls
     * perform().
     */
    public Callable<ActionResult> getCallable()
    {
        if (this.callable == null)
        {
            this.callable = new Callable<ActionResult>()
            {
                @Override
                public ActionResult call()
                {
                    return perform();
                }
            };
        }
        return this.callable;
    }

    public String getName()
    {
        // Without a real name, the hashCode makes the name distinguishable. For example, hashCode
        // 12345 gives "NoName@12345". The comparison ignores case, so a name set to "noname" also
        // gets the suffix.
        return this.name.equalsIgnoreCase("NoName") ? this.name + "@" + hashCode() : name;
    }

    public int getTimeout()
    {
        return this.timeoutMillis;
    }

    @Override
    public final synchronized void run()
    {
        try
        {
            Future<ActionResult> future = this.executor.submit(getCallable());
            try
            {
                // Wait for callable to finish
                future.get((long) getTimeout(), TimeUnit.MILLISECONDS);
                toString();
            }
            catch (TimeoutException e)
            {
                toString();
            }
            catch (Exception e)
            {
                toString();
                e.getMessage();
            }
        }
        catch (Exception e)
        {

        }

    }

    @Override
    public String toString()
    {
        return "Action " + getName();
    }

    /**
     * An empty result type returned by perform().
     */
    public static class ActionResult {
    }
}
