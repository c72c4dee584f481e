/*
 * Explore reply for form views. It takes a map from key to form data model, ad ideas, access rules
 * and ids, and passes them directly to BaseMapExploreResponse's constructor.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.ad.IAdIdea;
import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.response.base.BaseMapExploreResponse;

import java.util.List;
import java.util.Map;

public class FormViewExploreResponse extends BaseMapExploreResponse<IFormDataModel> {

    public FormViewExploreResponse(Map<String, IFormDataModel> items, List<IAdIdea> adIdeaItemList, ExploreAccessItem accessItem, List<Long> ids) {
        super(items, adIdeaItemList, accessItem, ids);
    }
}
