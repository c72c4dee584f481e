// Stand-in for danikula videocache's com.danikula.videocache.HttpProxyCacheServer (not served
// here), a local proxy that caches videos while they play. This one caches nothing: the proxy URL
// is the original URL, which plays straight from its server.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
