// Stand-in for Google sign-in's Auth API (not served here): reads the sign-in screen's result,
// whose data carries the player's id, name and photo, and stores the account it makes.
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AuthApi {
    public static final AuthApi signInApi = new AuthApi();
    static final String EXTRA_PLAYER_ID = "player_id";
    static final String EXTRA_PLAYER_NAME = "player_name";
    static final String EXTRA_PHOTO_URI = "photo_uri";

    private AuthApi() {
    }

    public SignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_PLAYER_ID) == null) {
            return new SignInResult(null);
        }
        SignInHelper.account = new GoogleSignInAccount(data.getStringExtra(EXTRA_PLAYER_ID),
                data.getStringExtra(EXTRA_PLAYER_NAME), (Uri) data.getParcelableExtra(EXTRA_PHOTO_URI));
        return new SignInResult(SignInHelper.account);
    }
}
