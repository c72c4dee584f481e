/*
 * Gson fills the public list from the JSON key of the same name; an answer without that key leaves
 * it null.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.models.ui_texts.LanguageResourceUpdatePackage;

import java.util.List;

/**
 * Changes of the supported languages.
 */
public class LanguagesResourcesUpdateResponse extends BaseResponse {

    public List<LanguageResourceUpdatePackage> data_langs_update_package;
}
