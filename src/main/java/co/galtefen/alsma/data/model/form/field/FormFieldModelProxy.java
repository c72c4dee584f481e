/*
 * Presents a stored FormFieldModel combined with an optional FormFieldUpdateModel as a single
 * IFormFieldModel. For most display and validation properties the update wins when it exists and
 * its value is set; otherwise the stored model's value is returned, so a null update shows the
 * stored field unchanged. Identity and structure (id, parent ids, name, type, field name, explore
 * view id, action id, context, multi-locale) always come from the stored model, and setTypeName
 * and setContext write through to it. Styles are copied into a merged list by reloadStyles at
 * construction and whenever either model is replaced, so styles added to the wrapped models later
 * are not seen until a setter runs.
 */
package co.galtefen.alsma.data.model.form.field;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.ImageType;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FormFieldModelProxy implements IFormFieldModel {

    /**
     * Read directly by every getter that has no override, so it must be non-null before those are
     * called.
     */
    private FormFieldModel mRealModel;
    /**
     * May be null; every getter that reads it checks for null first.
     */
    private FormFieldUpdateModel mUpdatedModel;
    
    /**
     * Merged snapshot of both models' styles, owned here and rebuilt only by reloadStyles.
     */
    private List<IFieldStyle> mStyles = new ArrayList<>();

    public FormFieldModelProxy(FormFieldModel realModel, FormFieldUpdateModel updatedModel) {
        mRealModel = realModel;
        mUpdatedModel = updatedModel;
        // Runs after both fields are assigned so the snapshot includes styles from both sources.
        reloadStyles();
    }

    @Override
    public long getId() {
        return mRealModel.getId();
    }

    @Override
    public String getSelectionViewId() {
        return mUpdatedModel == null || mUpdatedModel.getSelectionViewId() == null ? mRealModel.getSelectionViewId() : 
                mUpdatedModel.getSelectionViewId();
    }

    @Override
    public boolean isAtNew() {
        // The update value is compared with null, so it is boxed and null means not overridden; an
        // explicit false in the update therefore overrides a stored true.
        return mUpdatedModel == null || mUpdatedModel.getAtNew() == null ? mRealModel.isAtNew() : 
                mUpdatedModel.getAtNew();
    }

    @Override
    public boolean isAtView() {
        return mUpdatedModel == null || mUpdatedModel.getAtView() == null ? mRealModel.isAtView() : 
                mUpdatedModel.getAtView();
    }

    @Override
    public boolean isAtEdit() {
        return mUpdatedModel == null || mUpdatedModel.getAtEdit() == null ? mRealModel.isAtEdit() : 
                mUpdatedModel.getAtEdit();
    }

    @Override
    public boolean isMultiValue() {
        return mUpdatedModel == null || mUpdatedModel.getMultiValue() == null ? mRealModel.isMultiValue() : 
                mUpdatedModel.getMultiValue();
    }

    @Override
    public String getDataName() {
        return mUpdatedModel == null || mUpdatedModel.getDataName() == null ? mRealModel.getDataName() : 
                mUpdatedModel.getDataName();
    }

    @Override
    public long getParentFieldId() {
        return mRealModel.getParentFieldId();
    }

    @Nullable
    @Override
    public String getImageId() {
        return mUpdatedModel == null || mUpdatedModel.getImageId() == null ? mRealModel.getImageId() : 
                mUpdatedModel.getImageId();
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return mUpdatedModel == null || mUpdatedModel.getImageUrl() == null ? mRealModel.getImageUrl() : 
                mUpdatedModel.getImageUrl();
    }

    @NonNull
    @Override
    public ImageType getImageType() {
        return ImageType.AS_IS;
    }

    @Override
    public boolean isMandatory() {
        return mUpdatedModel == null || mUpdatedModel.getMandatory() == null ? mRealModel.isMandatory() : 
                mUpdatedModel.getMandatory();
    }

    @Override
    public long getParentViewId() {
        return mRealModel.getParentViewId();
    }

    @Override
    public String getName() {
        return mRealModel.getName();
    }

    @Override
    public String getBrief() {
        return mUpdatedModel == null || mUpdatedModel.getBrief() == null ? mRealModel.getBrief() : 
                mUpdatedModel.getBrief();
    }

    @Override
    public FormFieldModel.TypeName getTypeName() {
        return mRealModel.getTypeName();
    }

    @Override
    public String getFieldName() {
        return mRealModel.getFieldName();
    }

    @Override
    public String getExploreViewId() {
        return mRealModel.getExploreViewId();
    }

    @Override
    public boolean needAuth() {
        // Presence is tested with getNeedAuth while the returned value comes from the update's
        // needAuth(); without an update value the stored model's answer, which also counts its
        // NeedAuth style, is used.
        return mUpdatedModel == null || mUpdatedModel.getNeedAuth() == null ? mRealModel.needAuth() : 
                mUpdatedModel.needAuth();
    }

    @Override
    public long[] getDepends_on() {
        // The winning array is returned as is, so an update holding an empty array replaces the
        // stored dependencies rather than falling back.
        return mUpdatedModel == null || mUpdatedModel.getDependsOn() == null ? mRealModel.getDepends_on() : 
                mUpdatedModel.getDependsOn();
    }

    @Override
    public long[] getAffect_on() {
        return mUpdatedModel == null || mUpdatedModel.getAffectOn() == null ? mRealModel.getAffect_on() :
                mUpdatedModel.getAffectOn();
    }

    @Override
    public void setTypeName(String typeName) {
        mRealModel.setTypeName(typeName);
    }

    @Override
    public void setContext(JsonObject context) {
        mRealModel.setContext(context);
    }

    @Override
    public JsonObject getContext() {
        return mRealModel.getContext();
    }

    @Override
    public boolean isWithoutContext() {
        // No per-value fallback here: any non-null update decides alone, even if the stored model
        // has a WithoutContext style.
        return mUpdatedModel == null ? mRealModel.isWithoutContext() : mUpdatedModel.isWithoutContext();
    }

    @Override
    public String getActionName() {
        // Same rule as the other getters with the condition reversed: the update's action name
        // only when the update and its name both exist, else the stored field name.
        return mUpdatedModel != null && mUpdatedModel.getActionName() != null ? mUpdatedModel.getActionName() : 
                mRealModel.getActionName();
    }

    @Override
    public String getActionId() {
        return mRealModel.getActionId();
    }

    @Override
    public boolean isForceNewable() {
        return mUpdatedModel == null || mUpdatedModel.getForcedNewable() == null ? mRealModel.isForceNewable() : 
                mUpdatedModel.getForcedNewable();
    }

    @Override
    public boolean isMultiLocal() {
        return mRealModel.isMultiLocal();
    }

    @Override
    public Integer getMinCharLength() {
        // The fallback never yields null, because the stored model substitutes 0 here and
        // Integer.MAX_VALUE for the maximum.
        return mUpdatedModel == null || mUpdatedModel.getMinCharLength() == null ? 
                mRealModel.getMinCharLength() : mUpdatedModel.getMinCharLength();
    }

    @Override
    public Integer getMaxCharLength() {
        return mUpdatedModel == null || mUpdatedModel.getMaxCharLength() == null ?
                mRealModel.getMaxCharLength() : mUpdatedModel.getMaxCharLength();
    }

    @Override
    public <T extends IFieldStyle> Stream<T> getStyles(Class<T> clazz) {
        // Reads only the merged snapshot, never the live models; an empty snapshot gives an empty
        // stream.
        return mStyles.isEmpty() ? Stream.empty() :
                Stream.of(mStyles).filter(style -> clazz.isInstance(style)).map(style -> (T) style);
    }

    @Override
    public void addStyle(IFieldStyle style) {
        
    }

    @Override
    public <T extends IFieldStyle> Optional<T> getStyle(Class<T> clazz) {
        // Stored styles precede update styles in the snapshot, so when both models carry the
        // requested class the stored model's style is returned.
        return getStyles(clazz).findFirst();
    }

    @Override
    public boolean isLabelIsInvisible() {
        return mUpdatedModel == null || mUpdatedModel.getLabelIsInvisible() == null ?
                mRealModel.isLabelIsInvisible() : mUpdatedModel.getLabelIsInvisible();
    }

    @Override
    public int getMinimumAnswerLength() {
        // Here zero, not null, marks an unset update value, so an update cannot lower a stored
        // minimum to 0; any other value, negatives included, wins.
        return mUpdatedModel == null || mUpdatedModel.getMinimumAnswerLength() == 0 ?
                mRealModel.getMinimumAnswerLength() : mUpdatedModel.getMinimumAnswerLength();
    }

    @Override
    public String toString() {
        return mRealModel.toString();
    }

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * 
     *  Getters and setters
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */


    public FormFieldModel getRealModel() {
        return mRealModel;
    }

    public void setRealModel(FormFieldModel realModel) {
        mRealModel = realModel;
        // Replacing either model rebuilds the snapshot so getStyles reflects the new pair.
        reloadStyles();
    }

    public FormFieldUpdateModel getUpdatedModel() {
        return mUpdatedModel;
    }

    public void setUpdatedModel(FormFieldUpdateModel updatedModel) {
        mUpdatedModel = updatedModel;
        reloadStyles();
    }
    
    private void reloadStyles() {
        // Cleared first so repeated reloads do not pile up duplicates.
        mStyles.clear();

        if (mRealModel != null) {
            // Passing IFieldStyle.class selects every style of the stored model, collected in its
            // insertion order.
            List<IFieldStyle> realStyles = mRealModel
                    .getStyles(IFieldStyle.class)
                    .collect(ArrayList::new, ArrayList::add);
            
            if (realStyles != null && !realStyles.isEmpty()) {
                mStyles.addAll(realStyles);
            }
        }

        // Update styles are appended after stored ones, so the same class may appear from both
        // sources and getStyle picks the stored one.
        if (mUpdatedModel != null) {
            List<IFieldStyle> updatedStyles = mUpdatedModel
                    .getStyles(IFieldStyle.class)
                    .collect(ArrayList::new, ArrayList::add);

            if (updatedStyles != null && !updatedStyles.isEmpty()) {
                mStyles.addAll(updatedStyles);
            }
        }
    }
}
