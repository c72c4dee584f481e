/*
 * Robolectric tests of the gadget forms, run against the test server. Each test starts
 * MainActivity, opens the gadgets list through the Forms helpers, and drives the detail, edit, add
 * and picker screens. It then checks the outcome twice: on screen, and on the server through
 * Forms.serverItem or Forms.serverCount, which read with a fresh anonymous session. Work the
 * platform would do outside the app is played by the test itself: the image chooser's result, the
 * download manager's fetch and broadcast, the scanner's decode and the geocoder. Asynchronous
 * results are polled with TestServer.waitFor, so each step waits for the screen or the server
 * before the next.
 */
package co.galtefen.alsma.forms;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.form.data.model.ImageFormDataModel;
import co.galtefen.alsma.data.request.models.SubmitRequest;
import co.galtefen.alsma.data.service.DownloadFileJob;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.activity.QrScannerActivity;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Tests that save or delete log in with their own address first. Items they need from someone else
 * are created by a separate TestServer.User before the list opens, so that user's items show up in
 * the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    // a list row opens the item's detail form, its fields filled from the server
    @Test
    public void rowOpensTheItemsDetailForm() {
        MainActivity main = TestServer.startMain();
        TestServer.User other = new TestServer.User("Other", "User", "row-detail-other@test.org");
        // The item is created through view/submit with the user's session, and the returned
        // item_id is kept so the same user can delete it later.
        String hammock = other.call("view/submit", "selector_name", "gadgets", "view_id", "400",
                "fields", new JsonParser().parse("{\"name\": \"Hammock\"}")).get("item_id").getAsString();
        // The list's view object is kept so that the return to it can be checked by identity, not
        // just by content.
        View list = Forms.gadgets(main);
        FormViewFragment drill = Forms.gadget(main, "Cordless drill");
        // Each expected value is awaited on the drill's detail form in turn.
        for (String shown : new String[]{"Bosch", "SN-480", "+4912345", "2 reviews", "Battery", "Charger"}) {
            Screens.waitText(drill.getView(), shown);
        }
        // a gadget that its owner deleted while the list showed it opens with no other gadget's values
        other.call("view/submit_activity", "item_id", hammock, "activity", "delete");
        // Back returns to the list, which still shows Hammock because the list is not reloaded
        // after the deletion.
        main.onBackPressed();
        // Checking identity confirms that back returned to the same list view and did not open a
        // rebuilt screen.
        TestServer.waitFor(() -> Forms.top(main) == list);
        Screens.click(Screens.waitRowText(list, "Hammock"));
        // The click has opened something once the top view is no longer the list.
        TestServer.waitFor(() -> Forms.top(main) != list);
        View gone = Forms.top(main);
        Screens.waitText(gone, "Borrow"); // the form shows its fields once the server has answered
        // The form of the deleted item must not show the drill's name, which the previously opened
        // form held.
        assertNull(Screens.text(gone, "Cordless drill"));
    }

    // a new item, with a rating and a part picked into its nested list, is saved
    @Test
    public void addFormSavesTheNewItemWithItsRatingAndNestedList() {
        MainActivity main = TestServer.startMain();
        // The login comes after startMain, so the session in use when the gadgets list opens is
        // this test's user.
        TestServer.logIn("add-form@test.org");
        View list = Forms.gadgets(main);
        // The add button is clicked only once it is shown, since a click on a hidden view would do
        // nothing.
        TestServer.waitFor(() -> list.findViewById(R.id.add_btn).isShown());
        Screens.click(list.findViewById(R.id.add_btn));
        FormViewFragment add = Screens.waitFragment(main, FormViewFragment.class);
        View form = add.getView();
        // The first shown EditText is taken as the name field, and the saved item is later found
        // by this name.
        Screens.shown(form, EditText.class).get(0).setText("Camping stove");
        // A rating of 4 is set here and checked on the server as the rating's user_value.
        Screens.shown(form, RatingBar.class).get(0).setRating(4);
        // a new item's nested list starts with every part; the picker keeps only the one picked
        Screens.waitText(form, "Battery");
        // The first ImageView in the row holding the "Parts" label is the button that opens the
        // part picker.
        Screens.click(Screens.shown((View) Screens.waitText(form, "Parts").getParent(), ImageView.class).get(0));
        TestServer.waitFor(() -> Forms.top(main) != form);
        View picker = Forms.top(main);
        // "3 selected" shows that the picker opens with every part of the new item already picked.
        Screens.waitText(picker, "3 selected");
        // Checking Battery and then Charger unpicks both, leaving one of the three parts picked.
        Forms.check(picker, "Battery");
        Forms.check(picker, "Charger");
        Screens.clickText(picker, "Select");
        // The form's nested list drops Battery once the picker's selection is taken back.
        TestServer.waitFor(() -> Screens.texts(form, "Battery").isEmpty());
        Screens.waitText(form, "Drill bit set");
        Screens.clickText(form, "Save");
        // The add form leaves the back stack when the save succeeds, so its removal marks the save
        // as done.
        TestServer.waitFor(() -> !add.isAdded());
        JsonObject saved = Forms.serverItem("gadgets", "Camping stove");
        assertEquals(4, saved.getAsJsonObject("rating").get("user_value").getAsInt());
        // The nested list is saved as a JSON array of one id string, compared in its serialized
        // form so that the quoting counts too.
        assertEquals("[\"487\"]", saved.get("items_ids").toString());
    }

    // the edit form's delete button deletes the item and closes the edit and detail forms
    @Test
    public void deleteButtonOfTheEditFormDeletesTheItem() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("delete-button@test.org");
        Forms.gadgets(main);
        FormViewFragment view = Forms.gadget(main, "Ladder");
        // The edit form is opened from the detail form's toolbar, and its "Delete gadget" text
        // triggers the deletion.
        Screens.clickText(Forms.edit(main, view).getView(), "Delete gadget");
        // Waiting for the detail form, not the edit form, to go checks that the deletion closes
        // both screens.
        TestServer.waitFor(() -> !view.isAdded());
        // A null result means the anonymous lookup found no gadget named Ladder.
        assertNull(Forms.serverItem("gadgets", "Ladder"));
    }

    // the list's edit button opens a delete picker; the rows taken out are deleted on the server
    @Test
    public void listEditDeletesTheItemsTakenOut() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("list-edit@test.org");
        View list = Forms.gadgets(main);
        // The toolbar's image buttons appear asynchronously, so the test waits before taking the
        // first one, the list's edit button.
        TestServer.waitFor(() -> !Forms.toolbarImages(list).isEmpty());
        Screens.click(Forms.toolbarImages(list).get(0));
        TestServer.waitFor(() -> Forms.top(main) != list);
        View picker = Forms.top(main);
        // In this picker a check marks the row for deletion, not for keeping.
        Forms.check(picker, "Tent");
        Forms.check(picker, "Kayak");
        // A marked row leaves the picker, and Kayak's disappearance shows both checks have taken
        // effect before Save is pressed.
        TestServer.waitFor(() -> Screens.texts(picker, "Kayak").isEmpty());
        Screens.clickText(picker, "Save");
        // The server is polled until neither name is found, since the deletions complete
        // asynchronously.
        TestServer.waitFor(() -> Forms.serverItem("gadgets", "Tent") == null && Forms.serverItem("gadgets", "Kayak") == null);
        // The list must come back on top and reload without Tent.
        TestServer.waitFor(() -> Forms.top(main) == list && Screens.texts(list, "Tent").isEmpty());
        // Gadgets that were not marked must remain.
        Screens.waitText(list, "Cordless drill");
    }

    // an item of another user is not deleted: the server's refusal is shown and the form stays
    @Test
    public void deletingAnotherUsersItemIsRefused() {
        MainActivity main = TestServer.startMain();
        // Only the other user's session string is kept, and it is used to create the item under
        // that user.
        String other = new TestServer.User("Other", "User", "refused-delete-other@test.org").session;
        String id = TestServer.call(other, "view/submit", "selector_name", "gadgets", "view_id", "400",
                "fields", new JsonParser().parse("{\"name\": \"Sledge\"}")).get("item_id").getAsString();
        // The login happens after the item exists, so the logged-in user does not own Sledge.
        TestServer.logIn("refused-delete@test.org");
        Forms.gadgets(main);
        FormViewFragment edit = Forms.edit(main, Forms.gadget(main, "Sledge"));
        Screens.clickText(edit.getView(), "Delete gadget");
        // The server's refusal appears as a dialog, and the test waits until one is showing.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The edit form must remain open after the refusal.
        assertTrue(edit.isAdded());
        // The item still exists on the server with the id it was created with.
        assertEquals(id, Forms.serverItem("gadgets", "Sledge").get("id").getAsString());
    }

    // an activity button, after its warning, submits the activity and opens the view it leads to
    @Test
    public void activityButtonSubmitsAndOpensTheResultingView() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("activity-button@test.org");
        Forms.gadgets(main);
        FormViewFragment view = Forms.gadget(main, "Cordless drill");
        Screens.clickText(view.getView(), "Borrow");
        // The warning is read straight after the click, with no wait, so it must be shown before
        // the server is asked anything.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Borrow this gadget?", ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // Confirming the warning is what submits the activity.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The resulting view has opened once the top view differs from the detail form.
        TestServer.waitFor(() -> Forms.top(main) != view.getView());
        Screens.waitText(Forms.top(main), "Borrowed");
        // The resulting view still names the gadget, so it belongs to the same item.
        Screens.waitText(Forms.top(main), "Cordless drill");
    }

    // a rollout opens its sub-view for the same item: a gadget other than the first shows its own specs
    @Test
    public void rolloutOpensItsSubView() {
        MainActivity main = TestServer.startMain();
        // The other user's gadget is created with specs text of its own, which its sub-view must
        // show.
        new TestServer.User("Other", "User", "rollout-other@test.org").call("view/submit", "selector_name", "gadgets", "view_id", "400",
                "fields", new JsonParser().parse("{\"name\": \"Tent XL\", \"has_specs\": true, \"specs\": \"Sleeps six\"}"));
        Forms.gadgets(main);
        FormViewFragment view = Forms.gadget(main, "Tent XL");
        // The "Specs" text is the rollout that opens the sub-view.
        Screens.clickText(view.getView(), "Specs");
        TestServer.waitFor(() -> Forms.top(main) != view.getView());
        Screens.waitText(Forms.top(main), "Sleeps six");
        // The sub-view must not show the first gadget's specs text.
        assertNull(Screens.text(Forms.top(main), "18 V, two batteries"));
    }

    // a picker field opens the selection list; the item picked there is saved as the field's value
    @Test
    public void pickerFieldSavesTheItemPickedInItsList() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("picker@test.org");
        View list = Forms.gadgets(main);
        FormViewFragment edit = Forms.edit(main, Forms.gadget(main, "Tripod"));
        // Clicking the maker's current value, "Bosch", opens the selection list for that field.
        Screens.clickText(edit.getView(), "Bosch");
        TestServer.waitFor(() -> Forms.top(main) != edit.getView());
        // The check picks Makita as the field's new value.
        Forms.check(Forms.top(main), "Makita");
        Screens.clickText(Forms.top(main), "Select");
        // The edit form shows the picked maker before anything is saved.
        Screens.waitText(edit.getView(), "Makita");
        Screens.clickText(edit.getView(), "Save");
        TestServer.waitFor(() -> !edit.isAdded());
        // The field is saved on the server as a reference object with the maker's id.
        assertEquals("491", Forms.serverItem("gadgets", "Tripod").getAsJsonObject("maker").get("id").getAsString());
        // opened again once it has reloaded, the detail form shows the picked maker
        TestServer.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Back is pressed only after no dialog from the save is still showing, and the test then
        // waits for the list to return to the top.
        main.onBackPressed();
        TestServer.waitFor(() -> Forms.top(main) == list);
        // Reopening Tripod reads the item again and must show the picked maker.
        Screens.waitText(Forms.gadget(main, "Tripod").getView(), "Makita");
    }

    // a picture chosen in the image picker is scaled to a JPEG, uploaded on save and saved as the field's file
    @Test
    public void pickedImageIsUploadedAndSaved() throws Exception {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("image@test.org");
        // Camera and storage permissions are granted up front so the image picker does not stop to
        // ask for them.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(main.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 PNG is written to the cache dir, so a JPEG on the server can only come
            // from the app converting it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Forms.gadgets(main);
        FormViewFragment edit = Forms.edit(main, Forms.gadget(main, "Camera"));
        Screens.clickText(edit.getView(), "Photo");
        // The photo field starts a chooser for a result, and the test takes that request from the
        // activity's queue.
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // Returning RESULT_OK with the file's URI stands in for the user picking the picture in
        // the chooser.
        Shadows.shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.clickText(edit.getView(), "Save");
        TestServer.waitFor(() -> !edit.isAdded());

        JsonObject saved = Forms.serverItem("gadgets", "Camera");
        // The saved field holds the uploaded file's id, and the bytes are fetched from the
        // server's file endpoint.
        byte[] jpeg = Forms.file(saved.getAsJsonObject("photo").get("id").getAsString());
        // A JPEG starts with the bytes FF D8, and masking with 0xFF turns each signed Java byte
        // into its 0 to 255 value.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
    }

    // a file field's download button has the download manager fetch the file from the server; once the
    // download completes, the file is opened in a viewer
    @Test
    public void fileFieldDownloadsTheFileAndOpensItWhenComplete() throws Exception {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("file-download@test.org");
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Before the list opens, a text manual is uploaded and set as the file field of the item
        // with id "494".
        withManual(main, "494", "Charge before use.");

        Forms.gadgets(main);
        FormViewFragment view = Forms.gadget(main, "Speaker");
        // The download button is the clickable sibling of the "Manual" label.
        Forms.clickBeside(Screens.waitText(view.getView(), "Manual"));
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must reach the download manager.
        TestServer.waitFor(() -> Shadows.shadowOf(downloads).getRequestCount() == 1);
        // The shadow's request id is not known, so ids are tried from 0 up; the count of 1 means
        // one of them is present.
        long id = 0;
        while (Shadows.shadowOf(downloads).getRequest(id) == null) id++;
        ShadowDownloadManager.ShadowRequest request = Shadows.shadowOf(Shadows.shadowOf(downloads).getRequest(id));
        // the download manager's part: fetch the URL into the destination, then tell the app
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            // The test does the download manager's fetch itself, copying the file into the
            // request's destination.
            Files.copy(in, new File(request.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The status is set before the broadcast so that the app, on querying the download, finds
        // it successful.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A viewer activity is registered for a view intent on the downloaded path, so the app's
        // lookup for something to open the file finds one.
        Intent viewer = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getDestination().getPath()));
        ResolveInfo viewerApp = new ResolveInfo();
        viewerApp.activityInfo = new ActivityInfo();
        viewerApp.activityInfo.packageName = "viewer";
        viewerApp.activityInfo.name = "Viewer";
        Shadows.shadowOf(main.getPackageManager()).addResolveInfoForIntent(viewer, viewerApp);
        // The completion broadcast carries the request's id and is limited to the app's own
        // package, as the download manager sends it.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(main.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The test waits for the app to start an activity for the downloaded file.
        TestServer.waitFor(() -> Shadows.shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent opened = Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The opened file's contents must match the uploaded text, read as UTF-8.
        assertEquals("Charge before use.", new String(Files.readAllBytes(new File(opened.getData().getPath()).toPath()), "UTF-8"));
    }

    // the scan button opens the QR scanner; the code it reads fills the field the button belongs to
    @Test
    public void scannedQrCodeFillsItsFieldAndIsSaved() throws Exception {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("qr-code@test.org");
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Forms.gadgets(main);
        FormViewFragment edit = Forms.edit(main, Forms.gadget(main, "Projector"));
        // The scan button is the clickable sibling of the "Scan serial" label.
        Forms.clickBeside(Screens.waitText(edit.getView(), "Scan serial"));
        // Other activities started for a result are skipped until the request for
        // QrScannerActivity is found.
        ShadowActivity.IntentForResult scan;
        do {
            scan = Shadows.shadowOf(main).getNextStartedActivityForResult();
        } while (!QrScannerActivity.class.getName().equals(scan.intent.getComponent().getClassName()));
        // Only the low 16 bits are compared, because the support library puts a fragment's index
        // in the upper bits when a fragment starts an activity for a result.
        assertEquals(9812, scan.requestCode & 0xFFFF);
        // The scanner is opened with a copy of the intent the app sent, as the platform would
        // start it.
        QrScannerActivity scanner = Screens.open(QrScannerActivity.class, new Intent(scan.intent));
        // the camera's part: the scanner's view decodes a code
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(Screens.shown(scanner.getWindow().getDecorView(), BarcodeView.class).get(0)))
                .barcodeResult(new BarcodeResult(new Result("SN-492-QR", null, null, BarcodeFormat.QR_CODE), null));
        // The scanner finishes as soon as it has a code.
        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent are handed back to MainActivity, as the platform
        // does when the scanner closes.
        Shadows.shadowOf(main).receiveResult(scan.intent, Shadows.shadowOf(scanner).getResultCode(), Shadows.shadowOf(scanner).getResultIntent());
        Screens.waitText(edit.getView(), "SN-492-QR");
        Screens.clickText(edit.getView(), "Save");
        TestServer.waitFor(() -> !edit.isAdded());
        // The serial is saved as an array of objects, and the first object's value holds the
        // scanned text.
        assertEquals("SN-492-QR", Forms.serverItem("gadgets", "Projector").getAsJsonObject("serial")
                .getAsJsonArray("value").get(0).getAsJsonObject().get("value").getAsString());
    }

    // an address searched on the map is checked by the server and fills the location's parts and point
    @Test
    @Config(shadows = Gazetteer.class)
    public void addressSearchedOnTheMapFillsTheLocation() {
        // The Gazetteer shadow from this test's Config stands in for the device's Geocoder during
        // this test.
        MainActivity main = TestServer.startMain();
        TestServer.logIn("map-address@test.org");
        Forms.gadgets(main);
        FormViewFragment edit = Forms.edit(main, Forms.gadget(main, "Kettle"));
        // "Select on map" opens the map screen on top of the edit form.
        Screens.clickText(edit.getView(), "Select on map");
        TestServer.waitFor(() -> Forms.top(main) != edit.getView());
        EditText search = Forms.top(main).findViewById(R.id.search_text_area);
        search.setText("Marienplatz 1, Munich");
        // The search action triggers the address lookup, which Gazetteer answers because the text
        // contains "Marienplatz".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "1 selected" shows that the one address found is picked.
        Screens.waitText(Forms.top(main), "1 selected");
        Screens.clickText(Forms.top(main), "Select");
        // The location's parts are filled into the edit form from the picked address.
        Screens.waitText(edit.getView(), "Munich");
        Screens.waitText(edit.getView(), "Marienplatz");
        Screens.clickText(edit.getView(), "Save");
        TestServer.waitFor(() -> !edit.isAdded());
        JsonObject saved = Forms.serverItem("gadgets", "Kettle");
        // The point comes from Gazetteer's coordinates, and the tolerance of 1e-9 means it must be
        // saved exactly.
        assertEquals(48.137, saved.getAsJsonObject("place").get("lat").getAsDouble(), 1e-9);
        assertEquals(11.575, saved.getAsJsonObject("place").get("lon").getAsDouble(), 1e-9);
        // The city is saved as an object carrying its name.
        assertEquals("Munich", saved.getAsJsonObject("city").get("name").getAsString());
    }

    // a city saved as typed, with no city entity behind it, is shown by the detail form
    @Test
    public void typedCityWithoutEntityIsShown() {
        MainActivity main = TestServer.startMain();
        // The city is given as an object with only a name, which is the typed case with no city
        // entity behind it.
        new TestServer.User("Other", "User", "typed-city-other@test.org").call("view/submit", "selector_name", "gadgets", "view_id", "400",
                "fields", new JsonParser().parse("{\"name\": \"Lamp\", \"city\": {\"name\": \"Springfield\"}}"));
        Forms.gadgets(main);
        FormViewFragment view = Forms.gadget(main, "Lamp");
        Screens.waitText(view.getView(), "Springfield");
    }

    // the form's language selector lists the item's data languages; picking one shows the values in it
    @Test
    public void languageSelectorShowsTheValuesInThePickedLanguage() {
        MainActivity main = TestServer.startMain();
        Forms.gadgets(main);
        FormViewFragment view = Forms.gadget(main, "Lantern");
        // "EN" is the language selector's current label, and clicking it opens a popup window.
        Screens.clickText(view.getView(), "EN");
        // The popup is the view most recently added to the window manager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View popup = windows.get(windows.size() - 1);
        // A one-element array lets the lambda store the found view for use after the wait.
        TextView[] french = new TextView[1];
        TestServer.waitFor(() -> (french[0] = Screens.shown(popup, TextView.class).stream()
                .filter(t -> t.getText().toString().contains("French")).findFirst().orElse(null)) != null);
        Screens.click(french[0]);
        // The main looper is advanced so that the popup's delayed close runs.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the popup closes after a short pause
        // The values now show in French, and the selector's label changes to "FR".
        Screens.waitText(view.getView(), "Lanterne");
        Screens.waitText(view.getView(), "FR");
    }

    // fields the server adds with the item's data (its field options) are shown with their values
    @Test
    public void fieldOptionsOfTheItemAddFieldsToTheForm() {
        MainActivity main = TestServer.startMain();
        Forms.gadgets(main);
        FormViewFragment view = Forms.gadget(main, "Drone");
        // "Warranty" is not a field of the form itself; the server sends it among the item's field
        // options.
        Screens.waitText(view.getView(), "Warranty");
        Screens.waitText(view.getView(), "Two years");
    }

    // the detail form's edit button opens the edit form; once saved, the detail form shows the new value
    @Test
    public void savedEditIsShownByTheDetailForm() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("saved-edit@test.org");
        Forms.gadgets(main);
        FormViewFragment view = Forms.gadget(main, "Telescope");
        FormViewFragment edit = Forms.edit(main, view);
        ((EditText) Screens.waitText(edit.getView(), "Telescope")).setText("Star telescope");
        Screens.clickText(edit.getView(), "Save");
        TestServer.waitFor(() -> !edit.isAdded());
        // The original detail form, not a new one, must show the saved name.
        Screens.waitText(view.getView(), "Star telescope");
    }

    // saving without a mandatory field names it in a dialog and saves nothing
    @Test
    public void emptyMandatoryFieldStopsTheSave() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("mandatory-field@test.org");
        // The count is read before the add form opens, so a successful save would raise it.
        int gadgets = Forms.serverCount("gadgets");
        View list = Forms.gadgets(main);
        TestServer.waitFor(() -> list.findViewById(R.id.add_btn).isShown());
        Screens.click(list.findViewById(R.id.add_btn));
        FormViewFragment add = Screens.waitFragment(main, FormViewFragment.class);
        Screens.clickText(add.getView(), "Save");
        // The dialog is read straight after Save, with no wait, so the mandatory field must be
        // checked before any call to the server.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Name is required", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Pending main-thread work runs before the checks, so a save queued after the dialog would
        // still show up.
        ShadowLooper.idleMainLooper();
        assertTrue(add.isAdded());
        // The server's count is unchanged, so nothing was saved.
        assertEquals(gadgets, Forms.serverCount("gadgets"));
    }

    // without a network the download is left to a job that waits for the network
    @Test
    public void downloadWithoutNetworkIsScheduledForWhenConnected() throws Exception {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("scheduled-download@test.org");
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file's id is kept to check that the scheduled job targets this file.
        String fileId = withManual(main, "494", "Never point at the sun.");
        Forms.gadgets(main);
        FormViewFragment view = Forms.gadget(main, "Speaker");
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting no active network makes the device appear offline.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        Forms.clickBeside(Screens.waitText(view.getView(), "Manual"));
        // The job is created asynchronously, so the test waits for a request tagged
        // DownloadFileJob.TAG.
        TestServer.waitFor(() -> !JobManager.instance().getAllJobRequestsForTag(DownloadFileJob.TAG).isEmpty());
        JobRequest job = JobManager.instance().getAllJobRequestsForTag(DownloadFileJob.TAG).iterator().next();
        // The job must wait for a connected network.
        assertEquals(JobRequest.NetworkType.CONNECTED, job.requiredNetworkType());
        // The job's url extra points at this file's server path, and the default of "" keeps a
        // missing extra from failing with a null.
        assertTrue(job.getExtras().getString("url", "").contains("file/" + fileId));
        // Offline, nothing is handed to the download manager.
        assertEquals(0, Shadows.shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    /** Uploads a manual with that text through the app's own calls and saves it as the gadget's file field; returns its id. */
    private static String withManual(MainActivity main, String gadget, String text) throws java.io.IOException {
        // The file's name includes the gadget id, so the file for one gadget does not overwrite
        // the file for another.
        File manual = new File(main.getCacheDir(), "manual-" + gadget + ".txt");
        Files.write(manual.toPath(), text.getBytes("UTF-8"));
        // The upload runs with the app's own API, blocking until the server returns the new file's
        // id.
        String fileId = AlsmSDK.getInstance().getApi().upload(manual.getPath(), null).toBlocking().first().id;
        // The submit sets only the "manual" field of the item whose id is the gadget argument.
        AlsmSDK.getInstance().getApi().submit(SubmitRequest.newBuilder().viewId("400").selectorId("gadgets").itemId(gadget)
                .setFields(Collections.singletonMap("manual", new ImageFormDataModel(fileId, null))).build()).toBlocking().value();
        return fileId;
    }

    /** The device's geocoder, knowing one address. */
    @Implements(Geocoder.class)
    public static class Gazetteer {
        /**
         * A single German address whose values match what the map test types and later checks.
         */
        private static Address marienplatz() {
            Address address = new Address(Locale.GERMANY);
            address.setLatitude(48.137);
            address.setLongitude(11.575);
            address.setThoroughfare("Marienplatz");
            address.setSubThoroughfare("1");
            address.setLocality("Munich");
            address.setAdminArea("Bavaria");
            address.setCountryName("Germany");
            return address;
        }

        @Implementation
        protected static boolean isPresent() {
            // Reporting the geocoder as present lets the app use it under Robolectric.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Forward lookup: any query containing "Marienplatz" returns the one address, and any
            // other query returns an empty list.
            return name.contains("Marienplatz") ? Collections.singletonList(marienplatz()) : Collections.emptyList();
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // Reverse lookup returns the address within 0.01 degrees on both axes. For example,
            // 48.140 and 11.580 differ by 0.003 and 0.005, so they match.
            return Math.abs(lat - 48.137) < 0.01 && Math.abs(lon - 11.575) < 0.01
                    ? Collections.singletonList(marienplatz()) : Collections.emptyList();
        }
    }
}
