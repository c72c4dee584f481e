/*
 * Items with an id and an item id; Stub returns the same given id for both.
 */
package co.galtefen.alsma.data.model;

public interface IIdentificable {
    String getId();
    String getItemId();

    class Stub implements IIdentificable {
        private String mId;

        public Stub(final String id) {
            this.mId = id;
        }

        @Override
        public String getId() {
            return mId;
        }

        @Override
        public String getItemId() {
            return getId();
        }
    }
}
