/*
 * Contract for items that react to taps, plus the ClickReaction value that describes the reaction.
 * A reaction carries a type code and a data string such as a view id or url. It may wrap a further
 * reaction to run after an auth check, and can collect extra actions and a JSON context.
 * newInstance turns raw url and view id values into a reaction, and Stub supplies a fixed reaction
 * for a given id.
 */
package co.galtefen.alsma.data.model;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action0;

public interface IClickable extends IIdentificable, IContextItem {

    ClickReaction getClickReaction();

    @Override
    String getItemId();

    class ClickReaction {

        /**
         * Limits int arguments annotated with ReactionType to the constants below, for lint
         * checking.
         */
        @IntDef({
                REACTION_NONE,
                REACTION_OPEN_VIEW,
                REACTION_OPEN_URL,
                REACTION_OPEN_EMAIL,
                REACTION_OPEN_DIAL,
                WITH_AUTH_CHECK
        })
        public @interface ReactionType{}
        public static final int REACTION_NONE = -1;
        public static final int REACTION_OPEN_VIEW = 0;
        public static final int REACTION_OPEN_URL = 1;
        public static final int REACTION_OPEN_EMAIL = 2;
        public static final int REACTION_OPEN_DIAL = 3;
        public static final int WITH_AUTH_CHECK = 4;

        /**
         * Shared instance created on the first call to none(); extras or context set on it are
         * seen by every caller that gets it.
         */
        private static ClickReaction NONE;
        private final int reactionType;
        private @Nullable ClickReaction clickReaction;
        private final String data;
        private List<Action0> extraActions;
        private JsonElement context;

        public static ClickReaction none() {
            if (NONE == null) {
                NONE = new ClickReaction(REACTION_NONE, (String) null);
            }
            return NONE;
        }

        public static ClickReaction newInstance(String url, String viewId, boolean needAuth) {
            ClickReaction res;
            // A view id takes precedence; the url is read only when viewId is empty.
            if (TextUtils.isEmpty(viewId)) {
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http") || url.startsWith("www")) {
                        res = new IClickable.ClickReaction(IClickable.ClickReaction.REACTION_OPEN_URL, url);
                    } else if (url.startsWith("mailto")) {
                        res = new IClickable.ClickReaction(IClickable.ClickReaction.REACTION_OPEN_EMAIL, url);
                    } else if (url.startsWith("tel")) {
                        res = new IClickable.ClickReaction(IClickable.ClickReaction.REACTION_OPEN_DIAL, url);
                    } else {
                        // Any other scheme, and an empty url, fall back to the shared none
                        // reaction.
                        res = none();
                    }
                } else {
                    res = none();
                }
            } else {
                res = new IClickable.ClickReaction(IClickable.ClickReaction.REACTION_OPEN_VIEW, viewId);
            }
            if (needAuth) {
                // Wraps the chosen reaction, even none, as the next reaction behind an auth check;
                // the wrapper's data is null.
                return new ClickReaction(ClickReaction.WITH_AUTH_CHECK, res);
            }
            return res;
        }

        public ClickReaction(@ReactionType int reactionType, String data) {
            this.reactionType = reactionType;
            if (reactionType == REACTION_OPEN_URL && !TextUtils.isEmpty(data) && data.startsWith("www")) {
                this.data = "http://" + data;
            } else {
                this.data = data;
            }
        }

        /**
         * Used by newInstance to chain a reaction behind WITH_AUTH_CHECK.
         */
        private ClickReaction(@ReactionType int reactionType, ClickReaction clickReaction) {
            this.reactionType = reactionType;
            this.clickReaction = clickReaction;
            this.data = null;
        }

        public void addExtra(Action0 action) {
            // The list is created on the first add, and getExtraActions returns an empty list
            // until then.
            if (extraActions == null) {
                extraActions = new ArrayList<>();
            }
            extraActions.add(action);
        }

        public List<Action0> getExtraActions() {
            return extraActions == null ? Collections.emptyList() : extraActions;
        }

        @Nullable
        public ClickReaction getNextReaction() {
            return clickReaction;
        }

        public void setContext(JsonElement res) {
            context = res;
        }

        public JsonElement getContext() {
            return context;
        }

        public String getData() {
            return data;
        }

        public int getReactionType() {
            return reactionType;
        }
    }

    /**
     * Implementation with a fixed reaction and no context.
     */
    class Stub implements IClickable {
        private String id;
        private ClickReaction mClickReaction;

        public Stub(String id, ClickReaction reaction) {
            this.id = id;
            this.mClickReaction = reaction;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getItemId() {
            return getId();
        }

        @Override
        public ClickReaction getClickReaction() {
            return mClickReaction;
        }

        @Override
        public JsonElement getContext() {
            return null;
        }

        @Override
        public boolean isWithoutContext() {
            return false;
        }
    }
}
