package com.dorrovan.raymund.rvamobile;

import com.dorrovan.raymund.rvamobile.Main.MainActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A test that starts the app before each case (App.start) and stops it after. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity_> controller;
    protected MainActivity_ activity;

    @Before
    public void startApp() throws Exception {
        controller = App.start();
        activity = controller.get();
    }

    @After
    public void stopApp() {
        controller.pause().stop().destroy();
    }
}
