package co.galtefen.alsma.parts;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.data.utils.ContextConcatenation;

import static co.galtefen.alsma.parts.DeserializersTest.json;
import static co.galtefen.alsma.parts.DeserializersTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The context a request carries: the screens' and items' contexts joined on the way
 * (ContextConcatenation.combineContext, as the presenters call it) and merged into one object
 * when the request is built.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestContextTest {

    /**
     * The context as it is sent: the key inside the serialized request.
     */
    private static JsonElement sent(JsonElement context) {
        return AlsmSDK.getInstance().convertToJson(ExploreRequest.newBuilder("news").setContext(context).build())
                .getAsJsonObject().get("context");
    }

    @Test
    public void contextsAreJoinedInOrderAndLaterKeysWin() {
        IViewType menu = read("{'view_id':'1','view_type_sn':'top_menu','context':{'a':1,'b':1}}", IViewType.class);
        IViewType list = read("{'view_id':'2','view_type_sn':'list','context':{'b':2}}", IViewType.class);
        MenuItem item = read("{'id':5,'view_id':2,'context':{'c':{'d':3}}}", MenuItem.class);

        // the menu screen hands its context on; the list's request adds its own and the item's
        JsonElement handedOn = ContextConcatenation.combineContext(null, menu);
        JsonElement context = ContextConcatenation.combineContext(handedOn, list, item);
        // The list's b of 2 overrides the menu's b of 1; the item's nested object is kept whole.
        assertEquals(json("{'a':1,'b':2,'c':{'d':3}}"), sent(context));

        // a view that passes no context on starts the chain again
        IViewType alone = read("{'view_id':'3','view_type_sn':'list','context':{'e':4},"
                + "'styles':[{'style':'do_not_pass_context'}]}", IViewType.class);
        // The handed-on a and b are dropped, but the item's c is still added; key order does not
        // matter to JsonObject equality.
        assertEquals(json("{'e':4,'c':{'d':3}}"), sent(ContextConcatenation.combineContext(context, alone, item)));

        // No context anywhere gives null, not an empty object.
        assertNull(ContextConcatenation.combineContext(null, read("{'view_id':'4','view_type_sn':'list'}", IViewType.class)));
        // A null context leaves the key out of the request.
        assertNull(sent(null));
    }
}
