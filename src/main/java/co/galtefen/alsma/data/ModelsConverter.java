/*
 * Converts list, tree and time zone models into the view entity and form data objects used
 * elsewhere. Each method dispatches on the runtime type with instanceof checks in a fixed order,
 * and only the first match is used. An unsupported type, or null, makes each method return null.
 */
package co.galtefen.alsma.data;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.ImageType;
import co.galtefen.alsma.data.model.ListItem;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.StructuredTreeItem;
import co.galtefen.alsma.data.model.TimeZoneDictModel;
import co.galtefen.alsma.data.model.TreeItem;
import co.galtefen.alsma.data.model.form.data.model.EntityFormDataModel;
import co.galtefen.alsma.data.models.view.ExploreItemEntity;

public class ModelsConverter {
  /**
   * Numeric ids stored as strings are parsed to long. A non-numeric or null id throws
   * NumberFormatException. Only the structured branch copies sublines, placeholder letters, item
   * id and the online indicator.
   */
  public static ExploreItemEntity toExploreItemEntity(IIdentificable model) {
    if (model instanceof StructuredListItem) {
      StructuredListItem it = (StructuredListItem) model;
      ExploreItemEntity entity = new ExploreItemEntity();
      entity.setId(Long.parseLong(it.getId()));
      entity.setImgFileUrl(it.getImageId());
      entity.setAvaLine(it.getPlaceholderLetters());
      entity.mTitle = it.getTitle();
      entity.setStringValue(it.getTitle());
      entity.setSublineItems(it.getSublines());
      // Only ImageType.CIRCLE is mapped, to "circle". Every other image type leaves the field
      // null.
      entity.mImageType = it.getImageType() == ImageType.CIRCLE ? "circle" : null;
      entity.mItemId = Long.parseLong(it.getItemId());
      // A missing click view id becomes 0 rather than a parse error, while a present but
      // non-numeric one still throws.
      entity.mOnClickViewId = it.getOnClickViewId() != null ? Long.parseLong(it.getOnClickViewId()) : 0;
      entity.mOnlineIndicator = it.getOnlineIndicator();
      return entity;
    } else if (model instanceof ListItem) {
      ListItem it = (ListItem) model;
      ExploreItemEntity entity = new ExploreItemEntity();
      entity.setId(Long.parseLong(it.getId()));
      entity.setImgFileUrl(it.getImageId());
      entity.mTitle = it.getName();
      entity.setStringValue(entity.mTitle);
      entity.mOnClickViewId = it.getOnClickViewId() != null ? Long.parseLong(it.getOnClickViewId()) : 0;
      return entity;
    }
    return null;
  }

  /**
   * Ids are copied as strings without parsing, so unlike toExploreItemEntity this never throws on
   * odd ids. StructuredTreeItem and TimeZoneDictModel are also accepted here.
   */
  public static EntityFormDataModel toEntityDataModel(IIdentificable model) {
    EntityFormDataModel entity = null;
    if (model instanceof StructuredListItem) {
      entity = new EntityFormDataModel();
      StructuredListItem it = (StructuredListItem) model;
      entity.setId(it.getId());
      entity.setName(it.getTitle());
    } else if (model instanceof ListItem) {
      entity = new EntityFormDataModel();
      ListItem it = (ListItem) model;
      entity.setId(it.getId());
      entity.setName(it.getName());
    } else if (model instanceof StructuredTreeItem) {
      entity = new EntityFormDataModel();
      StructuredTreeItem it = (StructuredTreeItem) model;
      entity.setId(it.getId());
      entity.setName(it.getTitle());
    } else if (model instanceof TimeZoneDictModel) {
      entity = new EntityFormDataModel();
      TimeZoneDictModel it = (TimeZoneDictModel) model;
      entity.setId(it.getId());
      entity.setName(it.getName());
    }
    return entity;
  }

  /**
   * Here the tree branch tests TreeItem, not StructuredTreeItem, so a tree type is named only if
   * it is a TreeItem.
   */
  public static String getName(IIdentificable model) {
    if (model == null) {
      return null;
    } else if (model instanceof StructuredListItem) {
      return ((StructuredListItem) model).getTitle();
    } else if (model instanceof ListItem) {
      return ((ListItem) model).getName();
    } else if (model instanceof TreeItem) {
      return ((TreeItem) model).getName();
    }
    return null;
  }
}
