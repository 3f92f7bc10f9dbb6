/*
 * Implements the abstract database for Room. createOpenHelper wraps a schema-version-9 delegate in
 * a RoomOpenHelper and hands it to the SQLite open-helper factory as its open callback. That
 * delegate creates, drops and validates the two tables favoritelist and social_saved, and forwards
 * create, open and destructive-migration events to each registered callback in mCallbacks.
 * createInvalidationTracker watches the same two tables, so the table names must agree across all
 * these methods. getDao builds one SocialDaoImpl per database instance, and clearAllTables empties
 * both tables in a single transaction before compacting the file.
 */
package com.quabenia.room;

import androidx.room.InvalidationTracker;

import dao.SocialDao;
import dao.SocialDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Written only inside the synchronized block in getDao; volatile so a thread that sees it
    // non-null on the unlocked fast path also sees a fully built SocialDaoImpl.
    private volatile SocialDao _socialDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 9 is the schema version RoomOpenHelper compares with the version stored in the file; the
        // two strings after the delegate are the identity hash and the legacy hash it checks
        // against room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is an explicit primary key without AUTOINCREMENT. created, views and premium
                // are NOT NULL. The column list in onValidateSchema must match this statement exactly.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `favoritelist` (`id` INTEGER NOT NULL, `code` TEXT, `type` TEXT, `group` TEXT, `title` TEXT, `no_of_image` TEXT, `thumb_link` TEXT, `video_link` TEXT, `zip_link` TEXT, `template_json` TEXT, `category` TEXT, `user_name` TEXT, `created` INTEGER NOT NULL, `views` INTEGER NOT NULL, `premium` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Unlike favoritelist, id here is AUTOINCREMENT, so SQLite assigns ids and does
                // not reuse one freed by a deletion; validation below still expects it as primary
                // key position 1, not null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `social_saved` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_title` TEXT, `post_url` TEXT, `post_thumb` TEXT, `post_captions` TEXT)");
                // Room's bookkeeping table holds a single row, id 42, whose identity_hash is read
                // back on open to detect a schema that differs from this code.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first string passed to RoomOpenHelper below. Change both together
                // whenever the schema changes.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d6d76fd8a65305a05edfd3d743ab36d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops both tables, then calls onDestructiveMigration on every entry of mCallbacks.
                // mCallbacks may be null, and then no entries are notified.
                _db.execSQL("DROP TABLE IF EXISTS `favoritelist`");
                _db.execSQL("DROP TABLE IF EXISTS `social_saved`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Forwards to onCreate on each entry of mCallbacks, skipped when mCallbacks is null.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before internalInitInvalidationTracker(_db) and before the callbacks run.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Left empty: createAllTables declares no FTS tables, so there are no sync triggers to
            // recreate once a migration finishes.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before migration steps and removes any FTS content-sync triggers found in
                // the database.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape of favoritelist, one entry per column in the CREATE statement:
                // the third argument is true exactly for the NOT NULL columns (id, created, views,
                // premium), and the fourth is the primary-key position, 1 for id and 0 for the
                // rest.
                final HashMap<String, TableInfo.Column> _columnsFavoriteList = new HashMap<String, TableInfo.Column>(15);
                _columnsFavoriteList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsFavoriteList.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("no_of_image", new TableInfo.Column("no_of_image", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("thumb_link", new TableInfo.Column("thumb_link", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("video_link", new TableInfo.Column("video_link", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("zip_link", new TableInfo.Column("zip_link", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("template_json", new TableInfo.Column("template_json", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                _columnsFavoriteList.put("views", new TableInfo.Column("views", "INTEGER", true, 0, null, 1));
                _columnsFavoriteList.put("premium", new TableInfo.Column("premium", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteList = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFavoriteList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFavoriteList = new TableInfo("favoritelist", _columnsFavoriteList, _foreignKeysFavoriteList, _indicesFavoriteList);
                // Reads the live table's columns, foreign keys and indices from the database;
                // equals compares all three against the expected shape.
                final TableInfo _existingFavoriteList = TableInfo.read(_db, "favoritelist");
                if (!_infoFavoriteList.equals(_existingFavoriteList)) {
                    // Returning here stops validation at the first mismatching table, so
                    // social_saved is only checked when favoritelist matches; the message names
                    // the entity class and prints both shapes for comparison.
                    return new RoomOpenHelper.ValidationResult(false, "favoritelist(com.quabenia.room.entity.FavoriteList).\n"
                            + " Expected:\n" + _infoFavoriteList + "\n"
                            + " Found:\n" + _existingFavoriteList);
                }
                // Same check for social_saved: five columns, id the only not-null column and
                // primary key position 1, with no foreign keys or indices expected.
                final HashMap<String, TableInfo.Column> _columnsSocialSaved = new HashMap<String, TableInfo.Column>(5);
                _columnsSocialSaved.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsSocialSaved.put("post_title", new TableInfo.Column("post_title", "TEXT", false, 0, null, 1));
                _columnsSocialSaved.put("post_url", new TableInfo.Column("post_url", "TEXT", false, 0, null, 1));
                _columnsSocialSaved.put("post_thumb", new TableInfo.Column("post_thumb", "TEXT", false, 0, null, 1));
                _columnsSocialSaved.put("post_captions", new TableInfo.Column("post_captions", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSocialSaved = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSocialSaved = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSocialSaved = new TableInfo("social_saved", _columnsSocialSaved, _foreignKeysSocialSaved, _indicesSocialSaved);
                final TableInfo _existingSocialSaved = TableInfo.read(_db, "social_saved");
                if (!_infoSocialSaved.equals(_existingSocialSaved)) {
                    return new RoomOpenHelper.ValidationResult(false, "social_saved(com.quabenia.room.entity.SocialSavedIntitiy).\n"
                            + " Expected:\n" + _infoSocialSaved + "\n"
                            + " Found:\n" + _existingSocialSaved);
                }
                // Reached only when both tables match their expected shapes.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5d6d76fd8a65305a05edfd3d743ab36d", "2b721490510cc8fe8b1aefbd2700ecf9");
        // The open callback is attached here; without it none of the delegate's methods would run.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views are declared, so both maps stay empty and the tracker
        // watches exactly the two tables created in createAllTables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favoritelist", "social_saved");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
        // SocialDaoImpl reports the type converter classes it needs, keyed by the DAO interface,
        // so Room can check them against the converters supplied to the builder.
        _typeConverters.put(SocialDao.class, SocialDaoImpl.getRequiredConverters());
        return _typeConverters;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations are declared: this set and the list from getAutoMigrations are both
        // empty, so schema changes rely on migrations supplied through the configuration.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread; assertNotMainThread rejects a main-thread call unless the
        // builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs commit together or not at all: if either throws, endTransaction runs
            // without setTransactionSuccessful and the work is rolled back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `favoritelist`");
            _db.execSQL("DELETE FROM `social_saved`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, after the transaction has ended: a full WAL checkpoint moves
            // pending pages into the main file, and VACUUM, which SQLite refuses inside a
            // transaction, is skipped when the call was made within an outer transaction that is
            // still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SocialDao getDao() {
        // Fast path reads the volatile field without locking; the second null check inside
        // synchronized keeps two racing threads from creating two instances.
        if (_socialDao != null) {
            return _socialDao;
        } else {
            synchronized(this) {
                if(_socialDao == null) {
                    _socialDao = new SocialDaoImpl(this);
                }
                return _socialDao;
            }
        }
    }
}
