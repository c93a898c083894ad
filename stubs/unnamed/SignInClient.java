// Stand-in for Google sign-in's GoogleSignInClient (not served here): the sign-in screen is an
// Intent for startActivityForResult; silent sign-in answers the stored account.
package unnamed;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInClient {
    SignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(PlayGamesServer.ACTION_SIGN_IN);
    }

    public TaskContext<GoogleSignInAccount> silentSignIn() {
        if (SignInHelper.account == null) {
            return TaskContext.failed(new IllegalStateException("no signed-in account"));
        }
        return TaskContext.done(SignInHelper.account);
    }

    public TaskContext<Void> signOut() {
        SignInHelper.account = null;
        return TaskContext.done(null);
    }
}
