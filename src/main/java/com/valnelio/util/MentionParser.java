/*
 * Finds each '@' followed by non-whitespace in the text and records the handle without the '@',
 * along with the match's start and end offsets.
 */
package com.valnelio.util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MentionParser {
    public static ArrayList<LinkMatch> parseMentions (String text) {
        Pattern pattern = Pattern.compile("@(\\S+)");
        Matcher matcher = pattern.matcher(text);
        ArrayList<LinkMatch> links = new ArrayList<>();
        while (matcher.find()) {
            LinkMatch linkMatch = new LinkMatch();
            linkMatch.text = matcher.group(1);
            // The start offset includes the '@' and the end is exclusive, so "hi @ana!" gives text
            // "ana!", start 3 and end 8.
            linkMatch.start = matcher.start();
            linkMatch.end = matcher.end();
            links.add(linkMatch);
        }
        return links;
    }
}
