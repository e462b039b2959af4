/*
 * Drives a button that counts down and shows the remaining time as mm:ss, ticking once a second
 * through an RxJava interval on the main thread. The duration in milliseconds comes from setTime
 * and is counted from the moment start() is called. pause() saves what is left in SPStaticUtils
 * under "CountDownView_cache_time". The constructor or resume() can read that value back, and
 * stop() or a finished countdown removes it. The isRun flag is static, so every instance shares
 * it.
 */
package com.minetra.dailypunch.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.blankj.utilcode.util.SPStaticUtils;
import com.minetra.dailypunch.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 计时器按钮
 *
 */
public class CountDownView extends AppCompatButton {
    private CallBack callBack;
    String psTxt = "";

    /**
     * Reads the optional finish text from the TimingButton attributes. If a paused time was saved,
     * it is restored and shown, e.g. 90500 ms becomes 90 s, shown as "01:30".
     */
    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.TimingButton);
        psTxt = typedArray.getString(R.styleable.TimingButton_tb_finish_text);
        typedArray.recycle();

        if(SPStaticUtils.contains("CountDownView_cache_time")){
            mTime = SPStaticUtils.getLong("CountDownView_cache_time");
            long sTime = mTime/1000;
            setText(String.format("%02d:%02d",sTime/60,sTime%60));
        }
    }

    /**
     * Static, so it reflects whichever instance last ticked, paused or stopped.
     */
    public static boolean isRun = false;
    /**
     * Remaining duration in milliseconds as of startTime. pause() lowers it by the time spent
     * running.
     */
    private long mTime = 0L;

     /**
      * Remaining time is mTime minus the wall-clock time elapsed since start(), not a tick count,
      * so late ticks do not drift the display. At zero or below it stops ticking, drops the time
      * saved by pause(), fires onFinish, and shows the styled text if one was set.
      */
     private void upView(){
        long aTime = System.currentTimeMillis()-startTime;
        // Example: mTime 60000 with 15200 ms elapsed gives 44800 / 1000 = 44 s, shown as "00:44".
        long sTime = (mTime-aTime)/1000;

        setText(String.format("%02d:%02d",sTime/60,sTime%60));
        isRun = true;
        if(sTime<=0){
            if(loopDisp!=null && !loopDisp.isDisposed()) loopDisp.dispose();
            SPStaticUtils.remove("CountDownView_cache_time");
            if(callBack!=null) callBack.onFinish();
            if(!TextUtils.isEmpty(psTxt)) setText(psTxt);
            isRun = false;
        }
    }

    Disposable loopDisp;
    Consumer loopConsumer = new Consumer<Long>() {
        @Override
        public void accept(Long aLong) throws Exception {
            upView();

        }
    };
    private long startTime = 0L;
    /**
     * Any earlier subscription is disposed first so only one ticker runs. The zero initial delay
     * makes the first tick, and the display update, happen at once.
     */
    public void start(){
        if(loopDisp!=null && !loopDisp.isDisposed()) loopDisp.dispose();
        startTime = System.currentTimeMillis();
        loopDisp = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loopConsumer);
    }

    public void stop(){
        if(loopDisp!=null && !loopDisp.isDisposed()) loopDisp.dispose();
        mTime = 0L;
        isRun = false;
        startTime = 0L;
        SPStaticUtils.remove("CountDownView_cache_time");
        long sTime = mTime/1000;
        setText(String.format("%02d:%02d",sTime/60,sTime%60));
    }

    /**
     * Elapsed time is subtracted only while a ticker is live, so a second pause does not subtract
     * again. Example: 60000 ms paused after 20000 ms saves 40000.
     */
    public void pause(){
        if(loopDisp!=null && !loopDisp.isDisposed()){
            loopDisp.dispose();
            long t = System.currentTimeMillis()-startTime;
            mTime -= t;
            startTime = 0L;
            SPStaticUtils.put("CountDownView_cache_time",mTime);
        }
        long sTime = mTime/1000;
        setText(String.format("%02d:%02d",sTime/60,sTime%60));
        isRun = false;
    }

    public void resume(){
        // Falls back to the in-memory mTime when nothing was saved.
        mTime = SPStaticUtils.getLong("CountDownView_cache_time",mTime);
        start();
    }

    /**
     * Takes milliseconds and only updates the display; start() must be called to begin counting.
     */
    public void setTime(long time){
        mTime = time;
        long sTime = mTime/1000;
        setText(String.format("%02d:%02d",sTime/60,sTime%60));
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isPause(){
        // True before the first start() and after any dispose, which includes finishing, stop()
        // and pause().
        if(loopDisp==null) return true;
        return loopDisp.isDisposed();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pausing on detach stops the ticker and saves the remaining time, which a new instance's
        // constructor picks up.
        pause();
        super.onDetachedFromWindow();
    }

    public interface CallBack{
        void onFinish();
    }
}
