// Stand-in for Google sign-in's GoogleSignIn (not served here): holds the signed-in account in
// memory, from a successful sign-in result until sign-out.
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInHelper {
    static GoogleSignInAccount account;

    private SignInHelper() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static SignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new SignInClient();
    }
}
