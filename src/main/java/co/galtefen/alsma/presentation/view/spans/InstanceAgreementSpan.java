/*
 * A URL span that, when it carries an InstanceAgreement, passes clicks to a listener with that
 * agreement instead of opening the URL. The agreement is written to a Parcel after the URL and
 * read back from it, but the listener is not. A span rebuilt from a Parcel therefore has no
 * listener until setClickListener is called.
 */
package co.galtefen.alsma.presentation.view.spans;

import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import co.galtefen.alsma.data.model.InstanceAgreement;

public class InstanceAgreementSpan extends URLSpan {

    private InstanceAgreement mInstanceAgreement;
    private InstanceAgreementClickListener mListener;

    public InstanceAgreementSpan(InstanceAgreement instanceAgreement, InstanceAgreementClickListener listener, String url) {
        super(url);
        mInstanceAgreement = instanceAgreement;
        mListener = listener;
    }

    public InstanceAgreementSpan(Parcel src) {
        super(src);
        mInstanceAgreement = (InstanceAgreement) src.readParcelable(InstanceAgreement.class.getClassLoader());
    }

    public void setClickListener(InstanceAgreementClickListener listener) {
        mListener = listener;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass fields, in the same order the Parcel constructor reads them
        // back.
        dest.writeParcelable(mInstanceAgreement, 0);
    }

    @Override
    public void onClick(View widget) {
        // Without an agreement, the click falls back to the platform's URL handling.
        if (mInstanceAgreement == null) {
            super.onClick(widget);
        } else {
            mListener.onInstanceAgreementClick(mInstanceAgreement);
        }
    }

    public interface InstanceAgreementClickListener {
        void onInstanceAgreementClick(InstanceAgreement instanceAgreement);
    }
}
