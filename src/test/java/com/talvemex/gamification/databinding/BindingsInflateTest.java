/*
 * Walks every layout resource and keeps those the generated data-binding mapper maps under their
 * "_0" tag. For each one it derives the binding class name from the layout name and inflates the
 * layout through it. It then checks that the binding is attached to its root and that every public
 * view field holds the view whose id matches the field name. The count at the end pins how many
 * layouts are bound, so adding or removing a data-binding layout means updating it.
 */
package com.talvemex.gamification.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.DataBinderMapperImpl;
import com.talvemex.gamification.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyMappedLayoutInflatesThroughItsBindingWithEveryViewSet() throws Exception {
        // Inflating through the library's theme lets theme attributes used in the layouts resolve.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_GamificationJawwy));
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            String name = layout.getName();
            // A layout the mapper does not know under that tag gets a different id back and is
            // skipped.
            if (mapper.getLayoutId("layout/" + name + "_0") != layout.getInt(null)) {
                continue;
            }
            StringBuilder className = new StringBuilder();
            // For example, reward_item becomes RewardItem, giving RewardItemBinding; a name with
            // an empty part between underscores would throw on charAt(0).
            for (String part : name.split("_")) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Class<?> type = Class.forName(getClass().getPackage().getName() + "." + className + "Binding");
            ViewDataBinding binding = (ViewDataBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            // The inflated object is the generated Impl subclass, whose direct superclass is the
            // binding class itself.
            assertEquals(name, type, binding.getClass().getSuperclass());
            assertNull(name, binding.getRoot().getTag());
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            for (Field view : type.getDeclaredFields()) {
                if (Modifier.isPublic(view.getModifiers()) && View.class.isAssignableFrom(view.getType())) {
                    View child = (View) view.get(binding);
                    assertNotNull(name + "." + view.getName(), child);
                    // A field name is the view id in camel case, with a trailing numeric suffix
                    // stripped. For example, field redeemButton and id redeem_button both reduce
                    // to redeembutton.
                    assertEquals(name, view.getName().replaceAll("_\\d+$", "").toLowerCase(),
                            child.getResources().getResourceEntryName(child.getId()).replace("_", "").toLowerCase());
                }
            }
            bound++;
        }
        assertEquals(31, bound);
    }
}
