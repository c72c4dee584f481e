package co.galtefen.alsma.browse;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import co.galtefen.R;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.presentation.activity.MainActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    // typing searches the list, an empty search shows it all again; a suggested filter value filters it
    @Test
    public void searchNarrowsTheListAndASuggestedValueFiltersIt() {
        MainActivity main = TestServer.startMain();
        Screens.clickText(Screens.sideMenu(main), "Highlights");
        Ui.waitText(main, "Panel");
        EditText search = (EditText) Ui.shownById(main, R.id.search_text_area);
        search.setText("key");
        TestServer.waitFor(() -> Ui.texts(main, "Panel").isEmpty());
        Ui.waitText(main, "Keynote");
        // An empty search shows the full list again rather than matching nothing.
        search.setText("");
        Ui.waitText(main, "Panel");

        search.setText("sci");
        TestServer.waitFor(() -> Ui.texts(main, "Keynote").isEmpty());
        Ui.clickTextContaining(main, "sci was found in"); // the suggestion of the topic "Science"
        Ui.passTime(1000); // the filters panel slides in
        Ui.waitText(main, "Keynote");
        // Picking the suggestion clears the search text; Panel stays hidden, so the topic filter
        // now does the narrowing.
        assertEquals("", search.getText().toString());
        assertEquals(0, Ui.texts(main, "Panel").size());
    }
}
