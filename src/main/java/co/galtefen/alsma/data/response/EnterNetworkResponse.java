/*
 * Network entry reply: a view id and instance settings read from view_id and settings, plus the
 * BaseResponse fields.
 */
package co.galtefen.alsma.data.response;

public class EnterNetworkResponse extends BaseResponse {

    private String view_id;
    private InstancePreferences settings;

    public String getViewId() {
        return view_id;
    }

    public InstancePreferences getSettings() {
        return settings;
    }
}
