/*
 * Gson maps "terms_and_conds" onto the public termsAndCondsData field; the class adds nothing else
 * to BaseResponse.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.TermsAndCondsData;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /api/instance/terms_and_conds.
 */
public class TermsAndCondsResponse extends BaseResponse {

    @SerializedName("terms_and_conds")
    public TermsAndCondsData termsAndCondsData;
}
