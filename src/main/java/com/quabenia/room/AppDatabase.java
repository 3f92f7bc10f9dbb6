package com.quabenia.room;

import dao.SocialDao;

import f1.q_2;

/**
 * Exposes the single DAO; AppDatabase_Impl supplies the implementation.
 */
public abstract class AppDatabase extends q_2 {
    public abstract SocialDao getDao();
}
