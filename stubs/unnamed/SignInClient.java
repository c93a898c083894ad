// Stand-in for Google sign-in's GoogleSignInClient (not served here): the sign-in screen is an
// Intent for startActivityForResult; silent sign-in answers the stored account.
package unnamed;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SignInClient {
    SignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(PlayGamesServer.ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        if (SignInHelper.account == null) {
            return Tasks.forException(new IllegalStateException("no signed-in account"));
        }
        return Tasks.forResult(SignInHelper.account);
    }

    public Task<Void> signOut() {
        SignInHelper.account = null;
        return Tasks.forResult(null);
    }
}
