/*
 * Declares a Room database whose only data access object is SocialDao, returned by getDao.
 */
package com.quabenia.room;

import dao.SocialDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract SocialDao getDao();
}
