/*
 * Abstract database whose subclasses supply the single UserDao accessor.
 */
package com.valnelio.data.local;

import dao.UserDao;

import f3.q_2;

public abstract class AppDatabase extends q_2 {
    public abstract UserDao getUserDao();
}
