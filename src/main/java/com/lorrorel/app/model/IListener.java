package com.lorrorel.app.model;

/**
 * Listener interfaces.
 */
public interface IListener {

    /**
     * onTick gets the whole seconds left.
     */
    interface ICountDownTimerListener {
        void onTick(long secondsUntilFinished);

        void onFinish();
    }
}
