package com.minetra.dailypunch.bean;

import com.minetra.dailypunch.db.converter.DBConverter;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TargetClockInBean implements Serializable {
    private static final long serialVersionUID = 3L;

    @Id(autoincrement = true)
    private Long id = null;

    private Long targetId = null;

    private String targetPunchDate = null;

    /**
     * 打卡信息
     */
    private String targetMessage = null;

    @Convert(converter = DBConverter.DATE.class, columnType = Long.class)
    private Date time = null;


    @Generated(hash = 1329368053)
    public TargetClockInBean(Long id, Long targetId, String targetPunchDate,
            String targetMessage, Date time) {
        this.id = id;
        this.targetId = targetId;
        this.targetPunchDate = targetPunchDate;
        this.targetMessage = targetMessage;
        this.time = time;
    }

    public TargetClockInBean(Long targetId, String targetPunchDate, String targetMessage, Date time) {
        this.targetId = targetId;
        this.targetPunchDate = targetPunchDate;
        this.targetMessage = targetMessage;
        this.time = time;
    }

    public TargetClockInBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTargetId() {
        return this.targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getTargetPunchDate() {
        return this.targetPunchDate;
    }

    public void setTargetPunchDate(String targetPunchDate) {
        this.targetPunchDate = targetPunchDate;
    }

    public String getTargetMessage() {
        return this.targetMessage;
    }

    public void setTargetMessage(String targetMessage) {
        this.targetMessage = targetMessage;
    }

    public Date getTime() {
        return this.time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
