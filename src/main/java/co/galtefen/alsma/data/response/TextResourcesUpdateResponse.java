/*
 * Gson fills the public list from the key of the same name, and leaves it null when the key is
 * absent.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.models.ui_texts.StringResource;

import java.util.List;

/**
 * Changed UI texts.
 */
public class TextResourcesUpdateResponse extends BaseResponse {

    public List<StringResource> ui_texts_update_package;
}
