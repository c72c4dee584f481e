package co.galtefen.alsma.presentation.fragment.list.adapter.endless;

/**
 * The load-more row: shows either the progress or the load error.
 */
public interface IMoreViewHolder {
    /**
     * The two states exclude each other, and the latest call wins.
     */
    void showProgress();

    void showError();
}
