/*
 * Inflates every layout listed in R.layout with DataBindingUtil under the app theme. It then walks
 * each resulting binding by reflection to check that all its view fields and nested bindings were
 * filled. Failures are gathered per layout instead of stopping the loop, so one run reports every
 * broken layout, and the number of layouts that yield a binding is pinned.
 */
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The layouts inflate under the app's theme, and the binding classes find their views in them
 * through DataBindingUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * The theme wrapper lets the attributes that the layouts take from AppTheme resolve during
     * inflation.
     */
    private final LayoutInflater mInflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyLayoutInflatesAndItsBindingFindsItsViews() throws Exception {
        List<String> failed = new ArrayList<>();
        int bound = 0;
        for (Field field : R.layout.class.getFields()) {
            // Each layout gets a fresh parent, so a merge layout attached on the fallback path
            // leaves no children behind for the next one.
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
                // A null binding is neither checked nor counted.
                if (binding != null) {
                    assertViewsFound(binding);
                    bound++;
                }
            } catch (Throwable e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
        // 124 is the count of layouts that produced a binding; adding or removing a binding layout
        // changes it.
        assertEquals(124, bound);
    }

    /**
     * Every view and nested binding that the binding class holds was found.
     */
    private static void assertViewsFound(ViewDataBinding binding) throws IllegalAccessException {
        for (Field field : binding.getClass().getDeclaredFields()) {
            // Static fields belong to the generated class, not to this inflated instance, so they
            // are skipped.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(binding);
            if (View.class.isAssignableFrom(field.getType())) {
                assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
            } else if (ViewDataBinding.class.isAssignableFrom(field.getType())) {
                assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
                // Included layouts have their own binding, which is checked the same way down to
                // any depth.
                assertViewsFound((ViewDataBinding) value);
            }
        }
    }
}
