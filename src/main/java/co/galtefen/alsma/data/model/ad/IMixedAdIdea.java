/*
 * Contract for ad items that are both image and clickable and also expose styles and a subject.
 */
package co.galtefen.alsma.data.model.ad;

import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IImaginable;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;

import java.util.List;

public interface IMixedAdIdea extends IImaginable, IClickable {
    List<IFieldStyle> getStyles();

    String getSubject();
}
