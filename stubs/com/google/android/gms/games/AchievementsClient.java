// Stand-in for Play Games services' AchievementsClient (not served here): the achievements screen
// is an Intent for startActivityForResult.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import unnamed.PlayGamesServer;

public final class AchievementsClient {
    AchievementsClient() {
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(PlayGamesServer.ACTION_ACHIEVEMENTS));
    }
}
