/*
 * Signaling transport for one peer that carries WebRTC offers, answers and ICE candidates as JSON
 * over the media chat API. signalingParametersReady stores the role and peer ids. The send methods
 * serialize a description or candidate with a "type" field and post it through sendMessage.
 * onReceive parses incoming JSON by that field and forwards it to SignalingEvents, tagged with the
 * remote id. An initiator accepts only answers and a receiver only offers. disconnect clears the
 * events and parameters.
 */
package co.galtefen.alsma.webrtc.socket;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.media_chat.MediaChatMessage;
import co.galtefen.alsma.webrtc.ui.LogUtil;
import co.galtefen.alsma.webrtc.ui.WebRtcUtils;

import com.orhanobut.logger.Logger;

import java.util.UUID;

import org.appspot.apprtc.AppRTCClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import timber.log.Timber;

public class SocketAppRtcClient implements AppRTCClient {
    /**
     * Copied from the parameters; decides whether incoming offers or answers are accepted.
     */
    private boolean initiator;
    private SignalingParameters parameters;
    private final Context context;
    private SignalingEvents events;

    /**
     * Attached to every outgoing MediaChatMessage as its video-render flag.
     */
    private boolean isLocalVideoRender;

    private LogUtil log = LogUtil.inst();

    private static final String TAG = SocketAppRtcClient.class.getSimpleName();

    public SocketAppRtcClient(SignalingEvents events, Context applicationContext) {
        this.events = events;
        this.context = applicationContext;
    }

    @Override
    public void signalingParametersReady(SignalingParameters signalingParameters) {
        // A receiver normally has the offer SDP here; its absence is only logged, not treated as
        // an error.
        if (!signalingParameters.initiator && signalingParameters.offerSdp == null) {
            Log.w(TAG, "No offer SDP in room response.");
        }

        this.initiator = signalingParameters.initiator;
        this.parameters = signalingParameters;
    }

    private void reportError(String message) {
        Timber.e(message);
    }

    /**
     * Sends {"type":"offer","sdp":...}. Like the answer and single-candidate sends, it reads
     * parameters without a null check, so signalingParametersReady must come first and disconnect
     * must not have run.
     */
    @Override
    public void sendOfferSdp(SessionDescription sdp) {
        Log.v("BASE_FLOW", "send Offer");
        Log.d("RECONNECTION_TAG", "Send offer to " + WebRtcUtils.shortId(parameters.remoteId));
        JSONObject json = new JSONObject();
        jsonPut(json, "sdp", sdp.description);
        jsonPut(json, "type", "offer");

        Logger.v("sendOfferSdp " + parameters.remoteId);
        log.logSent(parameters.remoteId, "sendOfferSdp");

        sendMessage(json.toString());
    }

    @Override
    public void sendAnswerSdp(SessionDescription sdp) {
        Log.v("BASE_FLOW", "send Answer");
        Log.d("RECONNECTION_TAG", "Send answer to " + WebRtcUtils.shortId(parameters.remoteId));

        JSONObject json = new JSONObject();
        jsonPut(json, "sdp", sdp.description);
        jsonPut(json, "type", "answer");

        Logger.v("sendAnswerSdp " + parameters.remoteId);
        log.logSent(parameters.remoteId, "sendAnswerSdp");

        sendMessage(json.toString());
    }

    @Override
    public void sendLocalIceCandidate(IceCandidate candidate) {
        JSONObject json = toJsonCandidate(candidate);
        sendMessage(json.toString());
    }

    @Override
    public void sendLocalIceCandidateRemovals(IceCandidate[] candidates) {
        JSONObject json = new JSONObject();
        jsonPut(json, "type", "remove-candidates");
        JSONArray jsonArray = new JSONArray();
        for (final IceCandidate candidate : candidates) {
            jsonArray.put(toJsonCandidate(candidate));
        }
        jsonPut(json, "candidates", jsonArray);

        // Removals are silently dropped when parameters are unset, for example after disconnect.
        if (parameters != null) {
            log.logSent(parameters.remoteId, "sendLocalIceCandidateRemovals");
            sendMessage(json.toString());
        }
    }

    /**
     * org.json's put declares JSONException; it is rethrown unchecked so callers need no try
     * block.
     */
    private static void jsonPut(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // Sends a message to the other client through the media chat API.
    private void sendMessage(String data) {
        // Each message carries the session id, both peer ids and the video-render flag. It is
        // posted to the group's media chat with a fresh random UUID on every send.
        LogUtil.inst().logSent(parameters.remoteId, "DATA: " + data);

            MediaChatMessage mediaChatMessage = new MediaChatMessage();
            mediaChatMessage.setData(data);
            mediaChatMessage.setSid(parameters.sid);
            mediaChatMessage.setThisId(parameters.localId);
            mediaChatMessage.setRemoteId(parameters.remoteId);
            mediaChatMessage.setVideoRender(isLocalVideoRender);

            AlsmSDK.getInstance().getApi().sendMediaChatMessage(parameters.groupId, parameters.remoteId, parameters.mediaChatId,
                    mediaChatMessage,
                    UUID.randomUUID().toString()).subscribe();
    }

    // Converts a Java candidate to a JSONObject.
    private static JSONObject toJsonCandidate(final IceCandidate candidate) {
        // Produces
        // {"type":"candidate","candidate":{"sdpMLineIndex":n,"sdpMid":...,"candidate":sdp}}. The
        // removal list reuses this whole shape for each element, which is why toJavaCandidate
        // reads the nested "candidate" object.
        JSONObject json = new JSONObject();
        jsonPut(json, "type", "candidate");
        JSONObject jsonCandidate = new JSONObject();
        jsonPut(jsonCandidate, "sdpMLineIndex", candidate.sdpMLineIndex);
        jsonPut(jsonCandidate, "sdpMid", candidate.sdpMid);
        jsonPut(jsonCandidate, "candidate", candidate.sdp);
        jsonPut(json, "candidate", jsonCandidate);
        return json;
    }

    @Override
    public void onReceive(@Nullable String message) {
        // Empty input and the literal text "null", in any letter case, are ignored before parsing.
        if (TextUtils.isEmpty(message) || message.toLowerCase().equals("null"))
            return;

        try {
            JSONObject json = new JSONObject(message);
            String type = null;
            if (message.length() > 0) {
                // optString yields "" when "type" is absent; that value falls to the default
                // branch and is only reported.
                type = json.optString("type");
                switch (type) {
                    case "candidate":
                        events.onRemoteIceCandidate(parameters.remoteId, toJavaCandidate(json));
                        break;
                    case "remove-candidates":
                        JSONArray candidateArray = json.getJSONArray("candidates");
                        IceCandidate[] candidates = new IceCandidate[candidateArray.length()];
                        for (int i = 0; i < candidateArray.length(); ++i) {
                            candidates[i] = toJavaCandidate(candidateArray.getJSONObject(i));
                        }
                        events.onRemoteIceCandidatesRemoved(parameters.remoteId, candidates);
                        break;
                    case "answer":
                        if (initiator) {
                            // fromCanonicalForm maps the wire string "answer" to the matching
                            // SessionDescription.Type, so the type field doubles as the SDP type.
                            SessionDescription.Type answerType = SessionDescription.Type.fromCanonicalForm(type);
                            String sdp = json.getString("sdp");
                            SessionDescription answer = new SessionDescription(answerType, sdp);
                            events.onRemoteDescription(parameters.remoteId, parameters.initiator, answer);
                        } else {
                            reportError("Received answer for call initiator: " + message);
                        }
                        break;
                    case "offer":
                        if (!initiator) {
                            SessionDescription.Type offerType = SessionDescription.Type.fromCanonicalForm(type);
                            String sdp = json.getString("sdp");
                            SessionDescription offer = new SessionDescription(offerType, sdp);
                            events.onRemoteDescription(parameters.remoteId, parameters.initiator, offer);
                        } else {
                            reportError("Received offer for call receiver: " + message);
                        }
                        break;
                    case "bye":
                        events.onChannelClose(parameters.remoteId);
                        break;
                    default:
                        reportError("Unexpected WebSocket message: " + message);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing sdp, candidates or candidate field, is logged through
            // reportError rather than thrown to the caller.
            reportError("WebSocket message JSON parsing error: " + e.toString());
        }
    }

    @Override
    public void setIsLocalVideoRender(boolean isLocalVideoRender) {
        this.isLocalVideoRender = isLocalVideoRender;
    }

    // Converts a JSON candidate to a Java object.
    IceCandidate toJavaCandidate(JSONObject json) throws JSONException {
        // getJSONObject, getString and getInt throw JSONException on missing fields, which
        // onReceive catches.
        JSONObject candidateJson = json.getJSONObject("candidate");
        return new IceCandidate(
                candidateJson.getString("sdpMid"),
                candidateJson.getInt("sdpMLineIndex"),
                candidateJson.getString("candidate"));
    }

    @Override
    public void disconnect() {
        // Drops the events sink and the peer parameters; nothing else is released here.
        this.events = null;
        this.parameters = null;
    }
}
