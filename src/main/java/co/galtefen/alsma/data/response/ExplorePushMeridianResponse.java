/*
 * Explore reply whose items are dialog models, each with an id, titles, a view type and a
 * click-target view id. getItems turns a missing list into an empty one, getRawData returns the
 * list as parsed (possibly null), and getModel takes the first item.
 */
package co.galtefen.alsma.data.response;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.response.base.BaseExploreResponse;

import java.util.Collections;
import java.util.List;

public class ExplorePushMeridianResponse extends BaseExploreResponse<ExplorePushMeridianResponse.MeridianExploreDialogModel> {

    public class  MeridianExploreDialogModel {
        private String id;
        private List<String> titles;
        private String view_type_sn;
        private String on_click_view_id;

        public String getId() {
            return id;
        }

        public String getOn_click_view_id() {
            return on_click_view_id;
        }

        /**
         * Returns the first title. It throws when titles is null or empty.
         */
        public String getTitle() {
            return titles.get(0);
        }
    }

    private List<MeridianExploreDialogModel> items;

    /**
     * Reads through getItems, so with no items this throws IndexOutOfBoundsException rather than
     * NullPointerException.
     */
    public MeridianExploreDialogModel getModel() {
        return getItems().get(0);
    }

    @Override
    public List<MeridianExploreDialogModel> getItems() {
        return items == null ? Collections.emptyList() : items;
    }

    @Nullable
    public List<MeridianExploreDialogModel> getRawData() {
        return items;
    }

    @Override
    public int loadedAmount() {
        return 0;
    }
}
