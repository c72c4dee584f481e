/*
 * Opens the add screen and applies what it returns to the list. When the add view can report a
 * result, this delegate is its callback. call stores the returned text and item id, and the next
 * successful data load uses them. Text goes into the search field first; otherwise an adapter
 * observer waits for the list to change and then picks the item with the stored id.
 */
package co.galtefen.alsma.presentation.controllers.delegate.add;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.IPickable;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.view.type.IViewTypeWithResult;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.IListDataDependableDelegate;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.SearchViewLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class AddActionDelegate extends BaseDelegate
		implements IAddActionDelegate, IListDataDependableDelegate,
		IAdditionResultCallback, ISetSelectedItemDelegate, AdapterOnInsertedListener.OnInsertedListener {

	/**
	 * View id of the add screen; an empty value also hides the add button in onSuccessDataLoad.
	 */
	private String mNewableId;
	/**
	 * Text returned by the add screen, held until a data load can put it into the search field.
	 */
	private String mCallbackResult;
	/**
	 * Id of the item just added, kept until onInserted has searched the loaded items for it.
	 */
	private String mIdOfAddedItem;

	/**
	 * Single observer instance, so the same object can be unregistered in onInserted.
	 */
	private AdapterOnInsertedListener mAdapterListener = new AdapterOnInsertedListener(this);

	public AddActionDelegate(String addViewId) {
		mNewableId = addViewId;
	}

	@Override
	public void setNewableId(String addViewId) {
		mNewableId = addViewId;
	}

	public String getNewableId(){
		return mNewableId;
	}

	@Override
	public void onAddClick() {
		BasePresenter presenter = getPresenter();
		// Parameters for the add screen: the current item id, ADD state and the presenter's
		// context combined with its view type.
		Parameters p = Parameters
				.newBuilder()
				.itemId(presenter.getParameters().getItemId())
				.setViewState(ViewState.ADD)
				.setContext(ContextConcatenation.combineContext(getPresenter().getParameters().getContext(), getPresenter().getViewType()))
				.build();

		showProgress();
		presenter.addSubscription(presenter.getDataAdapter().getViewInfoInteractor().getViewInfoById(mNewableId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(type -> {
					cancelProgress();
					// Views of this kind are built with this delegate as their result callback;
					// other views are opened by id without it.
					if(type instanceof IViewTypeWithResult){
						Fragment f = ((IViewTypeWithResult)type).provideView(p, presenter.getOwnChangesCallBack(), this);
						presenter.getParentRouter().showScreen(f);
					}else {
						presenter.getParentRouter().showScreen(mNewableId, p, presenter.getOwnChangesCallBack());
					}
                }, e -> {
					cancelProgress();
					Timber.e(e, "Error opening screen from AddActionDelegate");
				}));
	}

	@Override
	public void onSuccessDataLoad(IExploreResponse response, @IDataAdapterEventsListener.LoadType int loadType) {
		// Only a search-view layout with a configuration is updated; other layouts leave any
		// pending result untouched.
		LayoutManager layoutManager = getPresenter().getLayoutManager();
		if(layoutManager != null && layoutManager instanceof SearchViewLayoutManager) {
			final SearchViewLayoutManager manager = (SearchViewLayoutManager) layoutManager;
			SearchViewConfiguration searchViewConfiguration = manager.getSearchViewConfiguration();
			if(searchViewConfiguration != null){
				searchViewConfiguration.setHasAddButton(response.getExploreAccessItem().isCanAdd() && !TextUtils.isEmpty(mNewableId));

				// Pending text takes priority over selecting the added item. The id stays stored,
				// so a later load with no pending text selects it.
				if(mCallbackResult != null) {
					if(getPresenter() instanceof SearchViewConfiguration.EventsListener){
						EditText et = manager.getSearchView();

						if(et != null){
							et.setText(mCallbackResult);
							// Cleared only after it is shown, so the text survives loads where the
							// search view is not yet available.
							mCallbackResult = null;
						}
					}
				} else if(mIdOfAddedItem != null) {
					setSelectedItemById(mIdOfAddedItem);
				}
			}
		}
	}

	@Override
	public void onErrorDataLoad(Throwable e, @IDataAdapterEventsListener.LoadType int loadType) {

	}

	/**
	 * Result from the add screen; nothing happens until the next successful data load.
	 */
	@Override
	public void call(@NonNull String s, @NonNull String addedItemId) {
		mCallbackResult = s;
		mIdOfAddedItem = addedItemId;
	}

	/**
	 * Only registers the adapter observer; the item is matched later in onInserted against
	 * mIdOfAddedItem.
	 */
	@Override
	public void setSelectedItemById(String id) {
		BasePresenter basePresenter = getPresenter();

		if (basePresenter instanceof ListPresenter){
			RecyclerView.Adapter adapter = ((ListPresenter) basePresenter).getAdapter();

			if (adapter instanceof ListEndlessAdapter) {
				adapter.registerAdapterDataObserver(mAdapterListener);
			}
		}
	}

	@Override
	public void onInserted() {
		RecyclerView.Adapter a = ((ListPresenter)getPresenter()).getAdapter();
		// Unregistered first so the selection runs once, on the first change after registration.
		a.unregisterAdapterDataObserver(mAdapterListener);
		List<IIdentificable> i = ((ListEndlessAdapter)a).getItems();

		if(i == null){
			return;
		}

		// Selects the first item whose id equals the added id and forwards it as a pick, which
		// requires that item to be an IPickable.
		Optional opt = Stream.of(i).filter((IIdentificable it) -> it.getId().equals(mIdOfAddedItem)).findFirst();

		if(opt.isPresent()){
			((ListPresenter)getPresenter()).onPickableViewClick((IPickable) opt.get());
		}

		// Cleared whether or not a match was found, so later loads do not select again.
		mIdOfAddedItem = null;
	}
}
