/*
 * Drives three areas against the test backend. A token registered with AuthRequest.register must
 * appear in backend.tokens and be gone once removeToken reports success. Storing a second user
 * must replace the first, and logout must leave no user. Listing all papers must return seven.
 */
package com.dev.mobile.econews.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dev.mobile.econews.service_interface.retrofit.login.AuthRequest;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.NewsPaperRequest;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.model.NewsPaper;

import econews.backend.Backend;
import econews.host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 17: calls that nothing in the app makes yet do their work when called. */
@RunWith(RobolectricTestRunner.class)
public class UncalledCallsTest {

    @Test
    public void pushTokenLogoutAndPaperListWork() throws Exception {
        Backend backend = Backend.start();
        AuthRequest.register("push-token");
        Device.waitFor(() -> backend.tokens.contains("push-token"));
        // Single-element arrays let callbacks store results that the Device.waitFor lambdas can
        // read, since lambdas only capture effectively final locals.
        boolean[] removed = {false};
        AuthRequest.removeToken("push-token", (succes, o) -> removed[0] = succes);
        Device.waitFor(() -> removed[0]);
        assertFalse(backend.tokens.contains("push-token"));

        Device.storeUser("first@example.com");
        assertNotNull(UserAuth.getInstance().getUser());
        Device.storeUser("logout@example.com");
        assertEquals("logout@example.com", UserAuth.getInstance().getUser().getLogin());
        UserAuth.logout();
        assertNull(UserAuth.getInstance().getUser());
        // A newly built UserAuth must also see no user, not just the shared instance.
        assertNull(new UserAuth().getUser());

        Object[] papers = {null};
        NewsPaperRequest.listNewsPaper((succes, o) -> papers[0] = o);
        Device.waitFor(() -> papers[0] != null);
        assertEquals(7, ((List<NewsPaper>) papers[0]).size());
    }
}
