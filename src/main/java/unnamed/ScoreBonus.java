/*
 * Scores a card by adding fixed bonuses, each gated by the match record in the DataMemory
 * singleton. Every term gives 0 when its condition fails, so the total is a plain sum. The king
 * and low-rank terms count only when the game state sets op_rebello or op_napola.
 */
package unnamed;

/**
 * Classe ScoreBonus
 *
 * Singleton Class.
 * Calculate score bonus for each card
 *
 *
 * **/
public class ScoreBonus {

    /**
     * Dichiarazioni delle varibili di istanza
     */
    private static ScoreBonus instance = null;

    private byte denariBonus = 20;
    private byte sevenBonus = 60;
    private byte kingBonus = 60;
    private byte primieraBonus = 80;


    /**
     * Costruttore
     */
    private ScoreBonus() {

    }

    public static synchronized ScoreBonus getInstance() {

        if (instance == null) {
            instance = new ScoreBonus();
        }
        return instance;
    }

    private int denariCardBonus(byte suit) {
        if(suit == CardUtils.SUIT_DENARA && !DataMemory.getInstance().hasDenariMajority()){
            return denariBonus;
        }else{

            return 0;
        }
    }

    private int sevenCardBonus(byte rank) {
        if((!DataMemory.getInstance().isSevenDenariTaken()) && rank == 7
                && DataMemory.getInstance().isNotBlocked(rank)){
            return sevenBonus;
        }else{
            return 0;
        }
    }

    /**
     * Adds the card's own primiera weight rather than primieraBonus, so a 7 adds 21 and an 8 adds
     * 10.
     */
    private int primieraGainBonus(byte rank,byte suit) {
        if(DataMemory.getInstance().isPrimieraLeading() && DataMemory.getInstance().bestSuitScore(suit)!=0){
            return PrimieraValues.getPrimieraValue(rank);
        }else{
            return 0;
        }
    }

    private int kingCardBonus(byte rank) {
        if((!DataMemory.getInstance().isKingDenariTaken()) && rank == 10
                && DataMemory.getInstance().isNotBlocked(rank)){
            return kingBonus;
        }else{
            return 0;
        }
    }

    /**
     * Ranks 1 to 3 of any suit earn primieraBonus while denari 1 to 3 are neither all held by one
     * side nor split between sides.
     */
    private int lowRankBonus(byte rank) {
        if((rank == 1 || rank == 2 || rank == 3)&& !DataMemory.getInstance().hasSameStatusTriple()
                && DataMemory.getInstance().isFirstThreeConsistent() && DataMemory.getInstance().isNotBlocked(rank)){
            return primieraBonus;
        }else{
            return 0;
        }
    }

    /**
     * findFreeSlot runs first because it refreshes the value getFreeSlot returns; otherwise the
     * comparison would read a stale slot.
     */
    private int freeSlotBonus(byte rank) {
        if(DataMemory.getInstance().findFreeSlot()
                && DataMemory.getInstance().getFreeSlot() == rank && DataMemory.getInstance().isNotBlocked(rank)){
            return primieraBonus;
        }else{
            return 0;
        }
    }

    public int cardBonus(StateGameManager.Card card) {
        return totalBonus(card.getRank(), card.getSuit());
    }

    /**
     * Example: denari 7 with neither option set, denari count unsettled, the 7 uncaptured and
     * isPrimieraLeading false gives 0 + 20 + 60 = 80.
     */
    public int totalBonus(byte rank,byte suit){

        int cardBonus = 0;
        cardBonus += primieraGainBonus(rank,suit);
        cardBonus += denariCardBonus(suit);
        cardBonus += sevenCardBonus(rank);
        StateGameManager.GameState gameState = StateGameManager.getInstance().getGameState();
        if (gameState.getBool("op_rebello")) {
            cardBonus += kingCardBonus(rank);
        }
        if (gameState.getBool("op_napola")) {
            cardBonus += lowRankBonus(rank);
            cardBonus += freeSlotBonus(rank);
        }
        return cardBonus;
    }


}
