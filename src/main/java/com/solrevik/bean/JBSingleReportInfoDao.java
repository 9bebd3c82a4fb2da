/*
 * Maps JBSingleReportInfo objects to rows of one SQLite table through greenDAO. Properties fixes
 * each field's ordinal and column name, and createTable and dropTable manage the schema. The two
 * bindValues methods copy an entity into a prepared statement, while readKey and the readEntity
 * methods turn cursor columns back into objects. After an insert, updateKeyAfterInsert writes the
 * new row id into the entity. All of these depend on one column order, with _id first and
 * ACCOUNTID tenth.
 */
package com.solrevik.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JBSINGLE_REPORT_INFO".
 */
public class JBSingleReportInfoDao extends AbstractDao<JBSingleReportInfo, Long> {

    public static final String TABLENAME = "JBSINGLE_REPORT_INFO";

    /**
     * Properties of entity JBSingleReportInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in CREATE TABLE and its cursor offset, and is
         * one less than its bind index; only Id is the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cedate = new Property(1, String.class, "cedate", false, "CEDATE");
        public final static Property IsMoni = new Property(2, boolean.class, "isMoni", false, "IS_MONI");
        public final static Property IsValid = new Property(3, boolean.class, "isValid", false, "IS_VALID");
        public final static Property Nscontent = new Property(4, String.class, "nscontent", false, "NSCONTENT");
        public final static Property Nsid = new Property(5, int.class, "nsid", false, "NSID");
        public final static Property Nstitle = new Property(6, String.class, "nstitle", false, "NSTITLE");
        public final static Property Sname = new Property(7, String.class, "sname", false, "SNAME");
        public final static Property Vddate = new Property(8, String.class, "vddate", false, "VDDATE");
        public final static Property Accountid = new Property(9, String.class, "accountid", false, "ACCOUNTID");
    }


    public JBSingleReportInfoDao(DaoConfig config) {
        super(config);
    }
    
    public JBSingleReportInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, running this against a database that already has the table
        // does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite choose the key when none is bound; the boolean and int
        // columns are NOT NULL, which works because bindValues always binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"JBSINGLE_REPORT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CEDATE\" TEXT," + // 1: cedate
                "\"IS_MONI\" INTEGER NOT NULL ," + // 2: isMoni
                "\"IS_VALID\" INTEGER NOT NULL ," + // 3: isValid
                "\"NSCONTENT\" TEXT," + // 4: nscontent
                "\"NSID\" INTEGER NOT NULL ," + // 5: nsid
                "\"NSTITLE\" TEXT," + // 6: nstitle
                "\"SNAME\" TEXT," + // 7: sname
                "\"VDDATE\" TEXT," + // 8: vddate
                "\"ACCOUNTID\" TEXT);"); // 9: accountid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JBSINGLE_REPORT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JBSingleReportInfo entity) {
        // Clearing first matters because a null id or null string is skipped below; without it, a
        // slot could keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one more than the Properties ordinal; a null id stays
            // unbound, so SQLite assigns the next key.
            stmt.bindLong(1, id);
        }
 
        String cedate = entity.getCedate();
        if (cedate != null) {
            stmt.bindString(2, cedate);
        }
        // True becomes 1 and false becomes 0, since these columns are INTEGER NOT NULL.
        stmt.bindLong(3, entity.getIsMoni() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsValid() ? 1L: 0L);
 
        String nscontent = entity.getNscontent();
        if (nscontent != null) {
            stmt.bindString(5, nscontent);
        }
        stmt.bindLong(6, entity.getNsid());
 
        String nstitle = entity.getNstitle();
        if (nstitle != null) {
            stmt.bindString(7, nstitle);
        }
 
        String sname = entity.getSname();
        if (sname != null) {
            stmt.bindString(8, sname);
        }
 
        String vddate = entity.getVddate();
        if (vddate != null) {
            stmt.bindString(9, vddate);
        }
 
        String accountid = entity.getAccountid();
        if (accountid != null) {
            stmt.bindString(10, accountid);
        }
    }

    /**
     * Does the same binding as above for Android's own SQLiteStatement; any change to one method
     * must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JBSingleReportInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cedate = entity.getCedate();
        if (cedate != null) {
            stmt.bindString(2, cedate);
        }
        stmt.bindLong(3, entity.getIsMoni() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsValid() ? 1L: 0L);
 
        String nscontent = entity.getNscontent();
        if (nscontent != null) {
            stmt.bindString(5, nscontent);
        }
        stmt.bindLong(6, entity.getNsid());
 
        String nstitle = entity.getNstitle();
        if (nstitle != null) {
            stmt.bindString(7, nstitle);
        }
 
        String sname = entity.getSname();
        if (sname != null) {
            stmt.bindString(8, sname);
        }
 
        String vddate = entity.getVddate();
        if (vddate != null) {
            stmt.bindString(9, vddate);
        }
 
        String accountid = entity.getAccountid();
        if (accountid != null) {
            stmt.bindString(10, accountid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; the offset lets those columns
        // start anywhere in a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JBSingleReportInfo readEntity(Cursor cursor, int offset) {
        // Column offset + i feeds constructor parameter i, so with offset 3 the id comes from
        // column 3 and accountid from column 12. Nullable columns yield null, while the NOT NULL
        // columns are read directly.
        JBSingleReportInfo entity = new JBSingleReportInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cedate
            cursor.getShort(offset + 2) != 0, // isMoni
            cursor.getShort(offset + 3) != 0, // isValid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nscontent
            cursor.getInt(offset + 5), // nsid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nstitle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vddate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // accountid
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor, using the same offsets as the
     * constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, JBSingleReportInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCedate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsMoni(cursor.getShort(offset + 2) != 0);
        entity.setIsValid(cursor.getShort(offset + 3) != 0);
        entity.setNscontent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNsid(cursor.getInt(offset + 5));
        entity.setNstitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVddate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAccountid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /**
     * Stores the row id as the entity's key, so hasKey returns true afterwards and later updates
     * or deletes can find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(JBSingleReportInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one that has no id yet.
     */
    @Override
    public Long getKey(JBSingleReportInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity directly, so callers must pass a non-null one; true means an id has
     * been set or assigned.
     */
    @Override    
    public boolean hasKey(JBSingleReportInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO update and refresh rows of this table in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
