/*
 * Process-wide countdown holder: startTimer runs an Android CountDownTimer that ticks once per
 * second, passes each remaining-millisecond value to the registered TimerCallback and caches it
 * for availableTime. setTimerCallback has to be called before startTimer, because onTick and
 * onFinish call mCallBack without a null check.
 */
package com.telbeza.testzapp.component;

import android.os.CountDownTimer;

public class Timer {
    private static Timer instance;
    private long mAvailableTime;

    private CountDownTimer quizTimer;
    private TimerCallback mCallBack;

    private Timer(){
    }

    public static Timer getInstance(){
        if(instance == null){
            instance = new Timer();
        }

        return instance;
    }

    public interface TimerCallback{

        void setTime(long time);
        void onTimerFinish();
    }

    public void setTimerCallback(TimerCallback mCallBack){
        this.mCallBack = mCallBack;
    }

    /**
     * @param availableTime Available time in milliseconds
     */
    public void startTimer(int availableTime){
        quizTimer = new CountDownTimer(availableTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCallBack.setTime(millisUntilFinished);
                mAvailableTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                mCallBack.onTimerFinish();
            }
        }.start();
    }

    /**
     * Cancels the running timer, if any.
     */
    public void stopTimer(){
        // Only a cancelled timer is cleared; after a natural finish quizTimer stays set, so
        // isTimerOn still returns true.
        if(quizTimer != null){
            quizTimer.cancel();
            quizTimer = null;
        }
    }

    public boolean isTimerOn(){
        return quizTimer != null;
    }

    public int availableTime(){
        // Remaining milliseconds as of the last tick, not the current instant, narrowed to int.
        return (int)mAvailableTime;
    }

}
