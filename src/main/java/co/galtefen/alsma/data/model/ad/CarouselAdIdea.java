/*
 * Models a carousel ad: a sliding timeout and a list of items. The first getItems call with a
 * non-null list copies the carousel's auth requirement into every item and sorts the items by
 * order index. This preparation happens once per instance, under a lock on the carousel. Each item
 * is a clickable image with subject and description, and it builds its click reaction lazily from
 * its url, target view id and auth flag.
 */
package co.galtefen.alsma.data.model.ad;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.IAuthenticable;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IExploreListModel;
import co.galtefen.alsma.data.model.IImaginable;
import co.galtefen.alsma.data.model.ImageType;
import co.galtefen.alsma.data.model.MediaType;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.NeedAuth;
import co.galtefen.alsma.utils.Comparators;

import com.annimon.stream.Stream;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarouselAdIdea extends ViewAdIdea {
    public final static String NAME = "carousel_item";

    /**
     * Defaults to 5 when the payload does not set it.
     */
    private int timeout = 5;
    private List<CarouselAdIdeaItem> items;

    /**
     * Transient, so serialization skips it; it records that the items have already been prepared.
     */
    private transient boolean sorted = false;

    public int getSlidingTimeout() {
        return timeout;
    }

    public List<CarouselAdIdeaItem> getItems() {
        // The check is repeated inside the lock, so a thread that waited for the lock does not
        // prepare the list a second time.
        if (items != null && !sorted) {
            synchronized (this) {
                if (!sorted) {
                    // This must happen before any item builds its click reaction, because the
                    // reaction captures the auth flag when it is first created.
                    Stream.of(items).forEach(item -> item.needAuth = needAuth());

                    // The sort works in place on the stored list, so every caller sees the same
                    // order.
                    Collections.sort(items,
                            (carouselAdIdeaItem, t1) -> Comparators.compare(carouselAdIdeaItem.getOrderIndex(), t1.getOrderIndex()));

                    sorted = true;
                }
            }
        }

        return items;
    }

    public class CarouselAdIdeaItem implements IClickable, IImaginable, IMixedAdIdea, IAuthenticable {
        private String on_click_view_id;
        private String url;
        private String subject;
        private String description;
        private String file_name;
        private String media_file_id;
        private MediaType media_type;
        private Integer order_index;
        private List<IFieldStyle> styles;
        private IExploreListModel item;

        /**
         * Transient cache of the click reaction, filled on the first getClickReaction call.
         */
        private transient ClickReaction __clickReaction;

        /**
         * Transient; set from the enclosing carousel's needAuth in getItems, and not read from the
         * payload.
         */
        private transient boolean needAuth;

        public Integer getOrderIndex() {
            // An item without an index gets Integer.MAX_VALUE as its sort key.
            return order_index == null ? Integer.MAX_VALUE : order_index;
        }

        @Nullable
        @Override
        public String getImageId() {
            return media_file_id;
        }

        @Nullable
        @Override
        public String getImageUrl() {
            // The stored file name serves as the image URL.
            return file_name;
        }

        @NonNull
        @Override
        public ImageType getImageType() {
            return ImageType.AS_IS;
        }

        public MediaType getMediaType() {
            return media_type;
        }

        @Override
        public List<IFieldStyle> getStyles() {
            return styles == null ? (styles = new ArrayList<>()) : styles;
        }

        @Override
        public String getSubject() {
            return subject;
        }

        public String getDescription() {
            return description;
        }

        @Nullable
        public IExploreListModel getItem() {
            return item;
        }

        @Override
        public String getItemId() {
            return item == null ? null : item.getItemId();
        }

        @Override
        public ClickReaction getClickReaction() {
            // Built once; a later change to the auth flag or the styles does not alter a reaction
            // that already exists.
            return __clickReaction == null ?
                    __clickReaction = ClickReaction.newInstance(url, on_click_view_id, needAuth()) : __clickReaction;
        }

        @Override
        public boolean needAuth() {
            // True when the carousel requires auth or the item has its own NeedAuth style.
            return needAuth ||
                    Stream.of(getStyles())
                            .filter(fieldStyle -> fieldStyle instanceof NeedAuth)
                            .findFirst()
                            .isPresent();
        }

        @Nullable
        @Override
        public JsonElement getContext() {
            // Items carry no context.
            return null;
        }

        @Override
        public boolean isWithoutContext() {
            return false;
        }

        @Override
        public String getId() {
            // Items have no id of their own; getItemId reads the nested explore item instead.
            return null;
        }
    }
}
