/*
 * Progress dialog that cannot be cancelled and sends the back key to an optional listener instead
 * of closing.
 */
package co.galtefen.alsma.presentation.dialog;

import android.app.Dialog;
import android.content.Context;

import co.galtefen.R;

import java.io.Serializable;

public class ProgressDialog extends Dialog implements Serializable {

	private OnBackPressListener mOnBackPressListener;

	public ProgressDialog(Context context){
		this(context, R.style.ProgressBarDialog);
	}

	public ProgressDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.progress_dialog);
		// Not cancelable, so a touch outside the dialog does not close it either.
		setCancelable(false);
	}

	public void setOnBackPressListener(OnBackPressListener onBackPressListener) {
		mOnBackPressListener = onBackPressListener;
	}

	@Override
	public void onBackPressed() {
		// With no listener set, back does nothing, because the default dismissal is never called.
		if (mOnBackPressListener != null){
			mOnBackPressListener.onProgressBackPressed();
		}
	}

	public interface OnBackPressListener{
		void onProgressBackPressed();
	}
}
