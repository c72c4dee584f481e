/*
 * Builds AppRTCClient.SignalingParameters for one peer from the group and an optional remote
 * description string. With no remote info it returns initiator parameters without an offer. With a
 * JSON offer it parses the type and sdp into a SessionDescription for the answering side. Any
 * other input yields null.
 */
package co.galtefen.alsma.webrtc.call;

import android.text.TextUtils;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.webrtc.ui.WebRtcUtils;

import org.appspot.apprtc.AppRTCClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

import timber.log.Timber;

class SignalingParametersProvider {

    /**
     * Own account id, read once when the provider is created.
     */
    private String mLocalId = AlsmSDK.getInstance().getAccount().getId();

    public AppRTCClient.SignalingParameters provideSignalingParamters(AlsmChatGroup group, String remoteInfo, String peerId, String streamId) {
        SessionDescription offerSdp;
        // Empty or null input makes this side the initiator (true). The last argument is the
        // current time in milliseconds instead of streamId.
        if (TextUtils.isEmpty(remoteInfo)) {
            return new AppRTCClient.SignalingParameters(WebRtcUtils.getIceServers(), true, mLocalId, peerId, group.getStringId(), group.getMediaChatId(), null, null, String.valueOf(System.currentTimeMillis()));
        } else {
            try {
                JSONObject object = new JSONObject(remoteInfo);
                final String tcpMsgType = object.optString("type");
                if (WebRtcUtils.isOffer(remoteInfo)) {
                    offerSdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(tcpMsgType), object.getString("sdp"));
                    return new AppRTCClient.SignalingParameters(WebRtcUtils.getIceServers(), false, mLocalId, peerId, group.getStringId(), group.getMediaChatId(), offerSdp, null, streamId);
                } else {
                    Timber.e("Unexpected TCP message: " + remoteInfo);
                }
            } catch (JSONException e) {
                // Parse failures are only logged and fall through to the null return.
                Timber.e(e,"Error  parsing json");

            }
        }
        return null;
    }
}
