/*
 * Describes one punch target as a greenDAO entity: scheduling text such as dates, times, period
 * and repeat mode, a set of running counters, and two collection fields that each live in a single
 * TEXT column. The nested converters do that packing: PunchRepeatDays turns the RepeatListBean
 * into JSON text and back, and PunchDates does the same for the list of punched days. Because the
 * whole bean is also Java-serialized into intents and bundles, every field type it holds,
 * including RepeatListBean and WeekDayBean, is Serializable. The bean computes nothing itself;
 * counters and dates change only through the setters and through the list that getPunchDates
 * returns.
 */
package com.minetra.dailypunch.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * A punch target. It travels as an intent extra and in argument bundles, hence Serializable.
 */
@Entity
public class TargetBean implements Serializable {
    /**
     * Fixed so that serialized forms keep matching the class as fields are added. While the UID
     * agrees, Java serialization drops unknown fields and leaves new ones at their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until the first insert, when greenDAO writes the new row id back. A preset from the
     * two-argument constructor therefore has no row yet.
     */
    @Id(autoincrement = true)
    private Long id;

    private String name;
    private String category;
    private int iconId;
    private String iconName;
    private String createTime;
    private int type;
    private String punchProcess;
    private String period;
    private String info;
    private String targetStartDate;
    private String targetEndDate;
    private String remindTime;
    private String punchStartTime;
    private String punchEndTime;
    private String processType = "0"; // a new target is in progress
    /**
     * The counters are primitive ints, so a new bean starts them at 0. Nothing in this class keeps
     * them in step with punchDates or with one another.
     */
    private int punchCount;
    private int punchCountThisWeek;
    private int distanceTargetPunchCount;
    private int serialPunchCount;
    private int bestSerialPunchCount;
    /**
     * The weekdays the target repeats on, stored as JSON text.
     */
    @Convert(converter = PunchRepeatDays.class, columnType = String.class)
    private RepeatListBean repeatListBean;
    /**
     * Held as text, unlike the int counts around it.
     */
    private String punchRepeatDayCount;
    private String repeatMode;
    private int punchWeekAmount;
    private int punchTotalAmount;
    private int distanceTargetAmount;
    /**
     * The days punched (yyyy-MM-dd), stored as JSON text. Starts empty, never null.
     */
    @Convert(converter = PunchDates.class, columnType = String.class)
    private List<String> punchDates = new ArrayList<>();

    /**
     * greenDAO uses this to build a bean from a row, in column order. It overwrites the field
     * defaults, so a NULL column gives a null processType. A NULL punchDates list is also stored
     * here, and getPunchDates swaps it for an empty one.
     */
    public TargetBean(Long id, String name, String category, int iconId, String iconName,
            String createTime, int type, String punchProcess, String period, String info,
            String targetStartDate, String targetEndDate, String remindTime, String punchStartTime,
            String punchEndTime, String processType, int punchCount, int punchCountThisWeek,
            int distanceTargetPunchCount, int serialPunchCount, int bestSerialPunchCount,
            RepeatListBean repeatListBean, String punchRepeatDayCount, String repeatMode,
            int punchWeekAmount, int punchTotalAmount, int distanceTargetAmount,
            List<String> punchDates) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.iconId = iconId;
        this.iconName = iconName;
        this.createTime = createTime;
        this.type = type;
        this.punchProcess = punchProcess;
        this.period = period;
        this.info = info;
        this.targetStartDate = targetStartDate;
        this.targetEndDate = targetEndDate;
        this.remindTime = remindTime;
        this.punchStartTime = punchStartTime;
        this.punchEndTime = punchEndTime;
        this.processType = processType;
        this.punchCount = punchCount;
        this.punchCountThisWeek = punchCountThisWeek;
        this.distanceTargetPunchCount = distanceTargetPunchCount;
        this.serialPunchCount = serialPunchCount;
        this.bestSerialPunchCount = bestSerialPunchCount;
        this.repeatListBean = repeatListBean;
        this.punchRepeatDayCount = punchRepeatDayCount;
        this.repeatMode = repeatMode;
        this.punchWeekAmount = punchWeekAmount;
        this.punchTotalAmount = punchTotalAmount;
        this.distanceTargetAmount = distanceTargetAmount;
        this.punchDates = punchDates;
    }

    /**
     * Keeps all field defaults: processType "0", an empty mutable punchDates, id null and counters
     * at 0.
     */
    public TargetBean() {
    }

    /**
     * A preset shown in the target picker: just a name and its icon.
     */
    public TargetBean(String name, String iconName) {
        // Sets only the two given values. iconId stays 0, category stays null, and the rest keep
        // the defaults of the no-argument constructor.
        this.name = name;
        this.iconName = iconName;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getIconId() {
        return this.iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getIconName() {
        return this.iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPunchProcess() {
        return this.punchProcess;
    }

    public void setPunchProcess(String punchProcess) {
        this.punchProcess = punchProcess;
    }

    public String getPeriod() {
        return this.period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTargetStartDate() {
        return this.targetStartDate;
    }

    public void setTargetStartDate(String targetStartDate) {
        this.targetStartDate = targetStartDate;
    }

    public String getTargetEndDate() {
        return this.targetEndDate;
    }

    public void setTargetEndDate(String targetEndDate) {
        this.targetEndDate = targetEndDate;
    }

    public String getRemindTime() {
        return this.remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getPunchStartTime() {
        return this.punchStartTime;
    }

    public void setPunchStartTime(String punchStartTime) {
        this.punchStartTime = punchStartTime;
    }

    public String getPunchEndTime() {
        return this.punchEndTime;
    }

    public void setPunchEndTime(String punchEndTime) {
        this.punchEndTime = punchEndTime;
    }

    public String getProcessType() {
        return this.processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public int getPunchCount() {
        return this.punchCount;
    }

    public void setPunchCount(int punchCount) {
        this.punchCount = punchCount;
    }

    public int getPunchCountThisWeek() {
        return this.punchCountThisWeek;
    }

    public void setPunchCountThisWeek(int punchCountThisWeek) {
        this.punchCountThisWeek = punchCountThisWeek;
    }

    public int getDistanceTargetPunchCount() {
        return this.distanceTargetPunchCount;
    }

    public void setDistanceTargetPunchCount(int distanceTargetPunchCount) {
        this.distanceTargetPunchCount = distanceTargetPunchCount;
    }

    public int getSerialPunchCount() {
        return this.serialPunchCount;
    }

    public void setSerialPunchCount(int serialPunchCount) {
        this.serialPunchCount = serialPunchCount;
    }

    public int getBestSerialPunchCount() {
        return this.bestSerialPunchCount;
    }

    public void setBestSerialPunchCount(int bestSerialPunchCount) {
        this.bestSerialPunchCount = bestSerialPunchCount;
    }

    public RepeatListBean getRepeatListBean() {
        return this.repeatListBean;
    }

    /**
     * Stores the given object itself, so later changes to its list also change what this bean
     * saves.
     */
    public void setRepeatListBean(RepeatListBean repeatListBean) {
        this.repeatListBean = repeatListBean;
    }

    public String getPunchRepeatDayCount() {
        return this.punchRepeatDayCount;
    }

    public void setPunchRepeatDayCount(String punchRepeatDayCount) {
        this.punchRepeatDayCount = punchRepeatDayCount;
    }

    public String getRepeatMode() {
        return this.repeatMode;
    }

    public void setRepeatMode(String repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getPunchWeekAmount() {
        return this.punchWeekAmount;
    }

    public void setPunchWeekAmount(int punchWeekAmount) {
        this.punchWeekAmount = punchWeekAmount;
    }

    public int getPunchTotalAmount() {
        return this.punchTotalAmount;
    }

    public void setPunchTotalAmount(int punchTotalAmount) {
        this.punchTotalAmount = punchTotalAmount;
    }

    public int getDistanceTargetAmount() {
        return this.distanceTargetAmount;
    }

    public void setDistanceTargetAmount(int distanceTargetAmount) {
        this.distanceTargetAmount = distanceTargetAmount;
    }

    public List<String> getPunchDates() {
        // A row whose column is NULL reads back as null; callers add to the list, so it is
        // replaced by an empty one here.
        if (this.punchDates == null) {
            this.punchDates = new ArrayList<>();
        }
        // Returns the live list, not a copy. Adding a day changes this bean, and the change
        // reaches the database only when the bean is written back through its DAO.
        return this.punchDates;
    }

    /**
     * Accepts null; the next getPunchDates call replaces it with an empty list.
     */
    public void setPunchDates(List<String> punchDates) {
        this.punchDates = punchDates;
    }

    @Override
    public String toString() {
        // Nested values print through their own toString, so the repeat days show each weekday's
        // name and checked flag.
        return "TargetBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", category='" + category + '\'' +
                ", iconId=" + iconId +
                ", iconName='" + iconName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", type=" + type +
                ", punchProcess='" + punchProcess + '\'' +
                ", period='" + period + '\'' +
                ", info='" + info + '\'' +
                ", targetStartDate='" + targetStartDate + '\'' +
                ", targetEndDate='" + targetEndDate + '\'' +
                ", remindTime='" + remindTime + '\'' +
                ", punchStartTime='" + punchStartTime + '\'' +
                ", punchEndTime='" + punchEndTime + '\'' +
                ", processType='" + processType + '\'' +
                ", punchCount=" + punchCount +
                ", punchCountThisWeek=" + punchCountThisWeek +
                ", distanceTargetPunchCount=" + distanceTargetPunchCount +
                ", serialPunchCount=" + serialPunchCount +
                ", bestSerialPunchCount=" + bestSerialPunchCount +
                ", repeatListBean=" + repeatListBean +
                ", punchRepeatDayCount='" + punchRepeatDayCount + '\'' +
                ", repeatMode='" + repeatMode + '\'' +
                ", punchWeekAmount=" + punchWeekAmount +
                ", punchTotalAmount=" + punchTotalAmount +
                ", distanceTargetAmount=" + distanceTargetAmount +
                ", punchDates=" + punchDates +
                '}';
    }

    /**
     * Stores the RepeatListBean as JSON text and reads it back.
     */
    public static class PunchRepeatDays implements PropertyConverter<RepeatListBean, String> {
        /**
         * Each converter instance has one Gson, reused for every value it converts.
         */
        private final Gson gson = new Gson();

        @Override
        public RepeatListBean convertToEntityProperty(String databaseValue) {
            // Reads JSON keyed by Java field names: an object with a list key that holds objects
            // with name and checked keys. After renaming any of those fields, stored rows no
            // longer fill the renamed field, which then reads as null or false. Gson returns null
            // for a null string.
            return gson.fromJson(databaseValue, RepeatListBean.class);
        }

        @Override
        public String convertToDatabaseValue(RepeatListBean entityProperty) {
            // Writes the object's fields by name, so a repeat list of two days becomes one JSON
            // object holding a two-element array under list.
            return gson.toJson(entityProperty);
        }
    }

    /**
     * Stores the list of punch dates as a JSON array and reads it back as a mutable list.
     */
    public static class PunchDates implements PropertyConverter<List<String>, String> {
        private final Gson gson = new Gson();

        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds a mutable
            // ArrayList of String that callers can add to. A null input gives null.
            return gson.fromJson(databaseValue, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            // Writes the list as a JSON array in list order. Duplicates are kept, so a day added
            // twice is stored twice, and an empty list becomes an empty array.
            return gson.toJson(entityProperty);
        }
    }
}
