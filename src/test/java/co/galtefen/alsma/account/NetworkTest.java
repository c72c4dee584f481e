/*
 * Tests entering the team network from the side menu's Networks page and the terms screen,
 * TermsAndCondsFragment, that asks non-members for the community code. Some tests log in a user on
 * their usual community through TestServer or create one through the SDK. teamAccountOf then signs
 * up the same e-mail inside the team network from a second server session, so the app sees one
 * e-mail with accounts in two communities. The tests drive the terms screen, its account picker,
 * the sign-up form or the side menu's accounts list. They check SessionManager's current network
 * id and the SDK account's id.
 */
package co.galtefen.alsma.account;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.SessionManager;
import co.galtefen.alsma.data.model.change.IChange;
import co.galtefen.alsma.data.model.change.NetworkChange;
import co.galtefen.alsma.presentation.activity.AuthActivity;
import co.galtefen.alsma.presentation.activity.ConfirmSignUpActivity;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.auth.LoginFragment;
import co.galtefen.alsma.presentation.fragment.auth.PasswordFragment;
import co.galtefen.alsma.presentation.fragment.auth.SignUpFragment;
import co.galtefen.alsma.presentation.fragment.auth.TermsAndCondsFragment;
import co.galtefen.databinding.FragmentLoginBinding;
import co.galtefen.databinding.FragmentPasswordBinding;
import co.galtefen.databinding.FragmentSignupBinding;
import co.galtefen.databinding.ItemStructuredListBinding;
import co.galtefen.databinding.FragmentTermsAndCondsBinding;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Entering the "Alsma team" network (150, a community with a code) from its page,
 * the terms screen that a member of another community gets there or at the login, the account
 * picker of an e-mail with accounts in two communities, a guest's sign-up there, and switching
 * to another account of the user's e-mail from the side menu's list of accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /** The side menu's list of networks, the team network's page there, and its Enter button. */
    private static void openTeamPageAndEnter(MainActivity main) {
        // The order matters: the "Alsma team" row exists only once the Networks list is open, and
        // Enter exists only on that network's page.
        Screens.clickText(Screens.sideMenu(main), "Networks");
        Screens.clickText(main.getWindow().getDecorView(), "Alsma team");
        Screens.clickText(main.getWindow().getDecorView(), "Enter");
    }

    @Test
    public void memberOfAnotherCommunityEntersTheNetworkWithItsCode() {
        MainActivity main = TestServer.startMain();
        // This user is not yet a member of the team network, so Enter leads to the terms screen
        // that asks for the code.
        TestServer.logIn("enter-with-code@example.com");
        openTeamPageAndEnter(main);

        FragmentTermsAndCondsBinding terms = Ui.screen(main, TermsAndCondsFragment.class);
        assertEquals("Enter the community code to sign in", terms.termsOpenPass.title.getText().toString());
        // with one account, no account picker shows
        assertNull(Screens.text(terms.getRoot(), "Select an account"));
        terms.termsOpenPass.codeEdit.setText("team150");
        // With a code typed but the agreement switch off, the agree button stays disabled.
        assertFalse(terms.termsOpenPass.agreeBtn.isEnabled());
        terms.termsOpenPass.agreeSwitch.setChecked(true);
        // The code is swapped for a wrong one after the switch is on, so the click reaches the
        // server and is refused with a dialog.
        terms.termsOpenPass.codeEdit.setText("wrong");
        terms.termsOpenPass.agreeBtn.performClick();
        Dialog wrong = Ui.dialog();
        assertEquals("The community code is wrong", Ui.message(wrong));
        Ui.press(wrong);

        terms.termsOpenPass.codeEdit.setText("team150");
        terms.termsOpenPass.agreeBtn.performClick();
        // The terms fragment leaves once the code is accepted, and the session's current network
        // then becomes the team network.
        TestServer.waitFor(() -> main.getSupportFragmentManager()
                .findFragmentByTag(TermsAndCondsFragment.class.getName()) == null);
        assertEquals("150", SessionManager.getCurrentNetworkId());

        // A member now: entering again goes straight in.
        List<IChange> changes = new ArrayList<>();
        // The subscription is made before the tap, so the change that the second Enter causes is
        // caught in the list.
        AlsmSDK.getInstance().dataChanges().subscribe(changes::add);
        Screens.clickText(main.getWindow().getDecorView(), "Enter");
        TestServer.waitFor(() -> !changes.isEmpty());
        // The first change reported must be a NetworkChange, and the terms fragment must not come
        // back.
        assertTrue(changes.get(0) instanceof NetworkChange);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(TermsAndCondsFragment.class.getName()) == null);
    }

    /** The same e-mail signed up in the team network on another device; the new account's id. */
    private static String teamAccountOf(String email) {
        // TestServer.newSession gives a second session id. network_enter has to run on it before
        // auth/signup so the new account is made in the team network with code team150.
        String device = TestServer.newSession();
        TestServer.call(device, "auth/network_enter", "network_id", "150");
        // The server returns person_id, read as a string, which the tests compare with the app's
        // numeric account id turned into text.
        return TestServer.call(device, "auth/signup", "email", email, "password", "secret",
                "firstName", "Test", "lastName", "User", "community_password", "team150").get("person_id").getAsString();
    }

    @Test
    public void aUserWithAccountsInTwoCommunitiesPicksOneAndEntersWithIt() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("two-communities@example.com");
        // The team account is created after the app has logged in, so the app still holds the
        // first account when the picker appears.
        String teamAccount = teamAccountOf("two-communities@example.com");
        openTeamPageAndEnter(main);

        FragmentTermsAndCondsBinding terms = Ui.screen(main, TermsAndCondsFragment.class);
        terms.termsOpenPass.codeEdit.setText("team150");
        terms.termsOpenPass.agreeSwitch.setChecked(true);
        Screens.click(terms.termsOpenPass.agreeBtn);
        // Once the code is accepted, an e-mail with two accounts gets an account picker on the
        // same terms screen instead of entering directly.
        assertNotNull(Screens.text(terms.getRoot(), "Select an account"));
        // the account of the team network, told by its community's name
        Screens.click(DataBindingUtil.<ItemStructuredListBinding>getBinding(
                terms.accountsList.findContainingItemView(Screens.waitText(terms.accountsList, "Alsma team"))).checkbox);
        Screens.clickText(terms.getRoot(), "Select");
        TestServer.waitFor(() -> main.getSupportFragmentManager()
                .findFragmentByTag(TermsAndCondsFragment.class.getName()) == null);
        // The account now in use must be the one that teamAccountOf created, and the current
        // network must be the team network.
        assertEquals(teamAccount, String.valueOf(AlsmSDK.getInstance().getAccount().getIdLong()));
        assertEquals("150", SessionManager.getCurrentNetworkId());
    }

    @Test
    public void aGuestInTheNetworkSignsUpWithItsCode() {
        MainActivity main = TestServer.startMain();
        openTeamPageAndEnter(main);
        // The test waits for the current network to switch before tapping Chat, so the login
        // screen opens inside the team network.
        TestServer.waitFor(() -> "150".equals(SessionManager.getCurrentNetworkId()));
        Screens.clickText(main.getWindow().getDecorView(), "Chat");
        AuthActivity auth = Screens.open(AuthActivity.class, Screens.startedForResult(main, AuthActivity.class).intent);
        Ui.<FragmentLoginBinding>screen(auth, LoginFragment.class).signUpLabel.performClick();

        // Inside the network, the sign-up label leads first to the terms screen, where the
        // community code is entered.
        FragmentTermsAndCondsBinding terms = Ui.screen(auth, TermsAndCondsFragment.class);
        terms.termsOpenPass.codeEdit.setText("team150");
        Screens.click(terms.termsOpenPass.agreeBtn);
        FragmentSignupBinding form = Ui.screen(auth, SignUpFragment.class);
        // The form's title now names the team network instead of plain Alsma.
        assertNotNull(Screens.text(form.getRoot(), "Sign up as Alsma team"));
        form.agreeSwitch.setChecked(true);
        form.firstName.setText("Dee");
        form.lastName.setText("Ray");
        form.email.setText("dee@example.com");
        form.password.setText("secret77");
        Screens.click(form.continueBtn);
        // The test ends once ConfirmSignUpActivity has been started for a result. The intent is
        // only peeked at and stays queued.
        TestServer.waitFor(() -> Shadows.shadowOf(auth).peekNextStartedActivityForResult() != null
                && ConfirmSignUpActivity.class.getName().equals(Shadows.shadowOf(auth).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
    }

    @Test
    public void aGuestInTheNetworkJoinsItWhenLoggingIn() {
        MainActivity main = TestServer.startMain();
        // The account is created before entering the network, so it belongs to another community
        // and has to join when it logs in below.
        AlsmSDK.getInstance().getApi().signUp("Cy", "Fox", "guest-joins@example.com", "secret77", null).toBlocking().first();
        openTeamPageAndEnter(main);
        TestServer.waitFor(() -> "150".equals(SessionManager.getCurrentNetworkId()));

        Screens.clickText(main.getWindow().getDecorView(), "Chat");
        ShadowActivity.IntentForResult request = Screens.startedForResult(main, AuthActivity.class);
        AuthActivity auth = Screens.open(AuthActivity.class, request.intent);
        FragmentLoginBinding login = Ui.screen(auth, LoginFragment.class);
        login.usernameView.setText("guest-joins@example.com");
        login.next.performClick();
        FragmentPasswordBinding password = Ui.screen(auth, PasswordFragment.class);
        password.password.setText("secret77");
        password.next.performClick();

        // After the correct password, the auth activity shows the code prompt instead of
        // finishing.
        FragmentTermsAndCondsBinding terms = Ui.screen(auth, TermsAndCondsFragment.class);
        assertEquals("Enter the community code to sign in", terms.termsOpenPass.title.getText().toString());
        terms.termsOpenPass.codeEdit.setText("team150");
        terms.termsOpenPass.agreeSwitch.setChecked(true);
        terms.termsOpenPass.agreeBtn.performClick();
        // Finishing with RESULT_OK and a nonzero account id shows that the login and the join
        // completed together.
        TestServer.waitFor(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(auth).getResultCode());
        assertTrue(AlsmSDK.getInstance().getAccount().getIdLong() != 0);
    }

    @Test
    public void aUserSwitchesToTheirAccountOfAnotherCommunityFromTheAccountsList() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("switch-account@example.com");
        // The second account under the same e-mail is what puts a team-network row in the accounts
        // list.
        String teamAccount = teamAccountOf("switch-account@example.com");

        // the side menu's list of the user's accounts; the team account's row, told by its community's name
        Screens.clickText(Screens.sideMenu(main), "Accounts");
        View row = Screens.waitRowText(main.getWindow().getDecorView(), "Alsma team");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // Only the row's root view carries the ItemStructuredListBinding, which is why the loop
        // above climbs up from the text view returned by waitRowText.
        Screens.click(DataBindingUtil.<ItemStructuredListBinding>getBinding(row).switchAccountBtn);

        // no member of this network yet, the account joins it on its terms and is then the one in use,
        // in the app and on the server
        FragmentTermsAndCondsBinding terms = Ui.screen(main, TermsAndCondsFragment.class);
        terms.termsOpenPass.agreeSwitch.setChecked(true);
        Screens.click(terms.termsOpenPass.agreeBtn);
        // The app switches accounts asynchronously, so the test polls until the SDK's account id
        // equals the team account's.
        TestServer.waitFor(() -> teamAccount.equals(String.valueOf(AlsmSDK.getInstance().getAccount().getIdLong())));
        // Calling seance_start with the app's session id returns the person the server holds for
        // that session, so the server side is checked as well.
        assertEquals(teamAccount, TestServer.call(SessionManager.getSessionId(), "auth/seance_start").get("person_id").getAsString());
    }
}
