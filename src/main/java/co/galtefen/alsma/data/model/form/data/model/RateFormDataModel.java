/*
 * Carries a rating field parsed from JSON by Gson: scale metadata, the average and vote count, the
 * current user's value, and a set of titled value ranges. getRatingTitle maps a numeric rating
 * onto the first range that contains it. setUserValue notifies data binding so that views bound to
 * userValue refresh.
 */
package co.galtefen.alsma.data.model.form.data.model;

import android.databinding.Bindable;
import android.support.annotation.Nullable;

import co.galtefen.BR;
import co.galtefen.alsma.data.model.form.data.model.base.BaseFormDataModel;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RateFormDataModel extends BaseFormDataModel {

    @SerializedName("type")
    private String type;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("scale_id")
    private String scale_id;

    @SerializedName("sp_object_id")
    private String spObjectId;

    @SerializedName("titles")
    private List<Title> titles;

    @SerializedName("avg_value")
    private Float avgValue;

    @SerializedName("votes_cnt")
    private Integer votesCnt;

    @SerializedName("user_value")
    private Float userValue;

    public String getScale_id() {
        return scale_id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<Title> getTitles() {
        return titles;
    }

    public void setScaleId(String scale_id) {
        this.scale_id = scale_id;
    }

    /**
     * Ranges are inclusive at both ends and checked in list order, so overlapping ranges resolve
     * to the earlier one. With titles [0..2 "low", 2..5 "high"], an itemValue of 2 returns "low".
     * Returns null when titles are null or empty, or when no range contains the value.
     */
    @Nullable
    public Title getRatingTitle(float itemValue){
        if(titles == null || titles.isEmpty()){
            return null;
        }

        return Stream.of(titles).filter(t -> t.getFromValue() <= itemValue && t.getToValue() >= itemValue).findFirst().orElse(null);
    }

    public String getSpObjectId() {
        return spObjectId;
    }

    public Float getAvgValue() {
        return avgValue;
    }

    public Integer getVotes() {
        return votesCnt;
    }

    @Bindable
    public Float getUserValue() {
        // An unset user value reads as 0 so bound rating views always get a number, which makes
        // "not rated" look the same as a real 0.
        return userValue == null ? 0 : userValue;
    }

    public void setUserValue(Float userValue) {
        this.userValue = userValue;
        // The notification comes after the assignment so that observers calling getUserValue see
        // the new value.
        notifyPropertyChanged(BR.userValue);
    }

    /**
     * One labeled band of the rating scale, with from_value and to_value bounds read from JSON; a
     * missing bound stays at the float default of 0.
     */
    public static class Title{
        @SerializedName("title") private String title;
        @SerializedName("from_value") private float from_value;
        @SerializedName("to_value") private float to_value;

        public String getTitle() {
            return title;
        }

        public float getFromValue() {
            return from_value;
        }

        public float getToValue() {
            return to_value;
        }
    }
}
