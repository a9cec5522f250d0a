// Stand-in for Firebase App Indexing's Actions (com.google.firebase.appindexing.builders): makes
// "ViewAction" actions.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public class Actions {
    public static Action newView(final String name, final String url) {
        return new Action() {
            @Override
            public String getActionType() {
                return "ViewAction";
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getUrl() {
                return url;
            }
        };
    }
}
