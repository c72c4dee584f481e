// Stand-in for com.valrorio.meridian.Meridian (the Meridian indoor-map SDK's entry point, not
// served here): the shared SDK configuration. The stand-in has no editor account and no tag
// tracking service.
package com.valrorio.meridian;

import android.content.Context;

import java.net.URI;
import java.util.Map;

public class Meridian {
    private static Meridian sShared;

    public static void configure(Context context) {
        sShared = new Meridian();
    }

    public static Meridian getShared() {
        return sShared;
    }

    /** No editor account is signed in to the stand-in, so there is no token. */
    public String getEditorToken() {
        return null;
    }

    /** The stand-in offers no tag tracking service. */
    public URI getTagsBaseUri() {
        return null;
    }

    /** No custom headers are configured. */
    public Map<String, String> getCustomHttpHeaders() {
        return null;
    }
}
