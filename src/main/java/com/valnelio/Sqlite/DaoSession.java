package com.valnelio.Sqlite;

import java.util.Map;

/**
 * Holds one DAO per entity type, each built from the config passed in for its class.
 */
public final class DaoSession extends org.greenrobot.a.c_2 {

    private final org.greenrobot.a.c.a_2 alarmDaoConfig;
    private final org.greenrobot.a.c.a_2 alarmTuneDaoConfig;
    private final org.greenrobot.a.c.a_2 bookLocalUrlMapDaoConfig;
    private final org.greenrobot.a.c.a_2 dateWisePNCountDaoConfig;
    private final org.greenrobot.a.c.a_2 marketItemDaoConfig;
    private final org.greenrobot.a.c.a_2 postDaoConfig;
    private final org.greenrobot.a.c.a_2 postIdVideoUrlMapperDaoConfig;
    private final org.greenrobot.a.c.a_2 postResponseCacheDaoConfig;
    private final org.greenrobot.a.c.a_2 pullNotificationDaoConfig;
    private final org.greenrobot.a.c.a_2 templeDaoConfig;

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

    /**
     * configMap needs an entry for every DAO class. A missing key makes get return null, and the
     * chained call then throws a NullPointerException.
     */
    public DaoSession(org.greenrobot.a.a.a_2 db, org.greenrobot.a.b.d_2 type, Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, org.greenrobot.a.c.a_2> configMap) {
        super(db);

        // All configs are prepared with type before any DAO is built, so each DAO receives a
        // config that has already been through both steps.
        alarmDaoConfig = configMap.get(AlarmDao.class).a();
        alarmDaoConfig.a(type);

        alarmTuneDaoConfig = configMap.get(AlarmTuneDBModelDao.class).a();
        alarmTuneDaoConfig.a(type);

        bookLocalUrlMapDaoConfig = configMap.get(BookLocalUrlMapDao.class).a();
        bookLocalUrlMapDaoConfig.a(type);

        dateWisePNCountDaoConfig = configMap.get(DateWisePNCountDbModelDao.class).a();
        dateWisePNCountDaoConfig.a(type);

        marketItemDaoConfig = configMap.get(MarketItemDbModelDao.class).a();
        marketItemDaoConfig.a(type);

        postDaoConfig = configMap.get(PostDbModelDao.class).a();
        postDaoConfig.a(type);

        postIdVideoUrlMapperDaoConfig = configMap.get(PostIdVideoUrlMapperDao.class).a();
        postIdVideoUrlMapperDaoConfig.a(type);

        postResponseCacheDaoConfig = configMap.get(PostResponseCacheDao.class).a();
        postResponseCacheDaoConfig.a(type);

        pullNotificationDaoConfig = configMap.get(PullNotificationDao.class).a();
        pullNotificationDaoConfig.a(type);

        templeDaoConfig = configMap.get(TempleDBModelDao.class).a();
        templeDaoConfig.a(type);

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

        // Pairs each entity class with its DAO. Post2 is the entity registered for PostDbModelDao.
        a(Alarm.class, alarmDao);
        a(AlarmTuneDBModel.class, alarmTuneDao);
        a(BookLocalUrlMap.class, bookLocalUrlMapDao);
        a(DateWisePNCountDbModel.class, dateWisePNCountDao);
        a(MarketItemDbModel.class, marketItemDao);
        a(Post2.class, postDao);
        a(PostIdVideoUrlMapper.class, postIdVideoUrlMapperDao);
        a(PostResponseCache.class, postResponseCacheDao);
        a(PullNotification.class, pullNotificationDao);
        a(TempleDBModel.class, templeDao);
    }
    
    /**
     * Calls c() on all ten configs. A config added to the constructor needs a line here as well.
     */
    public void clearAllCaches() {
        alarmDaoConfig.c();
        alarmTuneDaoConfig.c();
        bookLocalUrlMapDaoConfig.c();
        dateWisePNCountDaoConfig.c();
        marketItemDaoConfig.c();
        postDaoConfig.c();
        postIdVideoUrlMapperDaoConfig.c();
        postResponseCacheDaoConfig.c();
        pullNotificationDaoConfig.c();
        templeDaoConfig.c();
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
