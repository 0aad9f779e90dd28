package com.dev.mobile.econews.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dev.mobile.econews.MainActivity;
import com.dev.mobile.econews.R;
import com.dev.mobile.econews.context.Constants;
import com.dev.mobile.econews.context.UserAuth;
import com.dev.mobile.econews.onbording.OnboardActivity;
import com.dev.mobile.econews.service_interface.retrofit.RetrofitClientInstance;
import com.dev.mobile.econews.service_interface.retrofit.login.AuthDataService;
import com.dev.mobile.econews.support.SupportActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import econews.backend.Backend;
import econews.host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;

import retrofit2.Call;

/** Jobs 2 to 7: onboarding, email login, support, sign-up, phone code and Google sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        UserAuth.logout();
    }

    @After
    public void serverBack() throws Exception {
        pointServerAt(Backend.start().url);
    }

    public static void pointServerAt(String url) throws Exception {
        Field retrofit = RetrofitClientInstance.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        System.setProperty("econews.server", url);
    }

    public static void serverDown() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            pointServerAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Activity opened(Activity activity) throws Exception {
        Device.waitFor(activity::isFinishing);
        return Device.follow(activity);
    }

    @Test
    public void onboardingLeadsToBothSignIns() throws Exception {
        Activity onboard = Device.launch();
        assertEquals(OnboardActivity.class, onboard.getClass());
        click(onboard, R.id.btnLoginEmail);
        assertEquals(LoginActivity.class, Device.follow(onboard).getClass());
        click(onboard, R.id.btnLoginPhone);
        assertEquals(SentOTPActivity.class, Device.follow(onboard).getClass());
    }

    @Test
    public void signUpThenLoginWithTheseCredentials() throws Exception {
        Activity login = Device.launch();
        click(login, R.id.btnLoginEmail);
        login = Device.follow(login);
        click(login, R.id.goToSignIn);
        Activity signUp = Device.follow(login);
        assertEquals(SignInActivity.class, signUp.getClass());

        type(signUp, R.id.editEmail, "new@example.com");
        type(signUp, R.id.editNumber, "671234567");
        type(signUp, R.id.editPass, "secret1");
        type(signUp, R.id.confirmEditPass, "secret1");
        click(signUp, R.id.btn_cnx);
        Activity relogin = opened(signUp);
        assertEquals(LoginActivity.class, relogin.getClass());

        type(relogin, R.id.editEmail, "new@example.com");
        type(relogin, R.id.editPass, "wrong");
        click(relogin, R.id.btn_cnx);
        String incorrect = relogin.getString(R.string.email_ou_mot_de_passe_incorrecte);
        Device.waitFor(() -> text(relogin, R.id.txtError).equals(incorrect));

        type(relogin, R.id.editPass, "secret1");
        click(relogin, R.id.btn_cnx);
        assertEquals(MainActivity.class, opened(relogin).getClass());
        assertEquals("new@example.com", UserAuth.getInstance().getUser().getLogin());
    }

    @Test
    public void passwordsStayOutOfTheAddress() {
        AuthDataService service = RetrofitClientInstance.getRetrofitInstance().create(AuthDataService.class);
        for (Call<?> call : List.of(service.login("a@example.com", "secret"), service.singIn("secret", "a", "671234567", "a@example.com"),
                service.singInEmail("a@example.com", "secret"), service.singInTel("671234567", "uid", "secret")))
            assertFalse(call.request().url().toString().contains("secret"));
    }

    @Test
    public void loginShowsWhatIsMissing() throws Exception {
        Activity login = Device.open(LoginActivity.class);
        click(login, R.id.btn_cnx);
        assertEquals(login.getString(R.string.empty_field), text(login, R.id.txtError));
        type(login, R.id.editPass, "secret");
        click(login, R.id.btn_cnx);
        assertEquals(login.getString(R.string.invalid_mail), text(login, R.id.txtError));
        type(login, R.id.editPass, "");
        type(login, R.id.editEmail, "someone@example.com");
        click(login, R.id.btn_cnx);
        assertEquals(login.getString(R.string.invalid_pass), text(login, R.id.txtError));
    }

    @Test
    public void unreachableServerLeadsToSupportThenBackToLogin() throws Exception {
        Activity login = Device.open(LoginActivity.class);
        serverDown();
        type(login, R.id.editEmail, "someone@example.com");
        type(login, R.id.editPass, "secret");
        click(login, R.id.btn_cnx);
        Activity support = opened(login);
        assertEquals(SupportActivity.class, support.getClass());
        click(support, R.id.btnBackToLogin);
        assertEquals(LoginActivity.class, Device.follow(support).getClass());
    }

    @Test
    public void signUpRefusesBadInputAndATakenEmail() throws Exception {
        Activity signUp = Device.open(SignInActivity.class);
        click(signUp, R.id.btn_cnx);
        assertEquals(signUp.getString(R.string.invalid_pass), text(signUp, R.id.txtError2));
        type(signUp, R.id.editPass, "secret1");
        click(signUp, R.id.btn_cnx);
        assertEquals(signUp.getString(R.string.empty_field), text(signUp, R.id.txtError2));
        type(signUp, R.id.confirmEditPass, "secret2");
        click(signUp, R.id.btn_cnx);
        assertEquals(signUp.getString(R.string.error_pass), text(signUp, R.id.txtError2));
        type(signUp, R.id.confirmEditPass, "secret1");
        type(signUp, R.id.editNumber, "12");
        click(signUp, R.id.btn_cnx);
        assertNotNull(((EditText) signUp.findViewById(R.id.editNumber)).getError());

        Device.storeUser("taken@example.com");
        type(signUp, R.id.editNumber, "671234567");
        type(signUp, R.id.editEmail, "taken@example.com");
        click(signUp, R.id.btn_cnx);
        String taken = signUp.getString(R.string.email_already_used);
        Device.waitFor(() -> text(signUp, R.id.txtError2).equals(taken));

        click(signUp, R.id.goToLogin);
        assertEquals(LoginActivity.class, Device.follow(signUp).getClass());
    }

    @Test
    public void phoneCodeSignsIn() throws Exception {
        Activity sent = Device.open(SentOTPActivity.class);
        click(sent, R.id.btnSend);
        assertNotNull(((EditText) sent.findViewById(R.id.etPhone)).getError());

        ShadowLog.clear();
        type(sent, R.id.etPhone, "6712345678");
        click(sent, R.id.btnSend);
        Activity verify = opened(sent);
        assertEquals(VerifyOTPActivity.class, verify.getClass());
        String phone = verify.getIntent().getStringExtra(Constants.PHONE);
        assertNotNull(verify.getIntent().getStringExtra(Constants.VERIFICATION_ID));
        String sms = ShadowLog.getLogsForTag("FirebaseAuth").get(0).msg;
        String code = sms.substring(sms.length() - 6);

        EditText etCode = verify.findViewById(R.id.etCode);
        click(verify, R.id.btnVerify);
        assertNotNull(etCode.getError());
        etCode.setError(null);
        type(verify, R.id.etCode, code.startsWith("9") ? "1" + code.substring(1) : "9" + code.substring(1));
        click(verify, R.id.btnVerify);
        Device.waitFor(() -> etCode.getError() != null);

        type(verify, R.id.etCode, code);
        click(verify, R.id.btnVerify);
        assertEquals(MainActivity.class, opened(verify).getClass());
        assertEquals(phone, UserAuth.getInstance().getUser().getLogin());
    }

    @Test
    public void malformedPhoneNumberIsRefused() throws Exception {
        Activity sent = Device.open(SentOTPActivity.class);
        type(sent, R.id.etPhone, "12");
        click(sent, R.id.btnSend);
        Device.waitFor(() -> ((EditText) sent.findViewById(R.id.etPhone)).getError() != null);
        assertNull(shadowOf(sent.getApplication()).getNextStartedActivity());
    }

    /** Clicks the Google button and answers in place of Google's sign-in screen. */
    static void googleResult(Activity sent, Intent data) {
        ((ViewGroup) sent.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        Intent signIn = shadowOf(sent.getApplication()).getNextStartedActivity();
        shadowOf(sent).receiveResult(signIn, Activity.RESULT_OK, data);
    }

    @Test
    public void googleSignInOpensHome() throws Exception {
        Activity sent = Device.open(SentOTPActivity.class);
        googleResult(sent, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.fromAccount(new Account("google@example.com", "com.google"))));
        assertEquals(MainActivity.class, opened(sent).getClass());
        assertEquals("google@example.com", UserAuth.getInstance().getUser().getLogin());
    }

    @Test
    public void googleSignInErrorsShowAToast() throws Exception {
        Activity sent = Device.open(SentOTPActivity.class);
        String error = sent.getString(R.string.error_occured);
        googleResult(sent, new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.CANCELED)));
        assertEquals(error, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        serverDown();
        googleResult(sent, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.fromAccount(new Account("google2@example.com", "com.google"))));
        Device.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserAuth.getInstance().getUser());
    }
}
