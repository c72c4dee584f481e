/*
 * Declares what a map marker needs on top of IClickable: whether it has a point, its latitude and
 * longitude, and brand name and address text. The nested Stub carries only a fixed point. Its
 * hasCoordinates is always true, its text, id and context getters give null, and a click on it
 * gets ClickReaction.none().
 */
package co.galtefen.alsma.data.model;

import com.google.gson.JsonElement;

/**
 * Item that can be shown as a map marker.
 */
public interface ICoordinatable extends IClickable {
    boolean hasCoordinates();

    double lat();

    double lon();

    String getBrandName();

    String getAddress();

    /**
     * Bare point with no id, title or click reaction, e.g. a preselected or picked position.
     */
    class Stub implements ICoordinatable {
        /**
         * Set once by the constructor and never changed, so a Stub always marks the same point.
         */
        private final double mLat;
        private final double mLon;

        public Stub(double lat, double lon) {
            mLat = lat;
            mLon = lon;
        }

        @Override
        public boolean hasCoordinates() {
            return true;
        }

        @Override
        public double lat() {
            return mLat;
        }

        @Override
        public double lon() {
            return mLon;
        }

        @Override
        public String getBrandName() {
            return null;
        }

        @Override
        public String getAddress() {
            return null;
        }

        @Override
        public ClickReaction getClickReaction() {
            return ClickReaction.none();
        }

        @Override
        public String getId() {
            return null;
        }

        @Override
        public String getItemId() {
            return null;
        }

        @Override
        public JsonElement getContext() {
            return null;
        }

        @Override
        public boolean isWithoutContext() {
            // False even though getContext gives null for a Stub.
            return false;
        }
    }
}
