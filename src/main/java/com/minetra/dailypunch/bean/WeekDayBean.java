/*
 * Carries one weekday name and whether it is selected. Value equality on both fields lets
 * RepeatListBean compare whole weeks, and Gson stores the bean under its two field names.
 */
package com.minetra.dailypunch.bean;

import java.io.Serializable;

/**
 * One weekday of a target's repeat list. The names are 周一 … 周日, the same strings
 * DateUtils.getWeekOfDate returns.
 */
public class WeekDayBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    private boolean checked;

    public WeekDayBean(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WeekDayBean)) return false;
        WeekDayBean that = (WeekDayBean) o;
        // The same name with a different checked flag is not equal, so toggling a day changes the
        // equality of the enclosing RepeatListBean.
        return checked == that.checked && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        // Combines the two fields that equals uses, so equal beans always hash alike.
        return 31 * (name == null ? 0 : name.hashCode()) + (checked ? 1 : 0);
    }

    @Override
    public String toString() {
        return "WeekDayBean{" + "name='" + name + '\'' + ", checked=" + checked + '}';
    }
}
