package com.quabenia.room;

import androidx.room.InvalidationTracker;

import dao.SocialDao;
import dao.SocialDaoImpl;

import f1.s_2;

import j1.j_2;
import j1.k_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Opens the database, checks the stored schema against the one expected, and hands out the one
 * SocialDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Volatile so that the unlocked first read in getDao sees a fully built SocialDaoImpl.
    private volatile SocialDao _socialDao;

    @Override
    protected k_2 h(f1.f_2 configuration) {
        final s_2 _openCallback = new s_2(configuration, new s_2.b_2(9) {
            @Override
            public void a(j_2 _db) {
                // id is an explicit primary key without AUTOINCREMENT. created, views and premium
                // are NOT NULL. The column list in g must match this statement exactly.
                _db.q("CREATE TABLE IF NOT EXISTS `favoritelist` (`id` INTEGER NOT NULL, `code` TEXT, `type` TEXT, `group` TEXT, `title` TEXT, `no_of_image` TEXT, `thumb_link` TEXT, `video_link` TEXT, `zip_link` TEXT, `template_json` TEXT, `category` TEXT, `user_name` TEXT, `created` INTEGER NOT NULL, `views` INTEGER NOT NULL, `premium` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Unlike favoritelist, id here is AUTOINCREMENT, so new rows need no id of their
                // own.
                _db.q("CREATE TABLE IF NOT EXISTS `social_saved` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_title` TEXT, `post_url` TEXT, `post_thumb` TEXT, `post_captions` TEXT)");
                _db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first string passed to s_2 below. Change both together
                // whenever the schema changes.
                _db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d6d76fd8a65305a05edfd3d743ab36d')");
            }

            @Override
            public void b(j_2 _db) {
                // Drops both tables, then calls b on every entry of h. h may be null, and then no
                // entries are notified.
                _db.q("DROP TABLE IF EXISTS `favoritelist`");
                _db.q("DROP TABLE IF EXISTS `social_saved`");
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void c(j_2 _db) {
                // Forwards to a on each entry of h, skipped when h is null.
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(j_2 _db) {
                // Field a is set before u(_db) and before the h callbacks run.
                AppDatabase_Impl.this.a = _db;
                AppDatabase_Impl.this.u(_db);
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(j_2 _db) {
            }

            @Override
            public void f(j_2 _db) {
                h1.b_2.a(_db);
            }

            @Override
            public s_2.c_2 g(j_2 _db) {
                // Third argument mirrors NOT NULL and fourth is nonzero only for the primary key
                // (1 for id). Both must agree with the CREATE statement or the check fails.
                final HashMap<String, h1.e_2.a_2> _columnsFavoriteList = new HashMap<String, h1.e_2.a_2>(15);
                _columnsFavoriteList.put("id", new h1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsFavoriteList.put("code", new h1.e_2.a_2("code", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("type", new h1.e_2.a_2("type", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("group", new h1.e_2.a_2("group", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("title", new h1.e_2.a_2("title", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("no_of_image", new h1.e_2.a_2("no_of_image", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("thumb_link", new h1.e_2.a_2("thumb_link", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("video_link", new h1.e_2.a_2("video_link", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("zip_link", new h1.e_2.a_2("zip_link", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("template_json", new h1.e_2.a_2("template_json", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("category", new h1.e_2.a_2("category", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("user_name", new h1.e_2.a_2("user_name", "TEXT", false, 0, null, 1));
                _columnsFavoriteList.put("created", new h1.e_2.a_2("created", "INTEGER", true, 0, null, 1));
                _columnsFavoriteList.put("views", new h1.e_2.a_2("views", "INTEGER", true, 0, null, 1));
                _columnsFavoriteList.put("premium", new h1.e_2.a_2("premium", "INTEGER", true, 0, null, 1));
                // No foreign keys or indices are expected. Adding one to the CREATE statement
                // without adding it here makes the comparison fail.
                final HashSet<h1.e_2.c_2> _foreignKeysFavoriteList = new HashSet<h1.e_2.c_2>(0);
                final HashSet<h1.e_2.e_3> _indicesFavoriteList = new HashSet<h1.e_2.e_3>(0);
                final h1.e_2 _infoFavoriteList = new h1.e_2("favoritelist", _columnsFavoriteList, _foreignKeysFavoriteList, _indicesFavoriteList);
                final h1.e_2 _existingFavoriteList = h1.e_2.a(_db, "favoritelist");
                // The first mismatching table returns false with the expected and found layouts,
                // so social_saved is checked only if favoritelist matches.
                if (!_infoFavoriteList.equals(_existingFavoriteList)) {
                    return new s_2.c_2(false, "favoritelist(com.quabenia.room.entity.FavoriteList).\n"
                            + " Expected:\n" + _infoFavoriteList + "\n"
                            + " Found:\n" + _existingFavoriteList);
                }
                final HashMap<String, h1.e_2.a_2> _columnsSocialSaved = new HashMap<String, h1.e_2.a_2>(5);
                _columnsSocialSaved.put("id", new h1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsSocialSaved.put("post_title", new h1.e_2.a_2("post_title", "TEXT", false, 0, null, 1));
                _columnsSocialSaved.put("post_url", new h1.e_2.a_2("post_url", "TEXT", false, 0, null, 1));
                _columnsSocialSaved.put("post_thumb", new h1.e_2.a_2("post_thumb", "TEXT", false, 0, null, 1));
                _columnsSocialSaved.put("post_captions", new h1.e_2.a_2("post_captions", "TEXT", false, 0, null, 1));
                final HashSet<h1.e_2.c_2> _foreignKeysSocialSaved = new HashSet<h1.e_2.c_2>(0);
                final HashSet<h1.e_2.e_3> _indicesSocialSaved = new HashSet<h1.e_2.e_3>(0);
                final h1.e_2 _infoSocialSaved = new h1.e_2("social_saved", _columnsSocialSaved, _foreignKeysSocialSaved, _indicesSocialSaved);
                final h1.e_2 _existingSocialSaved = h1.e_2.a(_db, "social_saved");
                if (!_infoSocialSaved.equals(_existingSocialSaved)) {
                    return new s_2.c_2(false, "social_saved(com.quabenia.room.entity.SocialSavedIntitiy).\n"
                            + " Expected:\n" + _infoSocialSaved + "\n"
                            + " Found:\n" + _existingSocialSaved);
                }
                return new s_2.c_2(true, null);
            }
        }, "5d6d76fd8a65305a05edfd3d743ab36d", "2b721490510cc8fe8b1aefbd2700ecf9");
        // The open callback is attached here; without it none of a through g would run.
        final k_2.b_2 _sqliteConfig = k_2.b_2.a(configuration.a).c(configuration.b).b(_openCallback).a();
        final k_2 _helper = configuration.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observed table names must match the CREATE statements. There are no shadow tables or
        // views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favoritelist", "social_saved");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> p() {
        final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
        // Converters are keyed by DAO interface.
        _typeConverters.put(SocialDao.class, SocialDaoImpl.getRequiredConverters());
        return _typeConverters;
    }

    @Override
    public Set<Class<Object>> o() {
        // No auto-migration specs and no generated migrations are declared.
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<g1.a_2> j(
            final Map<Class<Object>, Object> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public SocialDao getDao() {
        // Double-checked locking: at most one SocialDaoImpl per database instance.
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
