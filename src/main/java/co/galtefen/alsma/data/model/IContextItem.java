/*
 * Items that may carry an opaque JSON context with them.
 */
package co.galtefen.alsma.data.model;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;

public interface IContextItem {
    @Nullable JsonElement getContext();
    boolean isWithoutContext();
}
