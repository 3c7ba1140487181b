package com.liaoliao.cccandroid;

/** A Runnable that carries one value, m1, into its run(). */
public abstract class RunnableEx implements Runnable {
    public Object m1;

    public RunnableEx(Object arg) {
        m1 = arg;
    }
}
