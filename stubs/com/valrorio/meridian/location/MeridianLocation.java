// Stand-in for com.valrorio.meridian.location.MeridianLocation (the Meridian SDK's indoor
// position, not served here): a point on a map with its accuracy and age.
package com.valrorio.meridian.location;

import android.graphics.PointF;

import com.valrorio.meridian.editor.EditorKey;

public class MeridianLocation {
    private EditorKey mMap;
    private PointF mPoint;
    private double mAccuracy;
    private long mAgeMillis;

    public void setMap(EditorKey map) {
        mMap = map;
    }

    public void setPoint(PointF point) {
        mPoint = point;
    }

    public void setAccuracy(double accuracy) {
        mAccuracy = accuracy;
    }

    public void setAgeMillis(long ageMillis) {
        mAgeMillis = ageMillis;
    }
}
