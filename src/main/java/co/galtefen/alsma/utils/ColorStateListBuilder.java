/*
 * Collects pairs of state set and color in the order they are added and turns them into a
 * ColorStateList. The two lists always grow together, so index i of mStates pairs with index i of
 * mColors. ColorStateList uses the first state set that matches, so add specific states before
 * addDefaultState.
 */
package co.galtefen.alsma.utils;

import android.content.res.ColorStateList;
import android.support.annotation.NonNull;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ColorStateListBuilder {
    private List<Integer> mColors = new ArrayList<>();
    private List<int[]>   mStates = new ArrayList<>();

    @NonNull
    public static ColorStateListBuilder newBuilder() {
        return new ColorStateListBuilder();
    }

    public ColorStateListBuilder addState(@NonNull int [] states, int color) {
        mStates.add(states);
        mColors.add(color);
        return this;
    }

    public ColorStateListBuilder addDefaultState(int color) {
        // An empty state array matches every state, so any entry added after this one is never
        // reached.
        mStates.add(new int[]{});
        mColors.add(color);
        return this;
    }

    public ColorStateList build() {
        return new ColorStateList(to2dArray(mStates), toIntArray(mColors));
    }

    private int[][] to2dArray(List<int[]> list) {
        // The outer array gets one row per entry. Each placeholder row of length 1 is then
        // replaced by the caller's own array.
        int [][] arr = (int[][])Array.newInstance(int.class, list.size(), 1);
        int counter = 0;
        for (int[] states : list) {
            arr[counter++] = states;
        }
        return arr;
    }

    private int[] toIntArray(List<Integer> list) {
        int [] arr = new int[list.size()];
        int counter = 0;
        for (int color : list) {
            arr[counter++] = color;
        }
        return arr;
    }
}
