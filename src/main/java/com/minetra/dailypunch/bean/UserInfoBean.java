package com.minetra.dailypunch.bean;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 用户信息的封装类
 *
 */
@Entity
public class UserInfoBean implements Serializable {

    private static final long serialVersionUID = 2;

    @Id(autoincrement = true)
    private Long id = null;

    private int UserId;

    private String UserStatus = "";
    private String UserMobile = "";
    private String RegisterDT = "";
    private String UserTname = "";
    private int UserImg = 0;

    private String UserUnlockPwd = "";
    private String UserPwd = "";

    @Generated(hash = 1359973057)
    public UserInfoBean(Long id, int UserId, String UserStatus, String UserMobile, String RegisterDT, String UserTname,
            int UserImg, String UserUnlockPwd, String UserPwd) {
        this.id = id;
        this.UserId = UserId;
        this.UserStatus = UserStatus;
        this.UserMobile = UserMobile;
        this.RegisterDT = RegisterDT;
        this.UserTname = UserTname;
        this.UserImg = UserImg;
        this.UserUnlockPwd = UserUnlockPwd;
        this.UserPwd = UserPwd;
    }

    public UserInfoBean() {
    }

    @Override
    public String toString() {
        return "UserInfoBean{" + "UserId=" + UserId + ", UserStatus=\'" + UserStatus + '\'' + ", UserMobile=\'" + UserMobile + '\'' + ", RegisterDT=" + RegisterDT + ", UserTname=\'" + UserTname + '\'' + ", UserImg=\'" + UserImg + '\'' + ", UserUnlockPwd=\'" + UserUnlockPwd + '\'' + ", UserPwd=\'" + UserPwd + '\'' + '}';
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return this.UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getUserStatus() {
        return this.UserStatus;
    }

    public void setUserStatus(String UserStatus) {
        this.UserStatus = UserStatus;
    }

    public String getUserMobile() {
        return this.UserMobile;
    }

    public void setUserMobile(String UserMobile) {
        this.UserMobile = UserMobile;
    }

    public String getRegisterDT() {
        return this.RegisterDT;
    }

    public void setRegisterDT(String RegisterDT) {
        this.RegisterDT = RegisterDT;
    }

    public String getUserTname() {
        return this.UserTname;
    }

    public void setUserTname(String UserTname) {
        this.UserTname = UserTname;
    }

    public int getUserImg() {
        return this.UserImg;
    }

    public void setUserImg(int UserImg) {
        this.UserImg = UserImg;
    }

    public String getUserUnlockPwd() {
        return this.UserUnlockPwd;
    }

    public void setUserUnlockPwd(String UserUnlockPwd) {
        this.UserUnlockPwd = UserUnlockPwd;
    }

    public String getUserPwd() {
        return this.UserPwd;
    }

    public void setUserPwd(String UserPwd) {
        this.UserPwd = UserPwd;
    }


}
