// Stand-in for Answers' SearchEvent (com.crashlytics.android.answers).
package com.crashlytics.android.answers;

public class SearchEvent extends PredefinedEvent<SearchEvent> {
    public SearchEvent putQuery(String query) { return put("query", query); }
}
