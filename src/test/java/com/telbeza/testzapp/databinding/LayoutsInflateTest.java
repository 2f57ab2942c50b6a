package com.telbeza.testzapp.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

/** Every binding inflates its layout (a missing id or a wrong view class fails), and so does every other layout. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyBindingAndLayoutInflates() throws Exception {
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        File[] sources = new File("src/main/java/com/telbeza/testzapp/databinding").listFiles();
        for (File f : sources) {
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
        assertEquals(29, sources.length);
        for (File xml : new File("src/main/res/layout").listFiles()) {
            String name = xml.getName().replace(".xml", "");
            int id = ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName());
            boolean merge = Files.readString(xml.toPath()).contains("<merge");
            assertTrue(name, inflater.inflate(id, new FrameLayout(ctx), merge) != null);
        }
    }
}
