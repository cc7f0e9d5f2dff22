package com.meituan.passport;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * Keeps its own changed flag and obs list in place of Observable's state. Every override must use
 * these fields, because the superclass methods track separate state.
 */
public final class LoginStateObservable extends Observable {
    public boolean changed = false;
    public final Vector<Observer> obs = new Vector<Observer>();
    public volatile static LoginStateObservable instance;
    
    public static LoginStateObservable getInstance(){
        if(instance == null){
            synchronized (LoginStateObservable.class){
                if(instance == null){
                    instance = new LoginStateObservable();
                }
            }
        }
        return instance;
    }
    
    @Override
    public synchronized void addObserver(Observer o) {
        if (o == null) {
            throw new NullPointerException();
        }
        // Adding the same observer twice has no effect.
        if (!obs.contains(o)) {
            obs.addElement(o);
        }
    }

    @Override
    public synchronized void clearChanged() {
        changed = false;
    }
    
    @Override
    public synchronized int countObservers() {
        return obs.size();
    }
    
    @Override
    public synchronized void deleteObserver(Observer o) {
        obs.removeElement(o);
    }
    
    @Override
    public synchronized void deleteObservers() {
        obs.removeAllElements();
    }
    
    @Override
    public synchronized boolean hasChanged() {
        return changed;
    }
    
    /**
     * The no-argument form passes null as arg.
     */
    @Override
    public void notifyObservers() {
        notifyObservers(null);
    }
    
    @Override
    public synchronized void setChanged() {
        changed = true;
    }
    
    @Override
    public void notifyObservers(final Object arg) {
        /*
         * a temporary array buffer, used as a snapshot of the state of
         * current Observers.
         */
        final Object[] arrLocal;
        
        synchronized (this) {
            /*
             * We don't want the Observer doing callbacks into arbitrary
             * code while holding its own Monitor.
             * The code where we extract each Observable from
             * the Vector and store the state of the Observer
             * needs synchronization, but notifying observers
             * does not (should not).  The worst result of any
             * potential race-condition here is that:
             * 1) a newly-added Observer will miss a
             *   notification in progress
             * 2) a recently unregistered Observer will be
             *   wrongly notified when it doesn't care
             */
            if (!changed)
                return;
            arrLocal = obs.toArray();
            clearChanged();
        }
        
        // Walks from the last added observer to the first. Each update runs on its own thread, so
        // the delivery order is not guaranteed.
        for (int i = arrLocal.length - 1; i >= 0; i--) {
            final int idx = i;
            // A new thread is started per observer per notification. update never runs on the
            // caller's thread, and a slow observer does not hold up the others.
            JarvisExecutors.newThread(new Runnable() {
                @Override
                public void run() {
                    ((Observer) arrLocal[idx]).update(LoginStateObservable.this, arg);
                }
            }, "i").start();
        }
    }

}
