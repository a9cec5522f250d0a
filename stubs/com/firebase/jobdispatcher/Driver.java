// Stand-in for Firebase JobDispatcher's Driver (com.firebase.jobdispatcher).
package com.firebase.jobdispatcher;

public interface Driver {
    int schedule(Job job);
}
