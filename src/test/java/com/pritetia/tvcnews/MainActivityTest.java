package com.pritetia.tvcnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Menu;


import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import androidx.startup.InitializationProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void providers() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pritetia.tvcnews.androidx-startup");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pritetia.tvcnews.com.squareup.picasso");
    }

    @Test
    public void launchShowsHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        BottomNavigationView nav = activity.findViewById(R.id.bottomAppBar);
        assertNotNull(nav);
        Menu menu = nav.getMenu();
        assertEquals(4, menu.size());
    }
}
