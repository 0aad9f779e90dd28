/*
 * Each test logs out, stores a fresh account by email, launches home and clicks through buying,
 * reading, subscribing or topping up. Payment pages never run in a browser. returnFromPaymentPage
 * fetches the payment URL itself and feeds the redirect target to the screen's WebViewClient.
 * backend.settle is called first whenever a payment should succeed. Results go back to main
 * through Device.returnResult and are checked via toasts and labels.
 */
package com.dev.mobile.econews.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.activity.views.PaiementActivity;
import com.dev.mobile.econews.activity.views.ReadNewsPaperActivity;
import com.dev.mobile.econews.context.Constants;
import com.dev.mobile.econews.context.UserAuth;
import com.dev.mobile.econews.user.Auth;

import econews.backend.Backend;
import econews.host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** Jobs 11, 12, 14, 15 and 16: buying and reading papers, subscriptions, top-up, payment screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * user is the account stored by start, whose id the top-up URL needs. main is the activity
     * from the latest launch.
     */
    Backend backend;
    Auth user;
    Activity main;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        UserAuth.logout();
    }

    void start(String email) throws Exception {
        user = Device.storeUser(email);
        main = Device.launch();
    }

    View row(int listId, int position, int viewId) {
        // The list is looked up again on each try, because a tab switch replaces the fragment and
        // its RecyclerView.
        Device.waitFor(() -> main.findViewById(listId) != null && ((RecyclerView) main.findViewById(listId)).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) main.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The payment screen opened by the last click, and the payment URL it shows. */
    Activity paymentScreen() throws Exception {
        Activity pay = Device.waitForScreen(main);
        assertEquals(PaiementActivity.class, pay.getClass());
        // Checks that PaiementActivity loaded exactly the URL it received in URLMONETBil.
        assertEquals(pay.getIntent().getStringExtra(Constants.URLMONETBil), shadowOf((WebView) pay.findViewById(R.id.webView)).getLastLoadedUrl());
        return pay;
    }

    /** Loads the payment page as the WebView would, follows it back to the app, hands the result over. */
    void returnFromPaymentPage(Activity pay, String toast) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(pay.getIntent().getStringExtra(Constants.URLMONETBil)).openConnection();
        // With redirects off, the Location header holds the URL the payment page sends the browser
        // to. That URL carries the status parameter PaiementActivity reads.
        page.setInstanceFollowRedirects(false);
        WebView webView = pay.findViewById(R.id.webView);
        // Calling onPageStarted directly delivers that URL as a real load would. Both "failed" and
        // "success" must finish with RESULT_OK.
        webView.getWebViewClient().onPageStarted(webView, page.getHeaderField("Location"), null);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        Device.returnResult(main, pay);
        // The toast tells which branch main took: success shows paiement_success, any other status
        // shows paiement_echec.
        assertEquals(main.getString(toast.equals("success") ? R.string.paiement_success : R.string.paiement_echec), ShadowToast.getTextOfLatestToast());
        assertEquals(toast, shadowOf(pay).getResultIntent().getStringExtra(Constants.STATUS));
    }

    @Test
    public void paperWithoutFundsIsPaidThenRead() throws Exception {
        start("buyer@example.com");
        row(R.id.recycler_News, 0, R.id.textView6).performClick();
        Activity pay = paymentScreen();
        // An unsettled payment comes back failed, and the row still offers to buy for 500 XAF.
        returnFromPaymentPage(pay, "failed");
        assertEquals("Buy (500 XAF)", text(row(R.id.recycler_News, 0, R.id.textView6)));

        row(R.id.recycler_News, 0, R.id.textView6).performClick();
        pay = paymentScreen();
        // Settling first makes the backend answer success and count the paper as bought, so the
        // label turns to Read.
        backend.settle(pay.getIntent().getStringExtra(Constants.URLMONETBil));
        returnFromPaymentPage(pay, "success");
        Device.waitFor(() -> text(row(R.id.recycler_News, 0, R.id.textView6)).equals("Read"));

        row(R.id.recycler_News, 0, R.id.textView6).performClick();
        Activity reader = Device.follow(main);
        assertEquals(ReadNewsPaperActivity.class, reader.getClass());
        assertEquals(backend.url + "read/101", shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadedUrl());
        // The reader sets no result, so main receives RESULT_CANCELED. It is expected to relist
        // all papers, showing All with the bought paper still Read.
        reader.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(reader).getResultCode());
        Device.returnResult(main, reader);
        assertEquals("All", text(main.findViewById(R.id.choose_date_text)));
        Device.waitFor(() -> text(row(R.id.recycler_News, 0, R.id.textView6)).equals("Read"));

        // A new launch must still show Read, so the purchase outlives the open screen.
        main = Device.launch();
        assertEquals("Read", text(row(R.id.recycler_News, 0, R.id.textView6)));
    }

    @Test
    public void paperWithEnoughFundsIsBoughtAndOpened() throws Exception {
        start("funds@example.com");
        // The top-up of 800 is requested straight from the backend. The answer quotes a payment
        // URL, which the regex extracts and settles, so 800 XAF is available before the first
        // click.
        HttpURLConnection recharge = (HttpURLConnection) new URL(backend.url + "recharge.php?iduser=" + user.getIduser() + "&montant=800").openConnection();
        String answer = new String(recharge.getInputStream().readAllBytes());
        backend.settle(answer.replaceAll(".*\"(http[^\"]*)\".*", "$1"));

        row(R.id.recycler_News, 0, R.id.textView6).performClick();
        // With enough funds, buying shows a confirm dialog instead of the payment screen. Its
        // envoyer button pays and opens the reader.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.envoyer).performClick();
        Device.idle(0);
        Activity reader = Device.follow(main);
        assertEquals(ReadNewsPaperActivity.class, reader.getClass());
        assertEquals(backend.url + "read/101", reader.getIntent().getStringExtra(Constants.URLPDF));
        Device.waitFor(() -> text(row(R.id.recycler_News, 0, R.id.textView6)).equals("Read"));

        main.findViewById(R.id.tabProfile).performClick();
        // 800 XAF minus the 500 XAF paper leaves 300 XAF.
        Device.waitFor(() -> text(main.findViewById(R.id.solde)).equals("Available balance: 300 XAF"));
    }

    @Test
    public void subscriptionIsChosenPaidAndThenHeld() throws Exception {
        start("subscriber@example.com");
        main.findViewById(R.id.tabAbonnement).performClick();
        assertEquals("2000 XAF", text(row(R.id.abonement_recycle, 0, R.id.montant)));
        assertEquals("Week", text(row(R.id.abonement_recycle, 0, R.id.radio_button)));
        // Picking the second plan, Month, decides what the profile lists after payment.
        row(R.id.abonement_recycle, 1, R.id.radio_button).performClick();
        Device.idle(0);

        main.findViewById(R.id.btn_recharge).performClick();
        Activity pay = paymentScreen();
        // Backing out without a status gives RESULT_CANCELED, and main is expected to show
        // paiement_annule.
        pay.onBackPressed();
        Device.returnResult(main, pay);
        assertEquals(main.getString(R.string.paiement_annule), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.btn_recharge).performClick();
        pay = paymentScreen();
        backend.settle(pay.getIntent().getStringExtra(Constants.URLMONETBil));
        returnFromPaymentPage(pay, "success");

        main.findViewById(R.id.tabProfile).performClick();
        assertEquals("Type: Month", text(row(R.id.abonnement, 0, R.id.type)));
        assertEquals("Days: 30", text(row(R.id.abonnement, 0, R.id.nbrejour)));
        assertEquals(View.GONE, main.findViewById(R.id.cardView3).getVisibility());
    }

    @Test
    public void profileShowsTheAccountAndTopsItUp() throws Exception {
        start("profile@example.com");
        // Leaving the profile before the server answers.
        synchronized (backend) {
            main.findViewById(R.id.tabProfile).performClick();
            Device.idle(0);
            main.findViewById(R.id.tabHome).performClick();
            Device.idle(0);
        }
        Device.waitFor(() -> main.findViewById(R.id.recycler_News) != null && ((RecyclerView) main.findViewById(R.id.recycler_News)).getAdapter().getItemCount() == 2);

        main.findViewById(R.id.tabProfile).performClick();
        Device.waitFor(() -> text(main.findViewById(R.id.solde)).equals("Available balance: 0 XAF"));
        assertEquals("Login: profile@example.com", text(main.findViewById(R.id.userName)));
        Device.waitFor(() -> main.findViewById(R.id.abonnementEmpty).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.empty_abonnements), text(main.findViewById(R.id.abonnementEmpty)));

        main.findViewById(R.id.btn_recharge).performClick();
        // Sending the top-up dialog without an amount must end in the error_occured toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.envoyer).performClick();
        String error = main.getString(R.string.error_occured);
        Device.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.btn_recharge).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.somme)).setText("1500");
        popup.findViewById(R.id.envoyer).performClick();
        Activity pay = paymentScreen();
        returnFromPaymentPage(pay, "failed");
        Device.waitFor(() -> text(main.findViewById(R.id.solde)).equals("Available balance: 0 XAF"));

        main.findViewById(R.id.btn_recharge).performClick();
        popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.somme)).setText("1500");
        popup.findViewById(R.id.envoyer).performClick();
        pay = paymentScreen();
        backend.settle(pay.getIntent().getStringExtra(Constants.URLMONETBil));
        returnFromPaymentPage(pay, "success");
        Device.waitFor(() -> text(main.findViewById(R.id.solde)).equals("Available balance: 1500 XAF"));
    }
}
