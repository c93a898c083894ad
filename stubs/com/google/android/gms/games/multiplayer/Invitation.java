// Stand-in for Play Games services' Invitation (not served here): an invitation id and the
// participant who sent it; parcelable so it travels in a Bundle.
package com.google.android.gms.games.multiplayer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.Player;

public final class Invitation implements Parcelable {
    private final String invitationId;
    private final Participant inviter;

    public Invitation(String invitationId, Participant inviter) {
        this.invitationId = invitationId;
        this.inviter = inviter;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public Participant getInviter() {
        return inviter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the id and the inviter, in the order CREATOR reads them back, while a Play
        // Games invitation also carries its game, creation time and variant.
        dest.writeString(invitationId);
        dest.writeString(inviter.getParticipantId());
        dest.writeString(inviter.getPlayer().getPlayerId());
        dest.writeString(inviter.getPlayer().getDisplayName());
        Uri.writeToParcel(dest, inviter.getPlayer().getIconImageUri());
        dest.writeInt(inviter.getStatus());
        dest.writeInt(inviter.isConnectedToRoom() ? 1 : 0);
    }

    public static final Parcelable.Creator<Invitation> CREATOR = new Parcelable.Creator<Invitation>() {
        @Override
        public Invitation createFromParcel(Parcel in) {
            String invitationId = in.readString();
            String participantId = in.readString();
            Player player = new Player(in.readString(), in.readString(), Uri.CREATOR.createFromParcel(in));
            return new Invitation(invitationId, new Participant(participantId, player, in.readInt(), in.readInt() != 0));
        }

        @Override
        public Invitation[] newArray(int size) {
            return new Invitation[size];
        }
    };
}
