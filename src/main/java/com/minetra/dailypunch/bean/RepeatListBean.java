/*
 * Wraps the weekday list so that Gson and Java serialization each handle it as one object.
 * Equality and hash follow the list, so a bean read back from its JSON text equals the one that
 * was stored.
 */
package com.minetra.dailypunch.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The weekdays a target repeats on. Stored in one TEXT column through TargetBean.PunchRepeatDays.
 */
public class RepeatListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<WeekDayBean> list;

    public RepeatListBean(List<WeekDayBean> list) {
        this.list = list;
    }

    public List<WeekDayBean> getList() {
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RepeatListBean)) return false;
        RepeatListBean that = (RepeatListBean) o;
        // Two null lists count as equal. Otherwise List.equals compares element by element through
        // WeekDayBean.equals.
        return list == null ? that.list == null : list.equals(that.list);
    }

    @Override
    public int hashCode() {
        return list == null ? 0 : list.hashCode();
    }

    @Override
    public String toString() {
        return "RepeatListBean{" + "list=" + list + '}';
    }
}
