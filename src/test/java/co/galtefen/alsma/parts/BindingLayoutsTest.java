package co.galtefen.alsma.parts;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import co.galtefen.R;
import co.galtefen.databinding.FragmentTermsAndCondsBinding;
import co.galtefen.databinding.ItemStructuredListBinding;
import co.galtefen.databinding.LayoutNoEventsBinding;
import co.galtefen.databinding.SearchBarLayoutBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Issue 6: the layouts inflate under the app's theme, and the binding classes find their views in
 * them through DataBindingUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    private final LayoutInflater mInflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void bindingsFindTheirViewsIncludesAndRoots() throws Exception {
        FrameLayout parent = new FrameLayout(mInflater.getContext());
        LayoutNoEventsBinding noEvents = DataBindingUtil.inflate(mInflater, R.layout.layout_no_events, parent, false);
        assertEquals(R.id.create_event_button, noEvents.createEventButton.getId());
        assertViewsFound(noEvents);

        // includes: the nested bindings hold the included layouts' views
        FragmentTermsAndCondsBinding terms = DataBindingUtil.inflate(mInflater, R.layout.fragment_terms_and_conds, parent, false);
        assertViewsFound(terms);
        assertSame(terms.accountsContainer, terms.search.getRoot().getParent());
        assertSame(terms.getRoot(), terms.termsClose.getRoot().getParent());
        ItemStructuredListBinding item = DataBindingUtil.inflate(mInflater, R.layout.item_structured_list, parent, false);
        assertViewsFound(item);
        assertSame(item, DataBindingUtil.getBinding(item.getRoot()));

        // the multi-root layout binds the views it adds to the parent
        SearchBarLayoutBinding bar = DataBindingUtil.inflate(mInflater, R.layout.search_bar_layout, parent, true);
        assertViewsFound(bar);
        assertEquals(5, parent.getChildCount());
        assertSame(parent.getChildAt(3), bar.search);
    }

    @Test
    public void everyLayoutInflatesAndItsBindingFindsItsViews() throws Exception {
        List<String> failed = new ArrayList<>();
        int bound = 0;
        for (Field field : R.layout.class.getFields()) {
            FrameLayout parent = new FrameLayout(mInflater.getContext());
            int id = field.getInt(null);
            try {
                ViewDataBinding binding;
                try {
                    binding = DataBindingUtil.inflate(mInflater, id, parent, false);
                } catch (InflateException e) {
                    // a <merge> layout inflates only into its parent
                    binding = DataBindingUtil.inflate(mInflater, id, parent, true);
                }
                if (binding != null) {
                    assertViewsFound(binding);
                    bound++;
                }
            } catch (Throwable e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
        assertEquals(124, bound);
    }

    /**
     * Every view and nested binding that the binding class holds was found.
     */
    private static void assertViewsFound(ViewDataBinding binding) throws IllegalAccessException {
        for (Field field : binding.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(binding);
            if (View.class.isAssignableFrom(field.getType())) {
                assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
            } else if (ViewDataBinding.class.isAssignableFrom(field.getType())) {
                assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
                assertViewsFound((ViewDataBinding) value);
            }
        }
    }
}
