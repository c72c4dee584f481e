/*
 * Turns a tag beacon's JSON into an object keyed by its MAC address and exposes its editor fields,
 * map fields and computed location. fromJSON reads a full record in three steps: editor fields
 * come from an "editor_data" object, or from the top level when there is none; then the default
 * calculation under "calculations"; then the "map" object. fromUpdateJSON and updateFromJSON
 * handle the streamed update form, where editor fields and calculations are read again only when
 * an "editor_data" object is present. Equality and hash code use the MAC alone, so a freshly
 * parsed update matches the cached instance for the same beacon in a list.
 */
package com.valrorio.meridian.tags;

import android.graphics.PointF;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.internal.util.Strings;
import com.valrorio.meridian.location.MeridianLocation;
import com.valrorio.meridian.log.MeridianLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Some info about a tag beacon
 */
@SuppressWarnings("unused")
public class TagBeacon {

    private final static MeridianLogger logger = MeridianLogger.forTag("TagBeacon").andFeature(MeridianLogger.Feature.TAGS);

    /**
     * Identity of the beacon; equals and hashCode depend only on this value, and it can never
     * change after construction.
     */
    private final String mac;
    private String name;
    private String imageUrl;

    private String locationId;
    private String externalId;

    private String mapId;
    private String mapName;
    private String groupName;

    private List<String> labels;
    private List<String> labelIds;

    /**
     * Stay 0 until a location is read; optDouble yields NaN when "x" or "y" is absent from a
     * location object.
     */
    private double x;
    private double y;
    private boolean controlTag;
    /**
     * Treated as seconds, since getLocation multiplies it by 1000 before subtracting it from the
     * current millisecond clock.
     */
    private double timestamp;
    private double confidence;

    private TagBeacon(String mac) {
        this.mac = mac;
    }

    /**
     * Missing string keys become "" through optString, not null. A "tags" value that is not an
     * array of objects throws JSONException to the caller.
     */
    private void readEditorData(JSONObject editorData) throws JSONException {
        name = editorData.optString("name");
        imageUrl = editorData.optString("image_url");
        externalId = editorData.optString("external_id");
        // Only ever sets the flag to true, so once a beacon is marked as a control tag, later
        // updates without control coordinates leave it marked.
        if ((editorData.has("control_x") && !Double.isNaN(editorData.optDouble("control_x")))
                || editorData.has("control_y") && !Double.isNaN(editorData.optDouble("control_y"))) {
            controlTag = true;
        }

        // Fresh lists on every call, so lists handed out by getLabels or getLabelIDs before an
        // update keep their old contents.
        labels = new ArrayList<String>();
        labelIds = new ArrayList<String>();
        if (editorData.has("tags")) {
            JSONArray tagArr = editorData.getJSONArray("tags");
            for (int i = 0; i < tagArr.length(); i++) {
                JSONObject tagObj = tagArr.getJSONObject(i);
                // Entries lacking either key are skipped in both lists, which keeps them parallel:
                // labels.get(i) is named by labelIds.get(i).
                if (tagObj.has("name") && tagObj.has("id")) {
                    labels.add(tagObj.getString("name"));
                    labelIds.add(tagObj.getString("id"));
                }
            }
        }
    }

    private void readMapData(JSONObject mapData) throws JSONException {
        mapName = mapData.optString("name");
        groupName = mapData.optString("group_name");
    }

    /**
     * Reads only calculations.default.location. getString throws when "map_id" or "location_id" is
     * missing; the exception is logged here, and fields assigned before it stay set. For example,
     * with "map_id" present and "location_id" missing, mapId is updated but x, y, confidence and
     * timestamp are not.
     */
    private void readCalculations(JSONObject json) {
        if (json.optJSONObject("calculations") != null) {
            try {
                JSONObject calculations = json.getJSONObject("calculations");
                if (calculations.optJSONObject("default") != null) {
                    JSONObject locObj = calculations.getJSONObject("default");
                    if (locObj.optJSONObject("location") != null) {
                        JSONObject loc = locObj.getJSONObject("location");
                        this.mapId = loc.getString("map_id");
                        // Empty ids are stored as null so that getLocation's null check treats
                        // them as having no location.
                        if (Strings.isNullOrEmpty(mapId))
                            mapId = null;
                        this.locationId = loc.getString("location_id");
                        if (Strings.isNullOrEmpty(locationId))
                            locationId = null;
                        this.x = loc.optDouble("x");
                        this.y = loc.optDouble("y");
                        // Confidence and timestamp sit on the "default" object, one level above
                        // the coordinates.
                        this.confidence = locObj.optDouble("confidence");
                        this.timestamp = locObj.optDouble("timestamp");
                    }
                }
            } catch (JSONException e) {
                logger.e("Error parsing location", e);
            }

        }
    }

    /**
     * Returns null when there is no "mac" key. A JSONException from the editor data reaches the
     * caller, while calculation errors are only logged.
     */
    public static TagBeacon fromJSON(JSONObject json) throws JSONException {
        if (!json.has("mac"))
            return null;

        TagBeacon beacon = new TagBeacon(json.getString("mac"));

        if (json.optJSONObject("editor_data") != null) {
            beacon.readEditorData(json.getJSONObject("editor_data"));
        } else {
            // Without an editor_data object the fields are read from the top level.
            beacon.readEditorData(json);
        }

        beacon.readCalculations(json);

        if (json.optJSONObject("map") != null)
            beacon.readMapData(json.getJSONObject("map"));

        return beacon;
    }

    /**
     * Returns null for a missing or empty MAC. The result of updateFromJSON is ignored, so after a
     * parse error this still returns a beacon holding whatever was read before the error.
     */
    public static TagBeacon fromUpdateJSON(JSONObject json) {
        String mac = json.optString("mac");
        if (Strings.isNullOrEmpty(mac))
            return null;

        TagBeacon beacon = new TagBeacon(mac);
        beacon.updateFromJSON(json);
        return beacon;
    }

    /**
     * Compares the MAC case-insensitively and throws IllegalArgumentException on a mismatch. Map
     * name and group name are never touched here. It returns null after a parse error, with the
     * fields read so far already changed.
     */
    TagBeacon updateFromJSON(JSONObject json) {
        if (!json.optString("mac").equalsIgnoreCase(this.mac))
            throw new IllegalArgumentException("MAC address must be the same when updating.");

        if (json.optJSONObject("editor_data") != null) {
            try {
                readEditorData(json.getJSONObject("editor_data"));
                readCalculations(json);
            } catch (JSONException e) {
                logger.e("Error parsing editor data", e);
                return null;
            }
        }

        return this;
    }

    /**
     * @param o Other to compare to.
     * @return <code>true</code> if the MAC addresses match.
     */
    @Override
    public boolean equals(Object o) {
        // Case-sensitive comparison, unlike the case-insensitive check in updateFromJSON.
        return o instanceof TagBeacon
                && ((TagBeacon) o).getMac().equals(mac);
    }

    /**
     * @return the external id of the tag beacon.
     */
    public String getExternalId() {
        return externalId;
    }

    /**
     * @return The group name of the map this beacon belongs to.
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @return the image URL you specified in the editor
     */
    public String getImageURL() {
        return imageUrl;
    }

    /**
     * @return the IDs of the tags assigned to this beacon
     */
    public List<String> getLabelIDs() {
        return labelIds;
    }

    /**
     * @return the tags assigned to this beacon
     */
    public List<String> getLabels() {
        return labels;
    }

    /**
     * @return A Meridian Location object for this tag beacon
     */
    public MeridianLocation getLocation() {
        if (mapId == null)
            return null;

        MeridianLocation location = new MeridianLocation();
        location.setMap(EditorKey.forMap(mapId, locationId));
        // Coordinates are narrowed to float; a NaN coordinate stays NaN.
        location.setPoint(new PointF((float) x, (float) y));
        location.setAccuracy(confidence);
        // Age is now minus the timestamp in milliseconds: a timestamp 2.5 s old gives 2500. A
        // missing timestamp is NaN, and casting NaN to long gives 0.
        location.setAgeMillis((long) (System.currentTimeMillis() - timestamp * 1000));
        return location;
    }

    /**
     * @return tag mac address.
     */
    public String getMac() {
        return mac;
    }

    /**
     * @return tag beacon map id.
     */
    public String getMapId() {
        return mapId;
    }

    /**
     * @return name of the map this beacon currently belongs to
     */
    public String getMapName() {
        return mapName;
    }

    /**
     * @return tag beacon name
     */
    public String getName() {
        return name;
    }

    /**
     * @return A usable title for this beacon. If the name is set, it will return that,
     * otherwise a substring of the mac address.
     */
    public String getTitle() {
        // For MAC "00:11:22:33:AA:BB" with no name this returns "A:BB". With a MAC shorter than 4
        // characters the empty or null name itself is returned.
        if (Strings.isNullOrEmpty(name)
                && mac.length() >= 4) {
            return mac.substring(mac.length() - 4, mac.length());
        }

        return name;
    }

    /**
     * Matches equals, so lists and hash sets treat two parses of one MAC as the same beacon.
     */
    @Override
    public int hashCode() {
        return mac.hashCode();
    }

    /**
     * @return <code>true</code> if the tag beacon has a control location.
     */
    public boolean isControlTag() {
        return controlTag;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "TagBeacon{" +
                "mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", imageURL='" + imageUrl + '\'' +
                ", locationId='" + locationId + '\'' +
                ", externalId='" + externalId + '\'' +
                ", mapId='" + mapId + '\'' +
                ", labels=" + labels +
                ", x=" + x +
                ", y=" + y +
                ", isControlTag=" + controlTag +
                ", timestamp=" + timestamp +
                ", confidence=" + confidence +
                '}';
    }
}
