/*
 * A HandlerThread base that takes only a thread name.
 */
package com.velvetec.action;

import android.os.HandlerThread;

public abstract class ActionThread extends HandlerThread
{
    public ActionThread(String name)
    {
        super(name);
    }
}
