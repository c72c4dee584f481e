/*
 * Extends FormViewFragment and binds its views at runtime. During onCreate a per-instance
 * OnViewChangedNotifier is installed for a moment so init_ can register this fragment as its
 * listener. onCreateView inflates brand_details_fragment_layout when the parent returns no view.
 * onViewCreated then fires the notifier, which looks up mRoot and mToolbarHolder and runs the form
 * setup. onDestroyView drops those references, and builder() creates instances carrying their
 * arguments.
 */
package co.galtefen.alsma.presentation.fragment.universal.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHolder;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FormViewFragment_ extends FormViewFragment implements HasViews, OnViewChangedListener {
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is put back after super.onCreate, so the registration made in init_
    // reaches this instance's notifier only.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    this.init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView or after onDestroyView, because contentView_ is only set
    // between those two calls.
    return this.contentView_ == null?null:(T) this.contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if(this.contentView_ == null) {
      this.contentView_ = (View)inflater.inflate(R.layout.brand_details_fragment_layout, container, false);
    }

    return this.contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.contentView_ = null;
    this.mRoot = null;
    this.mToolbarHolder = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.onCreate();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FormViewFragment_.FragmentBuilder_ builder() {
    return new FormViewFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Runs from onViewCreated, so both lookups search an inflated contentView_. initFormViews and
    // setScreenName run only after both fields are assigned.
    this.mRoot = (LinearLayout)hasViews.internalFindViewById(R.id.root_container);
    this.mToolbarHolder = (ToolbarHolder)hasViews.internalFindViewById(R.id.toolbar_holder);
    this.initFormViews();
    this.setScreenName();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FormViewFragment_.FragmentBuilder_, FormViewFragment> {
    public FragmentBuilder_() {
    }

    @Override
    public FormViewFragment build() {
      FormViewFragment_ fragment_ = new FormViewFragment_();
      fragment_.setArguments(this.args);
      return fragment_;
    }
  }
}
