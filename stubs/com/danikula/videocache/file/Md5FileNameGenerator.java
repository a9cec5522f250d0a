// Stand-in for AndroidVideoCache's Md5FileNameGenerator (com.danikula.videocache.file), which no registry here
// serves: names a cached file by the MD5 of its URL, keeping the URL's extension.
package com.danikula.videocache.file;

import com.danikula.videocache.ProxyCacheUtils;

public class Md5FileNameGenerator {
    public String generate(String url) {
        String name = ProxyCacheUtils.computeMD5(url);
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        String extension = dot > slash && url.length() - dot <= 5 ? url.substring(dot + 1) : "";
        return extension.isEmpty() ? name : name + "." + extension;
    }
}
