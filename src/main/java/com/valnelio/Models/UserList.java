package com.valnelio.Models;

import java.util.ArrayList;

/**
 * setUsers keeps the given list itself, not a copy, so outside changes to it show through
 * getUsers.
 */
public final class UserList {
    private ArrayList<User> users;

    /*
     * returns users
     * @return List of User
     * */
    public final ArrayList<User> getUsers() {
        return users;
    }

    /*
     * set users
     * @param ArrayList<User> users
     * */
    public final void setUsers(ArrayList<User> users) {
        this.users = users;
    }

}
