/*
 * Combined reply that bundles several nested replies in one object: session creation, seance
 * start, a settings download, UI text and language update packages, terms and conditions, and
 * dictionary items. Gson reads each part from a key named exactly like its field. A part the
 * server leaves out stays null, so callers check each getter's result before using it.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.models.ui_texts.LanguageResourceUpdatePackage;
import co.galtefen.alsma.data.models.ui_texts.StringResource;

import java.util.List;

public class RegisterBatchResponse extends BaseResponse {

    private SessionResponse create_session;

    private StartSeanceResponse seance_start;

    private InstancePreferences download_settings_update;

    private List<StringResource> ui_texts_update_package;

    private List<LanguageResourceUpdatePackage> ui_langs_update_package;

    /**
     * Same element type as ui_langs_update_package, but read from its own key for data languages.
     */
    private List<LanguageResourceUpdatePackage> data_langs_update_package;

    private TermsAndCondsResponse terms_and_conds;

    private DownloadDictionaryItemsResponse download_dict_items;


    public SessionResponse getCreateSession() {
        return create_session;
    }

    public StartSeanceResponse getSeanceStart() {
        return seance_start;
    }

    public InstancePreferences getDownloadSettingsUpdate() {
        return download_settings_update;
    }

    public List<StringResource> getUiTextsUpdatePackage() {
        return ui_texts_update_package;
    }

    public List<LanguageResourceUpdatePackage> getUiLangsUpdatePackage() {
        return ui_langs_update_package;
    }

    public List<LanguageResourceUpdatePackage> getDataLangsUpdatePackage() {
        return data_langs_update_package;
    }

    public TermsAndCondsResponse getTermsAndConds() {
        return terms_and_conds;
    }

    public DownloadDictionaryItemsResponse getDownloadDictItems() {
        return download_dict_items;
    }
}
