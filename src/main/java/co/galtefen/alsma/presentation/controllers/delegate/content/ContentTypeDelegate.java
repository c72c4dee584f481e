/*
 * Keeps the switchable content types for a content screen and applies the chosen one to the
 * presenter. Each type pairs an icon, text and display type with a configuration whose apply()
 * points the presenter's data provider at a selector and reconfigures its layout manager; the list
 * variants also swap the adapter's holder factory and trigger a reload. An optional predicate
 * narrows the full list into mFilteredTypes, which decides the type applied on attach, the entries
 * in the picker dialog and whether the search bar shows a type icon. Every switch goes through
 * applyConfiguration, which records the current type, applies it and refreshes that icon.
 */
package co.galtefen.alsma.presentation.controllers.delegate.content;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.presentation.controllers.ContentPresenter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.IListLoadDelegate;
import co.galtefen.alsma.presentation.dialog.ContentTypeDialog;
import co.galtefen.alsma.presentation.fragment.content.layout.IMapLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ImagesListLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ListLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.MapLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.utils.Preconditions;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * Делегат для работы с типом контента в меню.
 */
public class ContentTypeDelegate extends BaseDelegate implements IContentTypeDelegate {

    /** Стандартный тип (есть при пустом представлении). */
    private ContentType mDefaultContentType;
    /**
     * Extra type that only getContentTypes appends; it is never filtered, applied on attach or
     * shown in the picker dialog.
     */
    private ContentType mSearchContentType;

    /**
     * Класс элемента типа контента.
     */
    public static class ContentType {
        /**
         * Icon and text can be changed later through setters, while the display type and
         * configuration are fixed at construction.
         */
        private int iconRes;
        private CharSequence text;
        private IContentConfiguration mContentConfiguration;
        private DisplayType displayType;

        /**
         * Default constructor
         * @param iconRes       идентификтатор ресурса иконки
         * @param text          текст для элемента
         * @param displayType   метод отображения записи
         * @param configuration контейнер конфигурации
         */
        public ContentType(int iconRes, CharSequence text,
                           DisplayType displayType, IContentConfiguration configuration) {
            this.iconRes = iconRes;
            this.text = text;
            this.mContentConfiguration = configuration;
            this.displayType = displayType;
        }

        /**
         * The display type is what invalidateIcon compares against the default type's to decide
         * whether the icon is shown.
         */
        public DisplayType getDisplayType() {
            return displayType;
        }

        /**
         * @return идентификтатор ресурса иконки
         */
        public int getIconRes() {
            return iconRes;
        }

        /**
         * Установить идентификатор ресурса иконки.
         * @param iconRes идентификатор ресурса
         */
        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        /**
         * @return текст элемента
         */
        public CharSequence getText() {
            return text;
        }

        /**
         * Установить текст элемента.
         * @param text текст элемента
         */
        public void setText(String text) {
            this.text = text;
        }

        /**
         * @return контейнер конфигурации
         */
        public IContentConfiguration getContentConfiguration() {
            return mContentConfiguration;
        }
    }

    /**
     * Интерфейс конфигурации страницы.
     */
    public interface IContentConfiguration {
        /**
         * Implementations cast the presenter and its layout manager to the concrete types they
         * need, so a configuration must only be applied to a matching presenter.
         */
        void apply(ContentPresenter presenter);
    }

    /**
     * Класс контейнера конфигурации, отвечающего за карту.
     */
    public static class MapContentConfiguration implements IContentConfiguration {
        /**
         * Applied as-is to the presenter's map layout manager; unlike the list configurations,
         * applying it neither clears views nor triggers a reload.
         */
        private MapLayoutManager.MapConfiguration mConfiguration;
        private String mSelector;

        /**
         * Default constructor
         * @param configuration карта
         * @param selector      селектор
         */
        public MapContentConfiguration(MapLayoutManager.MapConfiguration configuration, String selector) {
            this.mConfiguration = configuration;
            this.mSelector = selector;
        }

        /** {@inheritDoc} */
        @Override
        public void apply(ContentPresenter presenter) {
            // The selector goes to the data provider first, then the map settings; the presenter's
            // layout manager must implement IMapLayoutManager or the cast fails.
            presenter.getExploreDataProvider().setSelectorId(mSelector);
            ((IMapLayoutManager) presenter.getLayoutManager()).setMapConfiguration(mConfiguration);
        }
    }

    /**
     * Класс контейнера конфигурации, отвечающего за список.
     */
    public static class ListContentConfiguration implements IContentConfiguration {

        public final ListConfiguration mListConfiguration;

        public final IViewHolderFactory mViewHolderFactory;

        /**
         * Passed to the data provider as its selector id on every apply.
         */
        private final String mSelector;
        private final DisplayType mDisplayType;
        private final Drawable background;

        /**
         * Must not be null itself; an empty Optional keeps whatever error holder the adapter
         * already has.
         */
        private final Optional<String> mErrorMessage;

        /**
         * Default constructor
         * @param listConfiguration конфигурация списка
         * @param factory           фабрика холдеров
         * @param selector          селектор
         */
        public ListContentConfiguration(final ListConfiguration listConfiguration,
                                        final IViewHolderFactory factory,
                                        final String selector,
                                        final DisplayType displayType,
                                        final Drawable background,
                                        final Optional<String> errorMessage) {

            this.mListConfiguration = listConfiguration;
            this.mViewHolderFactory = factory;
            this.mSelector = selector;
            this.mDisplayType = displayType;
            this.background = background;
            this.mErrorMessage = errorMessage;

        }

        /** {@inheritDoc} */
        @Override
        public void apply(ContentPresenter presenter) {
            // Requires a ListPresenter whose layout manager is a ListLayoutManager; the following
            // casts rely on both.
            ListPresenter listPresenter = (ListPresenter) presenter;
            listPresenter.getExploreDataProvider().setSelectorId(mSelector);
            listPresenter.getExploreDataProvider().setDisplayType(mDisplayType);
            ((ListLayoutManager) listPresenter.getLayoutManager()).setListConfiguration(mListConfiguration);
            ((ListLayoutManager) listPresenter.getLayoutManager()).setBackground(background);
            ((RecyclerView) ((ListLayoutManager) listPresenter.getLayoutManager()).getListView()).getRecycledViewPool().clear();
            // Clearing the recycled view pool above keeps views built for the previous
            // configuration from being reused under the new holder factory.
            final RecyclerView.Adapter adapter = listPresenter.getAdapter();
            // Holder factory, error holder and reload are only touched for a ListEndlessAdapter;
            // any other adapter gets only the provider and layout changes.
            if (adapter instanceof ListEndlessAdapter) {

                // A null factory keeps the adapter's current holder factory.
                if (mViewHolderFactory != null) {
                    ((ListEndlessAdapter) adapter).setViewHolderFactory(mViewHolderFactory);
                }

                if (mErrorMessage.isPresent()) {
                    ((ListEndlessAdapter) adapter).setErrorViewHolder(mErrorMessage);
                }

                // The reload runs last, so data is fetched with the selector, display type and
                // holders set above; without a registered list load delegate nothing is reloaded.
                presenter.getSingleDelegate(IListLoadDelegate.class)
                        .ifPresent(IListLoadDelegate::reload);
            }
        }

    }

    /**
     * Класс контейнера конфигурации, отвечающего за отображение миниатюр.
     */
    public static class ImagesListContentConfiguration implements IContentConfiguration {

        /** Конфигурация списка. */
        public final ListConfiguration mListConfiguration;
        /** Фабрика холдеров списков. */
        public final IViewHolderFactory mViewHolderFactory;
        /** Селектор. */
        private final String mSelector;
        /** Тип отображения. */
        private final DisplayType mDisplayType;
        /**
         * Handed to the images layout manager as its background on each apply.
         */
        private final Drawable background;

        /**
         * Default constructor
         * @param listConfiguration конфигурация списка
         * @param factory           фабрика холдеров
         * @param selector          селектор
         */
        public ImagesListContentConfiguration(final ListConfiguration listConfiguration,
                                              final IViewHolderFactory factory,
                                              final String selector,
                                              final DisplayType displayType,
                                              final Drawable background) {
            this.mListConfiguration = listConfiguration;
            this.mViewHolderFactory = factory;
            this.mSelector = selector;
            this.mDisplayType = displayType;
            this.background = background;
        }

        /** {@inheritDoc} */
        @Override
        public void apply(ContentPresenter presenter) {
            // Same steps as the plain list configuration, but with an ImagesListLayoutManager and
            // without an error message holder.
            ListPresenter listPresenter = (ListPresenter) presenter;
            listPresenter.getExploreDataProvider().setSelectorId(mSelector);
            listPresenter.getExploreDataProvider().setDisplayType(mDisplayType);
            ((ImagesListLayoutManager) listPresenter.getLayoutManager()).setListConfiguration(mListConfiguration);
            ((ImagesListLayoutManager) listPresenter.getLayoutManager()).setBackground(background);
            ((RecyclerView) ((ImagesListLayoutManager) listPresenter.getLayoutManager()).getListView()).getRecycledViewPool().clear();
            // Only a ListEndlessAdapter gets the new factory and the reload.
            final RecyclerView.Adapter adapter = listPresenter.getAdapter();
            if (adapter instanceof ListEndlessAdapter) {

                if (mViewHolderFactory != null) {
                    ((ListEndlessAdapter) adapter).setViewHolderFactory(mViewHolderFactory);
                }

                // Reload comes after the factory swap so new items are bound with the new holders.
                presenter.getSingleDelegate(IListLoadDelegate.class)
                        .ifPresent(IListLoadDelegate::reload);
            }

        }

    }

    /** Список типов контента. */
    private final List<ContentType> mContentTypes;
    /** Фильтрованный список типов контента. */
    private List<ContentType> mFilteredTypes;
    /** Текущий тип контента. */
    private ContentType mCurrentContentType;

    /**
     * Compared by reference in setContentTypePredicate, so passing the same instance again does
     * not refilter.
     */
    public Predicate<ContentType> mContentTypePredicate;

    /**
     * Default constructor
     */
    public ContentTypeDelegate(List<ContentType> contentTypes, ContentType defaultType, ContentType searchType) {
        // The full list must be non-null; mFilteredTypes starts as a copy of it, which is
        // equivalent to having no predicate.
        this.mContentTypes = Preconditions.checkNotNull(contentTypes);
        this.mFilteredTypes = new ArrayList<>(mContentTypes);
        this.mDefaultContentType = defaultType;
        this.mSearchContentType = searchType;
    }

    @Override
    public void setContentTypePredicate(@Nullable Predicate<ContentType> predicate) {
        // Refiltering only happens for a different predicate instance; two separate but equivalent
        // predicates still trigger a rebuild.
        if (this.mContentTypePredicate != predicate) {
            // The filtered list is rebuilt in place and keeps the order of mContentTypes, so its
            // first element is the first full-list type that passes.
            mFilteredTypes.clear();
            Stream.of(mContentTypes)
                    .filter(contentType -> predicate == null || predicate.test(contentType))
                    .forEach(mFilteredTypes::add);

            // A null predicate accepts everything, but with no current type yet containsCurrent is
            // still false.
            boolean containsCurrent = this.mCurrentContentType != null && (predicate == null || predicate.test(this.mCurrentContentType));
            // The current type is replaced by the first remaining type only when it no longer
            // passes, a view is attached and something passed. Example: with types [list, map],
            // current map and a predicate accepting only list, list is applied.
            if (!containsCurrent && isAttached() && !this.mFilteredTypes.isEmpty()) {
                setCurrentContentType(mFilteredTypes.get(0));
            }
        }

        // The predicate is stored even when unchanged.
        this.mContentTypePredicate = predicate;
    }

    /** {@inheritDoc} */
    @Override
    public void setCurrentContentType(@NonNull ContentType contentType) {
        // Reselecting the same instance is ignored, so it causes no reapply or reload.
        if (this.mCurrentContentType != contentType) {
            applyConfiguration(contentType);
        }
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public List<ContentType> getContentTypes() {
        // With a search type set, a fresh list is returned with it appended last; otherwise the
        // internal list itself is returned.
        if (mSearchContentType != null) {
            List<ContentType> contentTypes = new ArrayList<>(this.mContentTypes);
            contentTypes.add(mSearchContentType);
            return contentTypes;
        }
        return this.mContentTypes;
    }

    /** {@inheritDoc} */
    @Override
    public ContentType getCurrentContentType() {
        return this.mCurrentContentType;
    }

    // основные методы делегата

    /** {@inheritDoc} */
    @Override
    public void onViewAttached() {
        super.onViewAttached();

        // With no filtered types and no default there is nothing to apply.
        if (this.mFilteredTypes.isEmpty() && this.mDefaultContentType == null) {
            return;
        }

        // The first filtered type is preferred; the default is used only when the filter left
        // nothing. This runs on every attach, so reattaching resets the current type to that
        // choice.
        ContentType content = this.mFilteredTypes.isEmpty() ? this.mDefaultContentType : this.mFilteredTypes.get(0);
        if (content == null) {
            return;
        }
        applyConfiguration(content);
    }

    /** {@inheritDoc} */
    @Override
    public void onViewDetached() {
        super.onViewDetached();
    }

    // Вспомогательные методы

    /**
     * Применить конфигурацию к представлению.
     * @param contentType тип контента
     */
    private void applyConfiguration(ContentType contentType) {
        // Recorded before apply() runs, so getCurrentContentType already returns the new type
        // while the configuration is being applied.
        this.mCurrentContentType = contentType;
        // The presenter must be a ContentPresenter; the configuration then casts it further as
        // needed.
        ContentPresenter presenter = (ContentPresenter) getPresenter();
        contentType.getContentConfiguration().apply(presenter);
        // Icon refresh comes after the current type is set, since its result depends on
        // mCurrentContentType.
        invalidateIcon();
    }

    /**
     * Обновить тип контента в поисковой строке; при единственном типе иконка скрывается.
     */
    private void invalidateIcon() {
        SearchViewConfiguration searchViewConfiguration = ((ContentPresenter) getPresenter()).getSearchViewConfiguration();
        if (searchViewConfiguration != null) {
            // True when the filter left exactly one type whose display type differs from the
            // default's, while the current type still has the default's display type. Example:
            // filtered [list] with the default showing: true; after switching to list: false.
            boolean singleRealContentType = mDefaultContentType != null && mFilteredTypes.size() == 1 && !mFilteredTypes.get(0).displayType.equals(mDefaultContentType.displayType) && mCurrentContentType.displayType.equals(mDefaultContentType.displayType);
            // The icon is hidden (null) when at most one type is available, unless that single
            // type is not yet the one shown. Example: filtered [list, map] always passes the
            // current type.
            ContentType contentType = mFilteredTypes.size() <= 1 && !singleRealContentType ? null : mCurrentContentType;
            searchViewConfiguration.setCurrentContentType(contentType);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onContentTypeClick(View view) {

        // The dialog lists only the filtered types and marks the current one.
        final ContentTypeDialog typeDialog = new ContentTypeDialog(
                getPresenter().getContext(), mFilteredTypes, mCurrentContentType);
        typeDialog.setOnItemClickListener((parent, v, position, id) -> {
            // The clicked item's id is used as an index into mFilteredTypes, so the dialog's ids
            // must match positions in that list.
            setCurrentContentType(mFilteredTypes.get((int) id));
            typeDialog.dismiss();
        });
        typeDialog.setAnchorView(view);
        typeDialog.show();
    }

}
