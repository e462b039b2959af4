package com.minetra.dailypunch.bean;

/**
 * The chosen ring. getInstance() holds the current choice for the picker; a plain instance is
 * posted on EventBus to tell the countdown which ring to play.
 */
public class RingSelectItem {

    private static final RingSelectItem sInstance = new RingSelectItem();

    private int ringPager;

    private String name;

    private String url;

    public static RingSelectItem getInstance() {
        return sInstance;
    }

    public void setRingPager(int ringPager) {
        this.ringPager = ringPager;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
