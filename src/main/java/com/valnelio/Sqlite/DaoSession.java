/*
 * Builds one DAO per entity for a single database session and keeps them together. For each table
 * it clones the shared DaoConfig from DaoMaster's map and gives the copy the requested identity
 * scope. It then constructs the DAO on that copy and registers the DAO against its entity class,
 * so the session's generic entity calls find the right one. The configs stay in fields so
 * clearAllCaches can reach every identity scope. Each session initialises scopes on its own
 * clones, so sessions built from the same map do not share them.
 */
package com.valnelio.Sqlite;

import java.util.Map;

public final class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    /**
     * Per-session config copies; they hold the identity scopes that clearAllCaches empties.
     */
    private final org.greenrobot.greendao.internal.DaoConfig alarmDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig alarmTuneDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig bookLocalUrlMapDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig dateWisePNCountDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig marketItemDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig postDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig postIdVideoUrlMapperDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig postResponseCacheDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig pullNotificationDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig templeDaoConfig;

    /**
     * One DAO per table, created in the constructor and kept for the session's lifetime; the
     * getters below return these same instances.
     */
    private final AlarmDao alarmDao;
    private final AlarmTuneDBModelDao alarmTuneDao;
    private final BookLocalUrlMapDao bookLocalUrlMapDao;
    private final DateWisePNCountDbModelDao dateWisePNCountDao;
    private final MarketItemDbModelDao marketItemDao;
    private final PostDbModelDao postDao;
    private final PostIdVideoUrlMapperDao postIdVideoUrlMapperDao;
    private final PostResponseCacheDao postResponseCacheDao;
    private final PullNotificationDao pullNotificationDao;
    private final TempleDBModelDao templeDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> configMap) {
        // Ties the session to the same Database wrapper the DaoMaster opened, so every DAO built
        // here runs its statements against it.
        super(db);

        // configMap.get returns null for a DAO class DaoMaster did not register, and clone would
        // then throw. Cloning keeps the identity scope set up below off the map that every session
        // shares.
        alarmDaoConfig = configMap.get(AlarmDao.class).clone();
        alarmDaoConfig.initIdentityScope(type);

        alarmTuneDaoConfig = configMap.get(AlarmTuneDBModelDao.class).clone();
        alarmTuneDaoConfig.initIdentityScope(type);

        bookLocalUrlMapDaoConfig = configMap.get(BookLocalUrlMapDao.class).clone();
        bookLocalUrlMapDaoConfig.initIdentityScope(type);

        dateWisePNCountDaoConfig = configMap.get(DateWisePNCountDbModelDao.class).clone();
        dateWisePNCountDaoConfig.initIdentityScope(type);

        marketItemDaoConfig = configMap.get(MarketItemDbModelDao.class).clone();
        marketItemDaoConfig.initIdentityScope(type);

        postDaoConfig = configMap.get(PostDbModelDao.class).clone();
        postDaoConfig.initIdentityScope(type);

        postIdVideoUrlMapperDaoConfig = configMap.get(PostIdVideoUrlMapperDao.class).clone();
        postIdVideoUrlMapperDaoConfig.initIdentityScope(type);

        postResponseCacheDaoConfig = configMap.get(PostResponseCacheDao.class).clone();
        postResponseCacheDaoConfig.initIdentityScope(type);

        pullNotificationDaoConfig = configMap.get(PullNotificationDao.class).clone();
        pullNotificationDaoConfig.initIdentityScope(type);

        templeDaoConfig = configMap.get(TempleDBModelDao.class).clone();
        templeDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its config when it is constructed.
        alarmDao = new AlarmDao(alarmDaoConfig, this);
        alarmTuneDao = new AlarmTuneDBModelDao(alarmTuneDaoConfig, this);
        bookLocalUrlMapDao = new BookLocalUrlMapDao(bookLocalUrlMapDaoConfig, this);
        dateWisePNCountDao = new DateWisePNCountDbModelDao(dateWisePNCountDaoConfig, this);
        marketItemDao = new MarketItemDbModelDao(marketItemDaoConfig, this);
        postDao = new PostDbModelDao(postDaoConfig, this);
        postIdVideoUrlMapperDao = new PostIdVideoUrlMapperDao(postIdVideoUrlMapperDaoConfig, this);
        postResponseCacheDao = new PostResponseCacheDao(postResponseCacheDaoConfig, this);
        pullNotificationDao = new PullNotificationDao(pullNotificationDaoConfig, this);
        templeDao = new TempleDBModelDao(templeDaoConfig, this);

        // Keys are entity classes, not DAO classes, so the session's entity-level insert, update,
        // load and delete calls can pick the DAO from an object's class; Post2 maps to
        // PostDbModelDao.
        registerDao(Alarm.class, alarmDao);
        registerDao(AlarmTuneDBModel.class, alarmTuneDao);
        registerDao(BookLocalUrlMap.class, bookLocalUrlMapDao);
        registerDao(DateWisePNCountDbModel.class, dateWisePNCountDao);
        registerDao(MarketItemDbModel.class, marketItemDao);
        registerDao(Post2.class, postDao);
        registerDao(PostIdVideoUrlMapper.class, postIdVideoUrlMapperDao);
        registerDao(PostResponseCache.class, postResponseCacheDao);
        registerDao(PullNotification.class, pullNotificationDao);
        registerDao(TempleDBModel.class, templeDao);
    }
    
    /**
     * Calls clearIdentityScope() on all ten configs. A config added to the constructor needs a line here as well.
     */
    public void clearAllCaches() {
        alarmDaoConfig.clearIdentityScope();
        alarmTuneDaoConfig.clearIdentityScope();
        bookLocalUrlMapDaoConfig.clearIdentityScope();
        dateWisePNCountDaoConfig.clearIdentityScope();
        marketItemDaoConfig.clearIdentityScope();
        postDaoConfig.clearIdentityScope();
        postIdVideoUrlMapperDaoConfig.clearIdentityScope();
        postResponseCacheDaoConfig.clearIdentityScope();
        pullNotificationDaoConfig.clearIdentityScope();
        templeDaoConfig.clearIdentityScope();
    }

    public AlarmDao getAlarmDao() {
        return alarmDao;
    }

    public AlarmTuneDBModelDao getAlarmTuneDao() {
        return alarmTuneDao;
    }

    public DateWisePNCountDbModelDao getDateWisePNCountDao() {
        return dateWisePNCountDao;
    }

    public MarketItemDbModelDao getMarketItemDao() {
        return marketItemDao;
    }

    public PostDbModelDao getPostDao() {
        return postDao;
    }

    public PostIdVideoUrlMapperDao getPostIdVideoUrlMapperDao() {
        return postIdVideoUrlMapperDao;
    }

    public PostResponseCacheDao getPostResponseCacheDao() {
        return postResponseCacheDao;
    }

}
