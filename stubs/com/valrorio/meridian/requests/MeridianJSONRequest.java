// Stand-in for com.valrorio.meridian.requests.MeridianJSONRequest (the Meridian SDK's JSON
// request, not served here).
package com.valrorio.meridian.requests;

public abstract class MeridianJSONRequest extends MeridianRequest {
}
