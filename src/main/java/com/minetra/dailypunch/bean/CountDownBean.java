/*
 * Holds one row of the CountDownBean table as a greenDAO entity. It has an auto-assigned key, text
 * fields for when and for what a countdown ran, and integer fields for its duration and running
 * totals. The class only carries values: nothing here computes the totals, the daily average or
 * the today-counts, so whoever builds the bean fills them before it is stored. greenDAO's
 * generated DAOs build entities from rows through the all-field constructor in column order and
 * fill fields through the setters, as the two DAOs later in this document do for their own beans.
 */
package com.minetra.dailypunch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One finished countdown: when it ran, how long (minutes) and for which target name.
 */
@Entity
public class CountDownBean {

    /**
     * Boxed so that null can mean not yet stored. On insert greenDAO leaves a null key unbound and
     * writes the new row id back into the bean, and AUTOINCREMENT stops SQLite from reusing the
     * ids of deleted rows.
     */
    @Id(autoincrement = true)
    private Long id;

    private String createTime;
    private String createDate;
    /**
     * The int fields can't hold null, so an unset one reads as 0. greenDAO declares int columns
     * INTEGER NOT NULL, as UserInfoBeanDao shows for its own int fields.
     */
    private int totalDuration;
    private int totalTimeCount;
    private int averageDurationOfDay;
    private int durationToday;
    private int timeCountToday;
    private int duration;
    private String info;
    private String name;
    private String iconId;
    private String value;
    private String color;

    /**
     * Parameter order follows field order, and the DAO relies on that order when it builds a bean
     * from a cursor row, so adding or moving a field means changing both together.
     */
    public CountDownBean(Long id, String createTime, String createDate, int totalDuration,
            int totalTimeCount, int averageDurationOfDay, int durationToday, int timeCountToday,
            int duration, String info, String name, String iconId, String value, String color) {
        this.id = id;
        this.createTime = createTime;
        this.createDate = createDate;
        this.totalDuration = totalDuration;
        this.totalTimeCount = totalTimeCount;
        this.averageDurationOfDay = averageDurationOfDay;
        this.durationToday = durationToday;
        this.timeCountToday = timeCountToday;
        this.duration = duration;
        this.info = info;
        this.name = name;
        this.iconId = iconId;
        this.value = value;
        this.color = color;
    }

    /**
     * Leaves id null and every int at 0, so a bean built here is inserted as a new row.
     */
    public CountDownBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getTotalDuration() {
        return this.totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getTotalTimeCount() {
        return this.totalTimeCount;
    }

    public void setTotalTimeCount(int totalTimeCount) {
        this.totalTimeCount = totalTimeCount;
    }

    public int getAverageDurationOfDay() {
        return this.averageDurationOfDay;
    }

    public void setAverageDurationOfDay(int averageDurationOfDay) {
        this.averageDurationOfDay = averageDurationOfDay;
    }

    public int getDurationToday() {
        return this.durationToday;
    }

    public void setDurationToday(int durationToday) {
        this.durationToday = durationToday;
    }

    public int getTimeCountToday() {
        return this.timeCountToday;
    }

    public void setTimeCountToday(int timeCountToday) {
        this.timeCountToday = timeCountToday;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconId() {
        return this.iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
