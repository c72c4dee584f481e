/*
 * Callback that receives a view's new width and height after its size changes.
 */
package co.galtefen.alsma.presentation.view.scrollable_layout;

public interface OnSizeChangeListener {
    void onSizeChanged(int width, int height);
}
