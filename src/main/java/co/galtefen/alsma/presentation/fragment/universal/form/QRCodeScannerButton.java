/*
 * Button field that starts a QR scan through IFormEventsHandler.launchQrScan, handing over the
 * field's parent field id in a Bundle under "PARENT_FIELD_ID". The binding is inflated on the
 * first getView and reused afterwards, and new entity data only triggers checkVisibility.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.databinding.LayoutQrCodeButtonFormViewBinding;

public class QRCodeScannerButton extends FormView implements FormView.SingleView{
    final IFormEventsHandler mEventsHandler;
    private LayoutQrCodeButtonFormViewBinding mBinding;

    public QRCodeScannerButton(FormEntity formEntity, IFormEventsHandler eventsHandler) {
        super(formEntity);
        mEventsHandler = eventsHandler;

        formEntity.setOnDataSetListener(f -> checkVisibility());
    }

    @Override
    public View getView(ViewGroup inflater) {
        // Title and click listener are set once here, so later getView calls return the same root.
        if (mBinding == null) {
            mBinding = LayoutQrCodeButtonFormViewBinding.inflate(LayoutInflater.from(inflater.getContext()), inflater, false);
            mBinding.setText(getModel().getName());
            mBinding.setClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putLong("PARENT_FIELD_ID", getModel().getParentFieldId());
                mEventsHandler.launchQrScan(bundle);
            });
        }
        return mBinding.getRoot();
    }
}
