// Stand-in for com.valrorio.meridian.requests.CampaignInfoRequest (the Meridian SDK's request for
// a location's campaigns, not served here). The stand-in campaigns service holds no campaigns, so
// the single page it answers has empty results.
package com.valrorio.meridian.requests;

import com.valrorio.meridian.editor.EditorKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignInfoRequest extends MeridianJSONRequest {
    private final EditorKey mAppKey;
    private final PageListener mListener;
    private final ErrorListener mErrorListener;

    private CampaignInfoRequest(Builder builder) {
        mAppKey = builder.mAppKey;
        mListener = builder.mListener;
        mErrorListener = builder.mErrorListener;
    }

    @Override
    protected void deliver() {
        try {
            JSONObject page = new JSONObject().put("location", mAppKey.getId()).put("results", new JSONArray());
            mListener.onResponse(page);
        } catch (JSONException e) {
            mErrorListener.onError(e);
        }
        mListener.onComplete();
    }

    public static class Builder {
        private EditorKey mAppKey;
        private PageListener mListener;
        private ErrorListener mErrorListener;

        public Builder setAppKey(EditorKey appKey) {
            mAppKey = appKey;
            return this;
        }

        public Builder setListener(PageListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setErrorListener(ErrorListener errorListener) {
            mErrorListener = errorListener;
            return this;
        }

        public CampaignInfoRequest build() {
            return new CampaignInfoRequest(this);
        }
    }
}
