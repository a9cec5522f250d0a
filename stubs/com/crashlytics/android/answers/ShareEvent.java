// Stand-in for Answers' ShareEvent (com.crashlytics.android.answers).
package com.crashlytics.android.answers;

public class ShareEvent extends PredefinedEvent<ShareEvent> {
    public ShareEvent putMethod(String method) { return put("method", method); }
    public ShareEvent putContentName(String name) { return put("contentName", name); }
    public ShareEvent putContentType(String type) { return put("contentType", type); }
    public ShareEvent putContentId(String id) { return put("contentId", id); }
}
