// Stand-in for Play Games services' GamesClient (not served here): the activation hint, which
// holds the last invitation that came while no invitation callback was registered.
package com.google.android.gms.games;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GamesClient {
    // public for unnamed.PlayGamesServer, which delivers and resets it
    public static Bundle activationHint;

    GamesClient() {
    }

    // answered once: the app acts on the invitation it carries
    public Task<Bundle> getActivationHint() {
        Bundle hint = activationHint;
        activationHint = null;
        return Tasks.forResult(hint);
    }
}
