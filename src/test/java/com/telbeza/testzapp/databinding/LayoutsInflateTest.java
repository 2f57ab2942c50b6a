/*
 * Inflates every generated view binding found in the databinding source folder, then every layout
 * resource, under the app theme. It collects image views left without a drawable. A binding with a
 * one-argument inflate is a normal layout; one without it is a merge layout and needs a parent.
 * The collected set is compared with a fixed list, so an image newly left empty, or one that gains
 * art, fails the test.
 */
package com.telbeza.testzapp.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.telbeza.testzapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Every binding inflates its layout (a missing id or a wrong view class fails), and so does every other layout, its images with art. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyBindingAndLayoutInflates() throws Exception {
        // Views are inflated with the app theme so that theme attributes in the layouts resolve.
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // The path is relative to the process's working directory. listFiles returns null if the
        // folder is missing.
        File[] sources = new File("src/main/java/com/telbeza/testzapp/databinding").listFiles();
        for (File f : sources) {
            // Each source file name, minus .java, is loaded as a class in this test's package.
            Class<?> c = Class.forName(getClass().getPackage().getName() + "." + f.getName().replace(".java", ""));
            try {
                Method one = c.getMethod("inflate", LayoutInflater.class);
                assertTrue(((ViewBinding) one.invoke(null, inflater)).getRoot() != null);
            } catch (NoSuchMethodException merge) {
                ViewGroup parent = new FrameLayout(ctx);
                c.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                assertTrue(c.getSimpleName(), parent.getChildCount() > 0);
            } catch (InvocationTargetException e) {
                throw new AssertionError(c.getSimpleName(), e.getCause());
            }
        }
        // The binding count is fixed, so adding or removing a binding means updating this number.
        assertEquals(29, sources.length);
        Set<String> empty = new TreeSet<>();
        for (File xml : new File("src/main/res/layout").listFiles()) {
            String name = xml.getName().replace(".xml", "");
            // The file name is looked up as a layout resource id.
            int id = ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName());
            String text = Files.readString(xml.toPath());
            // A layout whose text contains a merge root must be attached to the parent; the others
            // are inflated unattached. With attach true, inflate returns the parent rather than
            // the layout's own root.
            View root = inflater.inflate(id, new FrameLayout(ctx), text.contains("<merge"));
            assertTrue(name, root != null);
            addEmptyImages(root, name, text, empty);
        }
        // Left empty: the images that the code fills as it shows them, and views that it neither fills nor lets a user tap
        assertEquals(new TreeSet<>(List.of("activity_new/img_title_logo", "activity_product_detail/image_product",
                "activity_voucher_splash/voucher_splash", "carousel_item/carousel_image", "fragment_home_screen/imageView3",
                "fragment_home_screen/skyscape_logo", "fragment_notification_pop_up/notification_image", "header_skyscape_toolbar/galaxy",
                "header_skyscape_toolbar/img_cart", "sliding_image_item/sliding_image", "swipe_animation_dialog_box/swipeAnimation",
                "tool_bar/back_button", "tool_bar/ic_layout_change", "toolbar_search_reset_delete/filterQuestionsImageView",
                "toolbar_search_reset_delete/img_search", "toolbar_search_reset_delete/resetImageView")), empty);
    }

    /** Adds the ImageViews that the layout's own text declares and that have no image. */
    private static void addEmptyImages(View view, String layout, String text, Set<String> empty) {
        // Views without an id get an empty name.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        // Only ImageViews whose id is declared with @+id in this layout's own text count. Views
        // that come from included layouts are therefore judged in their own file.
        if (view instanceof ImageView && text.contains("@+id/" + id + "\"") && ((ImageView) view).getDrawable() == null)
            empty.add(layout + "/" + id);
        // Recurses depth-first into every child of a view group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            addEmptyImages(((ViewGroup) view).getChildAt(i), layout, text, empty);
    }
}
