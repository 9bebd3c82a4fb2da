/*
 * Ties a greenDAO session to its single DAO, the one for JBSingleReportInfo. The constructor takes
 * that DAO's config from the map, gives it an identity scope of the requested type, builds the DAO
 * against this session and registers it for the entity class.
 */
package com.solrevik.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig jBSingleReportInfoDaoConfig;

    private final JBSingleReportInfoDao jBSingleReportInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the config held in the map; if
        // the map has no entry for the DAO class, this line throws.
        jBSingleReportInfoDaoConfig = daoConfigMap.get(JBSingleReportInfoDao.class).clone();
        jBSingleReportInfoDaoConfig.initIdentityScope(type);

        jBSingleReportInfoDao = new JBSingleReportInfoDao
                (jBSingleReportInfoDaoConfig, this);

        registerDao(JBSingleReportInfo.class, jBSingleReportInfoDao);
    }

    /**
     * Empties the identity scope, so objects cached by this session are no longer reused on later
     * loads.
     */
    public void clear() {
        jBSingleReportInfoDaoConfig.clearIdentityScope();
    }

    public JBSingleReportInfoDao getJBSingleReportInfoDao() {
        return jBSingleReportInfoDao;
    }

}
