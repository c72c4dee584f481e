/*
 * Adapts an IViewDataListener to an Rx Action1. call casts each value to IViewType and forwards it
 * to onViewData, so a value of any other type fails there with ClassCastException.
 */
package co.galtefen.alsma.presentation.fragment.universal.detail;

import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.presentation.fragment.form.IFormDataProvider;

import rx.functions.Action1;

final class ViewDataDelivery implements Action1 {
  private final IFormDataProvider.IViewDataListener listener;

  private ViewDataDelivery(IFormDataProvider.IViewDataListener listener) {
    this.listener = listener;
  }

  static Action1 get$Lambda(IFormDataProvider.IViewDataListener listener) {
    return new ViewDataDelivery(listener);
  }

  @Override
  public void call(Object viewType) {
    this.listener.onViewData((IViewType)viewType);
  }
}
