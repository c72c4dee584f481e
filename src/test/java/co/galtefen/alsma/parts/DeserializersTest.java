/*
 * Tests that the app's own Gson, through AlsmSDK, reads server JSON into the right classes: view
 * types and their styles, ads, text booleans, a nested ad grid, activity equality, form data
 * chosen by field type, and ordered field options. The helpers json, read and model turn
 * single-quoted text into a JsonElement and pass it to the AlsmSDK singleton's fromJson, so the
 * app's registered adapters pick each class. Each test builds its own input and shares no state
 * beyond that singleton.
 */
package co.galtefen.alsma.parts;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.ad.GridAdIdea;
import co.galtefen.alsma.data.model.ad.IAdIdea;
import co.galtefen.alsma.data.model.form.data.model.DateTimeZoneFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.EntityFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.FieldOptionsDataCollection;
import co.galtefen.alsma.data.model.form.data.model.GeoFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.ImageFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.LabeledFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.StringFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.multilangual.TextLocaleFormDataModel;
import co.galtefen.alsma.data.model.form.field.FormFieldModel.TypeName;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.UnknownStyle;
import co.galtefen.alsma.data.model.form.style.general.WithoutContext;
import co.galtefen.alsma.data.model.form.style.text.FontSize;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.response.InstancePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Gson adapters that pick classes, through the app's own Gson (AlsmSDK.fromJson, as the views,
 * the field options and the form data are read).
 */
@RunWith(RobolectricTestRunner.class)
public class DeserializersTest {

    /**
     * The server's view type names and the view types they stand for.
     */
    private static final String[] VIEW_TYPES = {"tree=Tree", "bottom_menu=BottomMenu", "chat=Chat",
            "schedule=Schedule", "top_menu=TopMenu", "two_levels_agenda_style_ws_filters=TwoLevelsAgendaVsFilters",
            "list_brands=ListBrands", "structured_list=StructuredList", "discussion_board=DiscussionBoard",
            "form_view=FormView", "list=List", "dialog_view=DialogView", "map=Map", "image=Image", "sub_menu=SubMenu",
            "iconic_selection_view=IconicSelection", "web_view=WebView", "multy_levels_agenda_style_ws_filters=MultiLevelAgenda",
            "media_list=MediaList", "image_list=ImagesList", "meridian_map=MeridianMap", "structured_tree=StructuredTree"};

    /** JSON written with single quotes. */
    static JsonElement json(String text) {
        // Every single quote becomes a double quote, so "{'a':1}" parses as {"a":1}; a test value
        // therefore cannot hold a literal apostrophe.
        return new JsonParser().parse(text.replace('\'', '"'));
    }

    /** An object read from JSON through the app's own Gson. */
    static <T> T read(String text, Class<T> type) {
        // Going through the singleton's fromJson rather than a plain Gson is what brings in the
        // custom adapters under test.
        return AlsmSDK.getInstance().fromJson(json(text), type);
    }

    @Test
    public void viewsGetTheirViewTypeAndStylesTheirStyleClasses() {
        // Each entry is split at "=": the left half goes in as view_type_sn, and the right half
        // plus "ViewType" must be the simple class name, so "map=Map" expects MapViewType.
        for (String type : VIEW_TYPES) {
            String[] nameAndClass = type.split("=");
            IViewType view = read("{'view_id':'9','view_type_sn':'" + nameAndClass[0] + "','name':'N'}", IViewType.class);
            assertEquals(nameAndClass[1] + "ViewType", view.getClass().getSimpleName());
            assertEquals("9", ((BaseViewType<?>) view).getViewId());
        }
        // Without a view_type_sn no view type can be picked, and the read gives null rather than a
        // default type.
        assertNull(read("{'view_id':'9'}", IViewType.class));

        // The four styles cover a flag style, a style with a value, an unknown style name and a
        // bare string instead of an object; the last two must both read as UnknownStyle instead of
        // failing the whole view.
        BaseViewType<?> view = (BaseViewType<?>) read("{'view_id':'9','view_type_sn':'list','styles':["
                + "{'style':'do_not_pass_context'},{'style':'font_size','value':'large'},{'style':'no_such'},'plain']}",
                IViewType.class);
        List<IFieldStyle> styles = view.getStyles();
        assertTrue(styles.get(0) instanceof WithoutContext);
        // The view reports isWithoutContext because the do_not_pass_context style is in its list.
        assertTrue(view.isWithoutContext());
        assertEquals(FontSize.Size.LARGE, ((FontSize) styles.get(1)).getValue());
        assertTrue(styles.get(2) instanceof UnknownStyle);
        assertTrue(styles.get(3) instanceof UnknownStyle);
    }

    @Test
    public void anAdWithoutViewTypeIsUnknownAndBooleansMayComeAsText() {
        // Unlike a view, an ad with no view_type_sn still reads, as an UnknownAdIdea rather than
        // null.
        assertTrue(read("{'name':'no type'}", IAdIdea.class) instanceof IAdIdea.UnknownAdIdea);
        // The flags arrive as the JSON strings "false" and "true" and must still read as booleans.
        InstancePreferences.InstancePreferencesUpdateModel preferences = read("{'login_feature':'false','signup_feature':'true'}",
                InstancePreferences.InstancePreferencesUpdateModel.class);
        assertEquals(false, preferences.isLoginFeature());
        assertEquals(true, preferences.isSignupFeature());
    }

    /** A grid inside a two-column grid takes the whole width, and the image after it the next row. */
    @Test
    public void aGridInsideAGridIsLaidOut() throws Exception {
        // The outer grid has two 50/50 columns; its first child is itself a grid holding one 1x1
        // image, and its second child is a 1x1 image.
        GridAdIdea grid = (GridAdIdea) read("{'view_type_sn':'grid_item','columns':[50,50],'children':["
                + "{'view_type_sn':'grid_item','children':[{'view_type_sn':'image','width':1,'height':1}]},"
                + "{'view_type_sn':'image','width':1,'height':1}]}", IAdIdea.class);
        // laid out beside the test, so that a layout that never ends fails the test instead of hanging it
        Thread layout = new Thread(grid::getOccupiedRows);
        // As a daemon thread, a layout that loops forever cannot keep the test JVM running after
        // the test fails.
        layout.setDaemon(true);
        layout.start();
        // Waits at most 10000 ms; if the thread is still alive after that, the next assertion
        // fails.
        layout.join(10000);
        assertFalse(layout.isAlive());
        // The inner grid fills both columns of the first row, width 2, so the image is pushed down
        // to top 1, giving two occupied rows.
        assertEquals(2, grid.getOccupiedRows());
        assertEquals(2, grid.getDimensionsArray().get(0).width);
        assertEquals(1, grid.getDimensionsArray().get(1).top);
    }

    /** Two activities of one name are equal only with equal params, and then hash alike. */
    @Test
    public void activitiesOfOneNameWithOtherParamsAreNotEqual() {
        // vote1 and vote1Again are read from identical JSON but are separate objects, so their
        // equality must come from equals comparing name and params.
        AlsmaActivity vote1 = read("{'name':'vote','params':{'id':'1'}}", AlsmaActivity.class);
        AlsmaActivity vote1Again = read("{'name':'vote','params':{'id':'1'}}", AlsmaActivity.class);
        AlsmaActivity vote2 = read("{'name':'vote','params':{'id':'2'}}", AlsmaActivity.class);
        assertEquals(vote1, vote1Again);
        assertEquals(vote1.hashCode(), vote1Again.hashCode());
        assertNotEquals(vote1, vote2);
        // The set holds 2 because vote1 and vote1Again collapse into one entry, which needs equal
        // hash codes as well as equals.
        assertEquals(2, new HashSet<>(Arrays.asList(vote1, vote1Again, vote2)).size());
    }

    @Test
    public void formDataIsReadInTheModelOfItsFieldType() {
        // model picks the class from the field type's getModelClass; single-line text is an object
        // with a tid and one value per language.
        TextLocaleFormDataModel text = model(TypeName.SINGLE_LINE_TEXT,
                "{'tid':'t1','value':[{'lang_id':1,'value':'Hi'},{'lang_id':2,'value':'Salut'}]}");
        assertEquals("t1", text.getTid());
        assertEquals(Long.valueOf(2), text.getValue().get(1).getLangId());
        assertEquals("Salut", text.getValue().get(1).getValue());
        assertEquals("Hi", ((TextLocaleFormDataModel) model(TypeName.MULTI_LINE_TEXT, "[{'lang_id':1,'value':'Hi'}]"))
                .getValue().get(0).getValue());
        // HTML content given as a bare string becomes a one-entry list whose language id is null.
        text = model(TypeName.HTML_CONTENT, "'<b>x</b>'");
        assertNull(text.getValue().get(0).getLangId());
        assertEquals("<b>x</b>", text.getValue().get(0).getValue());

        EntityFormDataModel entity = model(TypeName.ENTITY_ITEM, "{'id':'5','name':'Room','lang_id':1}");
        assertEquals("Room", entity.getName());
        assertEquals(Long.valueOf(1), entity.getLanguageId());
        assertEquals(5.5f, ((DateTimeZoneFormDataModel) model(TypeName.DATE_TIME_WITHOUT_TIMEZONE,
                "{'value':'2019-05-01T10:00:00','tz':5.5}")).getTz(), 0);
        assertEquals(2.5, ((GeoFormDataModel) model(TypeName.LOCATION, "{'lat':1.5,'lon':2.5}")).getLon(), 0);
        ImageFormDataModel image = model(TypeName.IMAGE, "{'id':'7','url':'files/7.png'}");
        assertEquals("files/7.png", image.getImageUrl());
        // A file given only as its id string still reads into an image model, and hasData is true
        // with just that id.
        image = model(TypeName.FILE, "'8'");
        assertEquals("8", image.getImageId());
        assertTrue(image.hasData());
        // Each phone entry keeps its number under "url", read back as getValue, beside its label.
        LabeledFormDataModel phones = model(TypeName.PHONE, "[{'id':'1','url':'+100','label':'Work'}]");
        assertEquals("+100", phones.get(0).getValue());
        assertEquals("Work", phones.get(0).getLabel());

        // the values that go back to the server unchanged
        for (String[] value : new String[][]{{"HIDDEN", "{'a':[1,'b']}"}, {"TOGGLE", "true"}, {"DATE_TIME", "'2019-05-01T07:00:00Z'"}}) {
            Object model = model(TypeName.valueOf(value[0]), value[1]);
            assertEquals(json(value[1]), AlsmSDK.getInstance().convertToJson(model));
        }
        assertEquals("x", ((StringFormDataModel) model(TypeName.RADIO_CONTROL, "'x'")).getValue());

        // The text lists 402/b before 401/a, yet the list must come back with a first, which is
        // the order given by both the keys and the order fields.
        FieldOptionsDataCollection options = read("{'402':{'data_name':'b','order':2},'401':{'data_name':'a','order':1}}",
                FieldOptionsDataCollection.class);
        assertEquals("a", options.getUpdateData().get(0).getDataName());
        assertEquals("b", options.getUpdateData().get(1).getDataName());
    }

    @SuppressWarnings("unchecked")
    private static <T> T model(TypeName type, String value) {
        return (T) AlsmSDK.getInstance().fromJson(json(value), type.getModelClass());
    }
}
