/*
 * Holds one column width, exposed only through a read-only getter.
 */
package co.galtefen.alsma.data.model;

public class MosaicViewColumn {
    private int width;

    public int getWidth() {
        return width;
    }

}
