package co.galtefen.alsma.presentation.controllers.delegate.content;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

import com.annimon.stream.function.Predicate;

import java.util.List;

/**
 * Интерфейс делегата переключения типов контента.
 */
public interface IContentTypeDelegate extends IDelegate {

    /**
     * Passing null removes filtering; passing the same instance again has no effect.
     */
    void setContentTypePredicate(@Nullable Predicate<ContentTypeDelegate.ContentType> predicate);

    /**
     * Установить текущий тип контента.
     * @param contentType текущий тип контента
     */
    void setCurrentContentType(@NonNull ContentTypeDelegate.ContentType contentType);

    /**
     * @return список типов контента
     */
    @NonNull
    List<ContentTypeDelegate.ContentType> getContentTypes();

    /**
     * @return текущий тип контента или null, если он пока не выбран
     */
    @Nullable
    ContentTypeDelegate.ContentType getCurrentContentType();

    /**
     * Нажатие на кнопку изменения контента.
     * @param view представление, к которому привязывается диалог выбора
     */
    void onContentTypeClick(View view);

}
