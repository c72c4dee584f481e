/*
 * Robolectric tests cover the application modes dialog and the edit-mode screen picker, each
 * started from the main activity on the test server. The modes dialog is opened from the side menu
 * and checked for its header, for the message shown on an unsupported mode, and for its progress
 * spinner. The edit picker is opened by calling showEditModeScreen, and screens counts the
 * ContentFragments that show a given view id, which tells whether picking a selection opened
 * another screen.
 */
package co.galtefen.alsma.browse;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.dialog.ProgressDialog;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.editor.EditPickDialog;
import co.galtefen.alsma.presentation.fragment.universal.AppModeDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModesTest {

    /**
     * Counts the ContentFragments whose view type has this view id; fragments without a view type
     * are skipped.
     */
    static int screens(MainActivity main, String viewId) {
        int count = 0;
        for (Fragment f : Screens.fragments(main)) {
            if (f instanceof ContentFragment && ((ContentFragment) f).getViewType() != null
                    && viewId.equals(((ContentFragment) f).getViewType().getViewId())) count++;
        }
        return count;
    }

    // the application modes dialog shows its header and the modes; an unsupported mode says so
    @Test
    public void appModeDialogShowsTheModesAndTellsOfAnUnsupportedOne() {
        MainActivity main = TestServer.startMain();
        Screens.clickText(Screens.sideMenu(main), "Modes");
        AppModeDialogFragment dialog = Screens.waitFragment(main, AppModeDialogFragment.class);
        Ui.waitText(main, "Choose a mode");
        Ui.clickText(main, "Visitor"); // a supported mode: no message
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Exhibitor is the unsupported mode, and its message arrives as an AlertDialog.
        Ui.clickText(main, "Exhibitor");
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "The exhibitor mode comes with the next version."));
        // The modes dialog stays added behind the message.
        assertTrue(dialog.isAdded());
    }

    // edit mode offers each shown screen; picking one opens that view
    @Test
    public void editModeOffersTheShownScreensAndOpensThePickedOne() {
        MainActivity main = TestServer.startMain();
        Ui.waitText(main, "Welcome");
        // Edit mode is opened by calling the activity directly with its root view.
        main.showEditModeScreen(main.getWindow().getDecorView());
        EditPickDialog dialog = Screens.waitFragment(main, EditPickDialog.class);
        ViewGroup selections = (ViewGroup) dialog.getView();
        assertEquals(2, selections.getChildCount()); // the bottom menu and the news list in it
        // Before picking, one screen shows view "2"; picking the news selection must open a second
        // one.
        assertEquals(1, screens(main, "2"));
        View news = selections.getChildAt(1);
        news.performClick();
        TestServer.waitFor(() -> screens(main, "2") == 2);
    }

    // once the modes have loaded, the dialog's progress spinner is gone
    @Test
    public void appModeDialogHidesItsProgressOnceTheModesLoad() {
        MainActivity main = TestServer.startMain();
        Screens.clickText(Screens.sideMenu(main), "Modes");
        Screens.waitFragment(main, AppModeDialogFragment.class);
        Ui.waitText(main, "Visitor");
        // None of the dialogs shown so far may be a ProgressDialog that is still showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }
}
