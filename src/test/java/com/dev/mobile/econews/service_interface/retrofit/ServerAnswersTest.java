package com.dev.mobile.econews.service_interface.retrofit;

import static org.junit.Assert.assertTrue;

import com.dev.mobile.econews.interfaces.ObjectCompleteListner;
import com.dev.mobile.econews.login.SignInJobsTest;
import com.dev.mobile.econews.service_interface.retrofit.abonnement.AbonnementRequest;
import com.dev.mobile.econews.service_interface.retrofit.login.AuthRequest;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.NewsPaperRequest;
import com.dev.mobile.econews.service_interface.retrofit.silde.SildeRequest;
import com.sun.net.httpserver.HttpServer;

import econews.backend.Backend;
import econews.host.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.function.Consumer;

/** The requests that the jobs rest on tell their caller when the server fails them or finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class ServerAnswersTest {

    @After
    public void serverBack() throws Exception {
        SignInJobsTest.pointServerAt(Backend.start().url);
    }

    /** Whether the request told its listener that it failed. */
    static boolean failed(Consumer<ObjectCompleteListner> request) {
        Boolean[] succes = {null};
        request.accept((s, o) -> succes[0] = s);
        Device.waitFor(() -> succes[0] != null);
        return !succes[0];
    }

    @Test
    public void errorStatusAndNoServerReachTheListener() throws Exception {
        Device.storeUser("errors@example.com");
        SignInJobsTest.pointServerAt(Backend.start().url + "missing/");
        assertTrue(failed(SildeRequest::listSilde));
        assertTrue(failed(NewsPaperRequest::listNewsPaper));
        assertTrue(failed(listner -> NewsPaperRequest.listNewsPaperMore("1", listner)));
        assertTrue(failed(listner -> NewsPaperRequest.buyPaper("101", listner)));
        assertTrue(failed(AbonnementRequest::listAbonnement));
        assertTrue(failed(listner -> AbonnementRequest.BuyAbonnement("2000", "7", listner)));
        assertTrue(failed(AbonnementRequest::listBuyAbonnement));
        assertTrue(failed(listner -> AuthRequest.login("errors@example.com", "secret", listner)));
        assertTrue(failed(listner -> AuthRequest.SignIn("a", "a@example.com", "671234567", "secret", listner)));
        assertTrue(failed(listner -> AuthRequest.SignEmail("a@example.com", "secret", listner)));
        assertTrue(failed(listner -> AuthRequest.SignTel("671234567", "uid", "secret", listner)));
        assertTrue(failed(listner -> AuthRequest.UserInfos(1, listner)));
        assertTrue(failed(listner -> AuthRequest.removeToken("push-token", listner)));

        SignInJobsTest.serverDown();
        assertTrue(failed(listner -> AuthRequest.removeToken("push-token", listner)));
    }

    @Test
    public void searchThatFindsNothingFails() throws Exception {
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        empty.start();
        SignInJobsTest.pointServerAt("http://127.0.0.1:" + empty.getAddress().getPort() + "/");
        try {
            assertTrue(failed(listner -> NewsPaperRequest.searchNewsPaper("01/01/2020", listner)));
        } finally {
            empty.stop(0);
        }
    }
}
