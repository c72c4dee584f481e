/*
 * Holds an image reference for a form field as an optional id and url, exposed to image loading
 * through IImaginable with the AS_IS image type. Callers check hasData before use and call clear
 * to drop both values.
 */
package co.galtefen.alsma.data.model.form.data.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.alsma.data.model.IImaginable;
import co.galtefen.alsma.data.model.ImageType;
import co.galtefen.alsma.data.model.form.data.model.base.BaseFormDataModel;

public class ImageFormDataModel extends BaseFormDataModel implements IImaginable {
    private String id;
    private String url;

    public ImageFormDataModel() {}

    public ImageFormDataModel(String id, String url) {
        this.id = id;
        this.url = url;
    }

    @Nullable
    @Override
    public String getImageId() {
        return id;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return url;
    }

    @NonNull
    @Override
    public ImageType getImageType() {
        return ImageType.AS_IS;
    }

    public boolean hasData(){
        // The && binds tighter than ||, so id and url are tested separately and either one
        // suffices. For example, id "null" with url "" gives false, while id "null" with url
        // "a.png" gives true.
        return !TextUtils.isEmpty(id) && !id.equals("null") || !TextUtils.isEmpty(url) && !url.equals("null");
    }

    public void setId(String id) {
        this.id = id;
    }

    public void clear(){
        this.url = null;
        this.id = null;
    }
}
