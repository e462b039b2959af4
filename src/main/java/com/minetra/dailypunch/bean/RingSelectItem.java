package com.minetra.dailypunch.bean;

/**
 * The chosen ring. getInstance() holds the current choice for the picker; a plain instance is
 * posted on EventBus to tell the countdown which ring to play.
 */
public class RingSelectItem extends RingBean {

    private static final RingSelectItem sInstance = new RingSelectItem();

    private int ringPager;

    public static RingSelectItem getInstance() {
        return sInstance;
    }

    public void setRingPager(int ringPager) {
        this.ringPager = ringPager;
    }
}
