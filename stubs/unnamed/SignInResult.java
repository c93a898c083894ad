// Stand-in for Google sign-in's GoogleSignInResult (not served here): the account, or none when sign-in failed.
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInResult {
    private final GoogleSignInAccount account;

    SignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
