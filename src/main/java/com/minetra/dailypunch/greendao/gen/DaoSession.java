/*
 * Builds one greenDAO session over a database. For each of the four entity types it copies the
 * shared DAO config, gives the copy an identity scope of the requested type, creates the DAO bound
 * to this session and registers it under the entity class. Callers then fetch DAOs through the
 * getters, and clear empties every cached identity scope.
 */
package com.minetra.dailypunch.greendao.gen;

import com.minetra.dailypunch.bean.CountDownBean;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.TargetClockInBean;
import com.minetra.dailypunch.bean.UserInfoBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig countDownBeanDaoConfig;
    private final DaoConfig targetBeanDaoConfig;
    private final DaoConfig targetClockInBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;

    private final CountDownBeanDao countDownBeanDao;
    private final TargetBeanDao targetBeanDao;
    private final TargetClockInBeanDao targetClockInBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives each session its own identity scope; initialising the scope on the shared
        // map's config would mix cached entities between sessions.
        countDownBeanDaoConfig = daoConfigMap.get(CountDownBeanDao.class).clone();
        countDownBeanDaoConfig.initIdentityScope(type);

        targetBeanDaoConfig = daoConfigMap.get(TargetBeanDao.class).clone();
        targetBeanDaoConfig.initIdentityScope(type);

        targetClockInBeanDaoConfig = daoConfigMap.get(TargetClockInBeanDao.class).clone();
        targetClockInBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        countDownBeanDao = new CountDownBeanDao(countDownBeanDaoConfig, this);
        targetBeanDao = new TargetBeanDao(targetBeanDaoConfig, this);
        targetClockInBeanDao = new TargetClockInBeanDao(targetClockInBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);

        // registerDao maps each entity class to its DAO so the session's generic insert, load and
        // delete calls on an entity can find the right DAO.
        registerDao(CountDownBean.class, countDownBeanDao);
        registerDao(TargetBean.class, targetBeanDao);
        registerDao(TargetClockInBean.class, targetClockInBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
    }
    
    /**
     * Clears cached entities so later loads read from the database instead of returning objects
     * already held in the identity scope.
     */
    public void clear() {
        countDownBeanDaoConfig.clearIdentityScope();
        targetBeanDaoConfig.clearIdentityScope();
        targetClockInBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the one DAO built in the constructor for this session.
     */
    public CountDownBeanDao getCountDownBeanDao() {
        return countDownBeanDao;
    }

    public TargetBeanDao getTargetBeanDao() {
        return targetBeanDao;
    }

    public TargetClockInBeanDao getTargetClockInBeanDao() {
        return targetClockInBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

}
