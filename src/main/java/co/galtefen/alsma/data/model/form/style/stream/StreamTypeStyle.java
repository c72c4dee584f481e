/*
 * Read-only field style whose value is one of the AlsmChatGroup.StreamFeedType constants,
 * identified by the style key held in NAME.
 */
package co.galtefen.alsma.data.model.form.style.stream;

import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;

public class StreamTypeStyle implements IFieldStyle {
    public static final String NAME = "stream_widget_streamtype";
    private AlsmChatGroup.StreamFeedType value;

    public AlsmChatGroup.StreamFeedType getValue() {
        return value;
    }
}
