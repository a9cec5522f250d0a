/*
 * Concrete database with one table, AppUser, and one lazily created UserDao. The superclass calls
 * its overrides: e() names AppUser with two empty maps, f() builds the open helper from the
 * configuration and an AppDatabaseOpenDelegate, g() returns no migrations, i() an empty set, and
 * j() maps UserDao to an empty list. d() wipes the table, then compacts the file.
 */
package com.valnelio.data.local;

import D2.j_2;

import android.content.Context;

import dao.UserDao;

import database.AppDatabaseOpenDelegate;

import f3.f_2;
import f3.m_2;

import j3.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k3.b_2;

import l8.k_2;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile UserDao _userDao;

    @Override // f3.q_2
    public void d() {
        // The DELETE sits between c() and o(), and the finally block calls k() even if the DELETE
        // throws, before compaction.
        a();
        b_2 db = h().h0();
        try {
            c();
            db.k("DELETE FROM `" + "AppUser" + '`');
            o();
        } finally {
            k();
            db.K("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.t()) {
                db.k("VACUUM");
            }
        }
    }

    @Override // f3.q_2
    public m_2 e() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap hashMap = new HashMap(0);
        return new m_2(this, shadowTablesMap, hashMap, "AppUser");
    }

    @Override // f3.q_2
    public c_2 f(f_2 config) {
        j_2 openCallback = new j_2(config, new AppDatabaseOpenDelegate(this), "c84769be40e9674e3f751cd32d12a254", "2e79b1e27d17a44b04549512033e23a8");
        Context context = config.a;
        k_2.f(context, "context");
        j3.a_2 configuration = new j3.a_2(context, config.b, openCallback, false, false);
        return config.c.a(configuration);
    }

    @Override // f3.q_2
    public List g(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override // f3.q_2
    public Set i() {
        return new HashSet();
    }

    @Override // f3.q_2
    public Map j() {
        HashMap result = new HashMap();
        result.put(UserDao.class, Collections.emptyList());
        return result;
    }

    @Override // com.valnelio.data.local.AppDatabase
    public UserDao getUserDao() {
        UserDao userDao;
        if (this._userDao != null) {
            return this._userDao;
        }
        // The second null check under the lock stops two threads that both saw null from each
        // creating a UserDao.
        synchronized (this) {
            if (this._userDao == null) {
                this._userDao = new UserDao(this);
            }
            userDao = this._userDao;
        }
        return userDao;
    }
}
