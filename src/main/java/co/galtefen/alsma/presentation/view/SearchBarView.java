/*
 * Provides a search field that publishes query text through an Rx subject, either when the
 * keyboard's search action is pressed or 500 ms after the last edit. It also shows or hides an add
 * button and re-lays out the field when the button changes. Callers subscribe through searchEvents
 * and receive only queries emitted after they subscribe.
 */
package co.galtefen.alsma.presentation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsEditText;
import co.galtefen.alsma.utils.Keyboard;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.subjects.PublishSubject;

@SuppressWarnings("ALL")
public class SearchBarView extends RelativeLayout {
	private static final String TAG = "SearchBarView";

	private PublishSubject<String> mSearchEvents = PublishSubject.create();

	private ImageView mAddButton;
	private View mAddBtnArea;
	private AbsEditText mSearch;
	private Timer mTimer;

	public SearchBarView (Context context) {
		super(context);
		init();
	}

	public SearchBarView (Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchBarView (Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(21)
	public SearchBarView (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init () {
		LayoutInflater.from(getContext()).inflate(R.layout.search_bar_layout, this);
		mAddButton = (ImageView) findViewById(R.id.add_btn);
		mAddBtnArea = findViewById(R.id.add_btn_area);
		mSearch = (AbsEditText) findViewById(R.id.search);
		mSearch.setHintCompat(SR.search_text);
		mSearch.setOnEditorActionListener((v, actionId, event) -> {
			// The search action hides the keyboard and emits right away, without waiting for the
			// typing delay. Returning true consumes the action.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				Keyboard.hide(getContext(), mSearch);
				if (mSearch != null) {
					mSearchEvents.onNext(mSearch.getText().toString());
				}
				return true;
			}
			return false;
		});
		// Emit the query once typing has paused for 500 ms
		mSearch.setOnSimpleTextChangeListener(text -> {
			if (mTimer != null) {
				// Cancelling the previous timer drops its pending emission, so only the text
				// present after a 500 ms pause is sent. java.util.Timer runs its task on its own
				// background thread, so these events arrive off the main thread.
				mTimer.cancel();
			}
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run () {
					if (mSearch != null) {
						mSearchEvents.onNext(mSearch.getText().toString());
					}
				}
			}, 500);
		});
	}

	public Observable<String> searchEvents () {
		return mSearchEvents;
	}

	private void invalidateSearchTies () {
		((RelativeLayout.LayoutParams) mSearch.getLayoutParams()).addRule(LEFT_OF, 0);
		mSearch.requestLayout();
	}

	public void setShowAddButton (boolean isVisible) {
		mAddButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		mAddBtnArea.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		invalidateSearchTies();
	}
}
