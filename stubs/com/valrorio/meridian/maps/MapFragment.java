// Stand-in for com.valrorio.meridian.maps.MapFragment (the Meridian SDK's indoor map, not served
// here): a fragment that shows a solid placeholder for the map of its key.
package com.valrorio.meridian.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrorio.meridian.editor.EditorKey;

public class MapFragment extends Fragment {
    private static final String KEY_APP = "meridian_app_key";
    private static final String KEY_MAP = "meridian_map_key";

    public static class Builder {
        private EditorKey mAppKey;
        private EditorKey mMapKey;

        public Builder setAppKey(EditorKey appKey) {
            mAppKey = appKey;
            return this;
        }

        public Builder setMapKey(EditorKey mapKey) {
            mMapKey = mapKey;
            return this;
        }

        public MapFragment build() {
            Bundle args = new Bundle();
            args.putSerializable(KEY_APP, mAppKey);
            args.putSerializable(KEY_MAP, mMapKey);
            MapFragment fragment = new MapFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View placeholder = new View(inflater.getContext());
        placeholder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        placeholder.setBackgroundColor(Color.LTGRAY);
        EditorKey map = (EditorKey) getArguments().getSerializable(KEY_MAP);
        EditorKey app = (EditorKey) getArguments().getSerializable(KEY_APP);
        placeholder.setContentDescription("Map " + (map == null ? null : map.getId())
                + " of " + (app == null ? null : app.getId()));
        return placeholder;
    }
}
