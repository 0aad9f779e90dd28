/*
 * Each test starts the test backend and logs out first, so no stored user carries over from an
 * earlier test. It then checks which activity Device.launch hands back. With a stored user it also
 * checks the container holds HomeFragment, which MainActivity adds only on a fresh start.
 */
package com.dev.mobile.econews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.dev.mobile.econews.context.UserAuth;
import com.dev.mobile.econews.fragments.HomeFragment;
import com.dev.mobile.econews.onbording.OnboardActivity;

import econews.backend.Backend;
import econews.host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher leads a new user to the onboarding and a stored user home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        UserAuth.logout();
    }

    @Test
    public void launcherWithoutUserOpensOnboarding() throws Exception {
        Activity screen = Device.launch();
        assertEquals(OnboardActivity.class, screen.getClass());
    }

    @Test
    public void launcherWithStoredUserOpensHomeTab() throws Exception {
        // Storing the user before launch is what steers SplashScreen to home instead of the
        // onboarding.
        Device.storeUser("start@example.com");
        Activity screen = Device.launch();
        assertEquals(MainActivity.class, screen.getClass());
        assertTrue(((AppCompatActivity) screen).getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }
}
