// Stand-in for com.valrorio.meridian.campaigns.Campaign (the Meridian SDK's proximity campaign,
// not served here): read from the campaign JSON of the campaigns service.
package com.valrorio.meridian.campaigns;

import com.valrorio.meridian.editor.EditorKey;

import org.json.JSONException;
import org.json.JSONObject;

public class Campaign {
    private final EditorKey mKey;
    private final String mTitle;
    private final boolean mActive;

    private Campaign(EditorKey key, String title, boolean active) {
        mKey = key;
        mTitle = title;
        mActive = active;
    }

    public static Campaign fromJSON(JSONObject json) throws JSONException {
        return new Campaign(new EditorKey(json.getString("id")), json.optString("name"), json.optBoolean("active"));
    }

    public EditorKey getKey() {
        return mKey;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isActive() {
        return mActive;
    }
}
