package com.minetra.dailypunch.bean;

/**
 * One ring in the ring picker: its shown name and the URL (or marker) it plays.
 */
public class RingBean {

    private String name;

    private String url;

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

    @Override
    public String toString() {
        return "RingBean{" + "name='" + name + '\'' + ", url='" + url + '\'' + '}';
    }
}
