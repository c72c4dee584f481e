/*
 * Base subclass that adds a text title and a selection flag. Its two factories build a year entry
 * keyed by id and a header keyed by text.
 */
package co.galtefen.alsma.presentation.model;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class Title<T extends Base> extends Base<T> {

    public String title;
    public boolean isSelected;

    public static Title year(int id) {
        final Title title = new Title();
        title.id = id;

        return title;
    }

    /**
     * Only the text is set; the id keeps Base's -1.
     */
    public static Title header(String title) {
        final Title header = new Title();
        header.title = title;

        return header;
    }

}
