/*
 * Drives the login flow with Robolectric against TestServer. Each test starts the main activity
 * and taps Chat as a guest, then opens the AuthActivity that MainActivity started for a result.
 * From there it goes through the login, password, sign-up, confirmation or password-reset screens
 * by setting text on their bindings and clicking. It reads error dialogs through Ui and polls with
 * TestServer.waitFor wherever the app answers asynchronously. Accounts that a test needs
 * beforehand are created through the SDK's blocking signUp call.
 */
package co.galtefen.alsma.account;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.presentation.activity.AuthActivity;
import co.galtefen.alsma.presentation.activity.ConfirmSignUpActivity;
import co.galtefen.alsma.presentation.activity.ForgotPasswordActivity;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.auth.LoginFragment;
import co.galtefen.alsma.presentation.fragment.auth.PasswordFragment;
import co.galtefen.alsma.presentation.fragment.auth.SignUpFragment;
import co.galtefen.alsma.presentation.fragment.chat.ChatContainerFragment;
import co.galtefen.databinding.ActivityForgotPasswordBinding;
import co.galtefen.databinding.FragmentLoginBinding;
import co.galtefen.databinding.FragmentPasswordBinding;
import co.galtefen.databinding.FragmentSignupBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A guest opens a tab that needs a login, and logs in, signs up or resets the
 * password on the screens the app opens for that.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * JUnit runs this after every test, including one that fails, so TestServer is closed before
     * the next test starts.
     */
    @After
    public void close() {
        TestServer.close();
    }

    /** A guest taps the Chat tab; the app asks for a login first. */
    private static AuthActivity guestOpensChat(MainActivity main) {
        Screens.clickText(main.getWindow().getDecorView(), "Chat");
        // Robolectric records started activities rather than launching them, so the intent that
        // Chat started for a result is taken from the shadow and opened by hand.
        return Screens.open(AuthActivity.class, Screens.startedForResult(main, AuthActivity.class).intent);
    }

    private static void signUp(String email) {
        // Blocks on the first emission, so the account exists on the server before any screen is
        // touched. Its password, secret77, is the one the tests later type on the password screen.
        AlsmSDK.getInstance().getApi().signUp("Ann", "Lee", email, "secret77", null).toBlocking().first();
    }

    @Test
    public void guestLogsInWithEmailThenPasswordAndGetsTheProtectedTab() {
        MainActivity main = TestServer.startMain();
        signUp("login@example.com");
        AuthActivity auth = guestOpensChat(main);

        FragmentLoginBinding login = Ui.screen(auth, LoginFragment.class);
        // Pressing Next while the e-mail field is empty must bring up the required-field dialog
        // instead of moving on.
        login.next.performClick();
        Dialog empty = Ui.dialog();
        assertEquals("E-mail address is required", Ui.message(empty));
        // The dialog is dismissed with its positive button. Ui.dialog only picks dialogs that are
        // still showing, so the next lookup finds the newer dialog.
        Ui.press(empty);
        login.usernameView.setText("login@example.com");
        login.next.performClick();

        FragmentPasswordBinding password = Ui.screen(auth, PasswordFragment.class);
        // The greeting uses the first and last names given at signUp, which shows the password
        // screen looked up the typed address.
        assertNotNull(Screens.text(password.getRoot(), "Hello, Ann Lee"));
        password.password.setText("wrong-one");
        password.next.performClick();
        Dialog wrong = Ui.dialog();
        assertEquals("The password is wrong", Ui.message(wrong));
        Ui.press(wrong);
        // A refused password leaves the auth activity open for another try.
        assertFalse(auth.isFinishing());

        password.password.setText("secret77");
        password.next.performClick();
        // The activity finishes only after the server accepts the password, so the test polls
        // instead of asserting at once.
        TestServer.waitFor(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(auth).getResultCode());
        // A guest holds account id 0, as SessionTest checks after logout, so a nonzero id means
        // the SDK now has the logged-in account.
        assertTrue(AlsmSDK.getInstance().getAccount().getIdLong() != 0);

        assertNull(Screens.fragment(main, ChatContainerFragment.class));
        // MainActivity does not receive the result by itself here. The OK result is handed back
        // through its shadow, and only after that does the chat fragment appear.
        Shadows.shadowOf(main).receiveResult(auth.getIntent(), Activity.RESULT_OK, null);
        TestServer.waitFor(() -> Screens.fragment(main, ChatContainerFragment.class) != null);
    }

    @Test
    public void guestSignsUpConfirmsAndIsBackAtTheLogin() {
        AuthActivity auth = guestOpensChat(TestServer.startMain());
        Ui.<FragmentLoginBinding>screen(auth, LoginFragment.class).signUpLabel.performClick();

        FragmentSignupBinding form = Ui.screen(auth, SignUpFragment.class);
        // Outside any network the form's title names plain Alsma; NetworkTest checks that it names
        // the team network once inside it.
        assertNotNull(Screens.text(form.getRoot(), "Sign up as Alsma"));
        // Continue stays disabled until the agreement switch is turned on.
        assertFalse(form.continueBtn.isEnabled());
        form.agreeSwitch.setChecked(true);
        assertTrue(form.continueBtn.isEnabled());
        form.firstName.setText("Bea");
        form.lastName.setText("Day");
        form.email.setText("bea@example.com");
        // Five characters fall below the seven-character minimum that the dialog states.
        form.password.setText("short");
        form.continueBtn.performClick();
        Dialog tooShort = Ui.dialog();
        assertEquals("Password must have at least 7 characters", Ui.message(tooShort));
        Ui.press(tooShort);
        form.password.setText("secret77");
        form.continueBtn.performClick();

        // The confirmation screen is started for a result from the auth activity. Its request
        // intent is kept so that same request can carry the result back below.
        ShadowActivity.IntentForResult confirm = Screens.startedForResult(auth, ConfirmSignUpActivity.class);
        ConfirmSignUpActivity confirmation = Screens.open(ConfirmSignUpActivity.class, confirm.intent);
        assertNotNull(Screens.text(confirmation.getWindow().getDecorView(), "Please confirm your e-mail address bea@example.com"));
        Screens.clickText(confirmation.getWindow().getDecorView(), "Finish");
        TestServer.waitFor(confirmation::isFinishing);
        // Passes the confirmation's own result code back to the auth activity, standing in for
        // what the platform does when that activity returns.
        Shadows.shadowOf(auth).receiveResult(confirm.intent, Shadows.shadowOf(confirmation).getResultCode(), null);

        // The sign-up fragment is removed once the confirmation result arrives, which leaves the
        // login screen on top.
        TestServer.waitFor(() -> auth.getSupportFragmentManager().findFragmentByTag(SignUpFragment.class.getName()) == null);
        FragmentLoginBinding login = Ui.screen(auth, LoginFragment.class);
        login.usernameView.setText("bea@example.com");
        login.next.performClick();
        // Reaching the password screen for the new address shows that the account was created.
        Ui.screen(auth, PasswordFragment.class);
    }

    @Test
    public void forgottenPasswordIsSentToAKnownAddressOnly() {
        MainActivity main = TestServer.startMain();
        signUp("forgot@example.com");
        AuthActivity auth = guestOpensChat(main);
        FragmentLoginBinding login = Ui.screen(auth, LoginFragment.class);
        login.usernameView.setText("forgot@example.com");
        login.next.performClick();
        Ui.<FragmentPasswordBinding>screen(auth, PasswordFragment.class).forgotPassword.performClick();

        // The reset screen is started with a plain start, not for a result.
        ForgotPasswordActivity reset = Screens.open(ForgotPasswordActivity.class, Screens.started(auth));
        ActivityForgotPasswordBinding form =
                DataBindingUtil.getBinding(((ViewGroup) reset.findViewById(android.R.id.content)).getChildAt(0));
        // The address typed on the login screen is carried over into the reset form.
        assertEquals("forgot@example.com", form.emailView.text());
        form.emailView.setText("nobody@example.com");
        Screens.clickText(reset.getWindow().getDecorView(), "Send password");
        Dialog unknown = Ui.dialog();
        assertEquals("Not found", Ui.message(unknown));
        Ui.press(unknown);
        // An unknown address keeps the reset screen open so that it can be corrected.
        assertFalse(reset.isFinishing());

        form.emailView.setText("forgot@example.com");
        Screens.clickText(reset.getWindow().getDecorView(), "Send password");
        Dialog sent = Ui.dialog();
        assertEquals("A new password was sent to forgot@example.com", Ui.message(sent));
        Ui.press(sent);
        // After the success dialog is dismissed, the reset screen closes on its own.
        TestServer.waitFor(reset::isFinishing);
    }
}
