/*
 * Hosts the sign-up confirmation fragment full screen and passes it the e-mail address from the
 * launching intent. The fragment reports back through the router interface, and the activity
 * closes in either case, setting RESULT_OK only when confirmation finishes.
 */
package co.galtefen.alsma.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import co.galtefen.alsma.presentation.activity.base.BaseActivity;
import co.galtefen.alsma.presentation.fragment.auth.ConfirmSignUpFragment;

/**
 * Tells the new user to confirm the e-mail address; finishing returns RESULT_OK.
 */
public class ConfirmSignUpActivity extends BaseActivity implements ConfirmSignUpFragment.IConfirmSignUpRouter {

    private static final String KEY_EMAIL = "EMAIL";

    public static Intent intent(Context context, String email) {
        return new Intent(context, ConfirmSignUpActivity.class).putExtra(KEY_EMAIL, email);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores it; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(getFragmentContainerId(), ConfirmSignUpFragment.newInstance(getIntent().getStringExtra(KEY_EMAIL)))
                    .commit();
        }
    }

    @Override
    public int getFragmentContainerId() {
        return android.R.id.content;
    }

    @Override
    public void onBackFromConfirmSignUp() {
        // Closing without setResult leaves the default RESULT_CANCELED, so the caller can tell
        // going back from a finished confirmation.
        finish();
    }

    @Override
    public void onFinishConfirmSignUp() {
        setResult(RESULT_OK);
        finish();
    }
}
