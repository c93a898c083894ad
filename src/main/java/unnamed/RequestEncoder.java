/*
 * Builds the byte payload of a multiplayer message as key=value fields joined by '|'. Each
 * one-letter key takes its value from the game state, the current move or GoogleGameManager player
 * data, and keys c and e send an empty value.
 */
package unnamed;

public class RequestEncoder {
    private static RequestEncoder instance = null;

    private RequestEncoder() {
    }

    public static synchronized RequestEncoder getInstance() {
        if (instance == null) {
            instance = new RequestEncoder();
        }
        return instance;
    }

    /**
     * Joins rank, suit code and selected index with underscores, or gives an empty string without
     * a move or card. Example: rank 7 of SUIT_DENARA at index 2 gives 7_100_2.
     */
    private String formatCard(StateGameManager.Move move) {
        if (move == null || move.getCard() == null) {
            return "";
        }
        return (int) move.getCard().getRank() + "_" + (int) move.getCard().getSuit() + "_" + move.getSelectedIndex();
    }

    private String getSeed() {
        return StateGameManager.getInstance().getGameState().getString("seed_carte_multiplayer");
    }

    private String getPhotoUri() {
        return GoogleGameManager.getInstance().getPhotoUri().toString();
    }

    private String getPlayerName() {
        return GoogleGameManager.getInstance().getPlayerName();
    }

    private String getPlayerId() {
        return GoogleGameManager.getInstance().getPlayerId();
    }

    /**
     * An unrecognised key leaves result empty and so returns no bytes; getBytes uses the platform
     * default charset.
     */
    public synchronized byte[] encodeField(String info, StateGameManager.Move move) {
        String result = "";
        switch (info) {
            case "a":
                result = "a=" + getSeed();
                break;
            case "b":
                result = "b=" + formatCard(move);
                break;
            case "c":
                result = "c=" + "";
                break;
            case "d":
                result = "d=" + getPhotoUri();
                break;
            case "e":
                result = "e=" + "";
                break;
            case "f":
                result = "f=" + getPlayerId();
                break;
            case "g":
                result = "g=" + getPlayerName();
                break;
        }
        return result.getBytes();
    }

    public synchronized byte[] encodeFields(String[] infoList, StateGameManager.Move move) {
        String result = "";
        for (byte i = 0; i < infoList.length; i++) {
            // The separator is added only once result is non-empty, so leading keys that encode to
            // nothing add none. Example: keys a and b give a=seed|b=card.
            if (!result.equals(""))
                result += "|";
            result += new String(encodeField(infoList[i], move));
        }
        return result.getBytes();
    }
}
