/*
 * Pairs the TitleManagerService component name with the binder from a Robolectric-created instance
 * of that service, so that later bindService intents for that component connect to it.
 */
package com.telbeza.testzapp.repository;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.telbeza.testzapp.repository.service.TitleManagerService;

import org.robolectric.Robolectric;

/** Test helper: lets SkyscapeTitleManager's bind reach a TitleManagerService, as Android would. */
public final class TitleServiceBinding {

    private TitleServiceBinding() {
    }

    public static void register(Application app) {
        // The intent must name the exact package and class that the app binds to, because
        // Robolectric matches bindService intents on it.
        ComponentName name = new ComponentName(app.getPackageName(), TitleManagerService.class.getName());
        Intent intent = new Intent().setComponent(name);
        TitleManagerService service = Robolectric.setupService(TitleManagerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
    }
}
