/*
 * Base fragment that hosts child fragments and dialogs in its own child fragment manager, passes
 * results back through an optional router, and gives an auth watcher the first look at activity
 * results. A parent sets the router on a child before showing it, either with setSupportRouter or
 * with a showFragment overload that takes a router. The child later calls onData to push a value
 * to that router and, if asked, navigate back. The auth watcher is created in onAttach, so
 * activity results and getAuthWatcher depend on the fragment having been attached. Child lookup,
 * removal and replacement all address a container by its frame id.
 */
package co.galtefen.alsma.presentation.fragment.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.PermissionChecker;

import co.galtefen.alsma.presentation.AbsConstants;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.dialog.base.AbsDialog;
import co.galtefen.alsma.presentation.fragment.AuthWatcher;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.router.IRouter;

public class SupportFragment extends BaseFragment<IExplorableContainer> implements AuthWatcher.Holder, AbsConstants {

  /**
   * Receives data in onData; set by the parent that showed this fragment, and null when it was
   * shown without a router.
   */
  private IRouter mSupportRouter;
  /**
   * Created anew on each onAttach with the attaching context; null until the first attach.
   */
  private AuthWatcher mAuthWatcher;


  public void setSupportRouter(IRouter pRouter) {
    mSupportRouter = pRouter;
  }

  public IRouter getSupportRouter() {
    return mSupportRouter;
  }

  @Override
  protected void onSetupWithComponent(ScreenComponent screenComponent) {
  }

  @Override
  public WindowBehavior onSetupWindowBehavior() {
    return null;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mAuthWatcher = new AuthWatcher(context, this);
  }

  @Override
  public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
    // The watcher sees every result first; only when it returns false does the default fragment
    // handling run, and this needs onAttach to have run so the watcher exists.
    if (!mAuthWatcher.onActivityResult(pRequestCode, pResultCode, pData)){
      super.onActivityResult(pRequestCode, pResultCode, pData);
    }
  }

  public AuthWatcher getAuthWatcher() {
    return mAuthWatcher;
  }

  protected boolean isGrantedPermission(String pPermission) {
    // True only when the permission check for this fragment's context returns granted; any other
    // result, including an app-op denial, gives false.
    return (PermissionChecker.checkSelfPermission(getContext(), pPermission) == PermissionChecker.PERMISSION_GRANTED);
  }

  /**
   * Delivers pObject, which may be null, to the support router if one is set, and only then
   * performs the back click, so the listener gets the data before this screen is left.
   */
  protected void onData(@Nullable Object pObject, boolean pRouterBack) {
    if (mSupportRouter != null) mSupportRouter.onData(pObject);

    if (pRouterBack){
      getRouter().getExplorableRouter().performBackClick();
    }
  }

  protected void showDialog(Class pDialogFragmentClass, Bundle pArgs, IRouter pRouter) {
    // The dialog is built by class name with pArgs as its arguments and must be an AbsDialog
    // subclass for the cast; the class name also serves as its tag.
    AbsDialog dialog = (AbsDialog) AbsDialog.instantiate(getContext(), pDialogFragmentClass.getName(), pArgs);
    if (pRouter != null) dialog.setCallback(pRouter);
    dialog.show(getChildFragmentManager(), pDialogFragmentClass.getName());
  }

  protected void showFragment(Class pFragmentClass, Bundle pArgs, int pFrameId, Boolean pAddToBackStack) {
    // Shows a new child with no router; this overload takes the frame id before the back-stack
    // flag, the reverse of the overload it calls.
    showFragment(pFragmentClass, pArgs, pAddToBackStack, pFrameId, null);
  }

  protected <F extends SupportFragment> void showFragment(Class<F> pFragmentClass,
                                Bundle pArgs, Boolean pAddToBackStack, int pFrameId,
                                IRouter pRouter) {
    // The cast to F is unchecked; instantiate creates the fragment from its class name and sets
    // pArgs as its arguments.
    F fragment = (F) Fragment.instantiate(getContext(), pFragmentClass.getName(), pArgs);
    showFragment((SupportFragment) fragment, pArgs, pAddToBackStack, pFrameId, pRouter);
  }

  /**
   * Replaces whatever sits in pFrameId with pFragment in this fragment's child fragment manager;
   * pArgs is not read here, and pAddToBackStack is unboxed, so it must not be null.
   */
  protected void showFragment(SupportFragment pFragment,
                              Bundle pArgs, Boolean pAddToBackStack, int pFrameId,
                              IRouter pRouter) {
    // The router is attached before the commit, so it is already set when the child starts
    // running.
    if (pRouter != null) pFragment.setSupportRouter(pRouter);

    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    if (pAddToBackStack) {
      // The back-stack entry is named by the fully qualified class name, while the tag given to
      // replace below is the simple name.
      transaction.addToBackStack(pFragment.getClass().getName());
    }
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    transaction.replace(pFrameId, pFragment, pFragment.getClass().getSimpleName());
    // Allowing state loss lets the commit run even after the host state was saved, at the cost
    // that the change may be lost on restore.
    transaction.commitAllowingStateLoss();
  }

  /**
   * When the frame holds a fragment, it is removed and the top back-stack entry is popped as well,
   * and true is returned; an empty frame returns false with nothing changed.
   */
  protected boolean removeFragmentById(int pFrameId) {
    Fragment fragment = getChildFragmentManager().findFragmentById(pFrameId);
    if (fragment != null) {
      getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
      getChildFragmentManager().popBackStack();
      return true;
    }
    return false;
  }

  protected boolean hasFragment(int pFrameId) {
    Fragment fragment = getChildFragmentManager().findFragmentById(pFrameId);
    return fragment != null;
  }

  @SuppressWarnings("unchecked")
  protected <T extends Fragment> T getFragment(int pFrameId) {
    Fragment fragment = getChildFragmentManager().findFragmentById(pFrameId);
    return (T) fragment;
  }

  protected void addFragment(SupportFragment pSupportFragment, int pFrameId, boolean pAddToBackStack) {

  }

  protected void showFragment(SupportFragment pSupportFragment, int pFrameId, boolean pAddToBackStack) {

  }
  protected void showFragment(SupportFragment pSupportFragment, boolean pAddToBackStack, IRouter pSupportRouter) {

  }
  public void addFragment(SupportFragment pSupportFragment, int pFrameId, boolean pAddToBackStack, IRouter pSupportRouter) {

  }

  public void requestToReloadData() {

  }
}
