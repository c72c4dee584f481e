/*
 * Static helpers for the call screens. They recognize an incoming signaling message as an offer,
 * build the fixed ICE server list handed to a peer connection, and take a short suffix of a user
 * id.
 */
package co.galtefen.alsma.webrtc.ui;

import android.text.TextUtils;

import co.galtefen.alsma.data.AlsmSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.webrtc.PeerConnection;

public class WebRtcUtils
{
    /**
     * Returns true only when the message parses as a JSON object whose "type" is exactly "offer".
     * For example, {"type":"offer","sdp":"..."} gives true, while "Offer" or a missing type
     * (optString yields "") gives false.
     */
    public static boolean isOffer(String message)
    {
        // Empty input and the literal text "null", in any letter case, are rejected before any
        // parsing is attempted.
        if (TextUtils.isEmpty(message) || message.toLowerCase().equals("null")) return false;
        try
        {
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.optString("type").equals("offer"))
            {
                return true;
            }
        }
        catch (Exception e)
        {
            // Malformed JSON is logged here and the method falls through to false instead of
            // propagating the exception.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a new list on every call. STUN entries need no login; TURN entries carry a username
     * and password so media can be relayed.
     */
    public static List<PeerConnection.IceServer> getIceServers()
    {
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        iceServers.add(PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer());
        iceServers.add(PeerConnection.IceServer.builder("stun:stun1.l.google.com:19302").createIceServer());
        iceServers.add(PeerConnection.IceServer.builder("stun:stun2.l.google.com:19302").createIceServer());

        iceServers.add(PeerConnection.IceServer.builder("stun:numb.viagenie.ca").createIceServer());
        iceServers.add(PeerConnection.IceServer.builder("turn:numb.viagenie.ca")
                .setUsername("user@mail.example")
                .setPassword("TURN_PASSWORD")
                .createIceServer());
        iceServers.add(PeerConnection.IceServer.builder("turn:turn.example:3478")
                .setUsername("TURN_USERNAME")
                .setPassword("TURN_PASSWORD")
                .createIceServer());
        iceServers.add(PeerConnection.IceServer.builder("stun:203.0.113.3:3478").createIceServer());
        return iceServers;
    }

    /**
     * Same three-character suffix, taken from the signed-in account's id.
     */
    public static String shortId()
    {
        return AlsmSDK.getInstance().getAccount().getId().substring(AlsmSDK.getInstance().getAccount().getId().length() - 3);
    }

    /**
     * Returns the last three characters, e.g. "user4821" gives "821". An id shorter than three
     * characters makes substring throw.
     */
    public static String shortId(String id)
    {
        return id.substring(id.length() - 3);
    }
}
