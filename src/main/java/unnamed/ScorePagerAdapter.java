/*
 * Supplies four score detail pages, carte, primiera, denari and scope, each an
 * ItemDetailScoreFragment built once in the constructor with the user's and the android player's
 * cards for that page. getItem returns the same fragment for a position and gives it a fresh
 * bundle with the page number, card type and both point totals. refresh and setCardType change the
 * adapter's fields and push a redraw or the new card type to all four fragments.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import it.dt.scopaa15.ui.fragment.ItemDetailScoreFragment;

import java.util.List;

public class ScorePagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the four pages that getItem and getPageTitle map.
     */
    private final int pageCount = 4;
    private int userPoints = 0;
    private int androidPoints = 0;
    private String cardType;
    private final ItemDetailScoreFragment carteFragment;
    private final ItemDetailScoreFragment primieraFragment;
    private final ItemDetailScoreFragment denariFragment;
    private final ItemDetailScoreFragment scopeFragment;

    public ScorePagerAdapter(FragmentManager fm, List<StateGameManager.Card> carte_user,
                             List<StateGameManager.Card> carte_android, List<StateGameManager.Card> denari_user,
                             List<StateGameManager.Card> denari_android,
                             List<StateGameManager.Card> primiera_user,
                             List<StateGameManager.Card> primiera_android,
                             List<StateGameManager.Card> scope_user, List<StateGameManager.Card> scope_android,
                             String card_type, int tot_point_denier_user,
                             int tot_point_denier_android) {
        super(fm);
        this.cardType = card_type;
        // Each fragment is created here once and reused for every later getItem call on its
        // position.
        carteFragment = new ItemDetailScoreFragment();
        carteFragment.setCards1(carte_user);
        carteFragment.setCards2(carte_android);
        primieraFragment = new ItemDetailScoreFragment();
        primieraFragment.setCards1(primiera_user);
        primieraFragment.setCards2(primiera_android);
        denariFragment = new ItemDetailScoreFragment();
        denariFragment.setCards1(denari_user);
        denariFragment.setCards2(denari_android);
        scopeFragment = new ItemDetailScoreFragment();
        scopeFragment.setCards1(scope_user);
        scopeFragment.setCards2(scope_android);
        // These totals reach the pages only through the bundle that getItem() builds, not through
        // the fragments directly.
        userPoints = tot_point_denier_user;
        androidPoints = tot_point_denier_android;
    }

    @Override
    public Fragment getItem(int position) {
        ItemDetailScoreFragment fragment;
        // Any position other than 0, 1 or 2, including 3 and out-of-range values, falls through to
        // the scope fragment.
        switch (position) {
            case 0:
                fragment = carteFragment;
                break;
            case 1:
                fragment = primieraFragment;
                break;
            case 2:
                fragment = denariFragment;
                break;
            default:
                fragment = scopeFragment;
                break;
        }
        // A new bundle replaces the fragment's arguments on every call. CURRENT_PAGE is one-based,
        // so position 2 yields page 3.
        Bundle args = new Bundle();
        args.putInt("CURRENT_PAGE", position + 1);
        args.putString("TYPE_CARD", cardType);
        args.putInt("TOT_POINT_DENIER_USER", userPoints);
        args.putInt("TOT_POINT_DENIER_ANDROID", androidPoints);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the same order as getItem(), but positions outside 0 to 3 get "No title"
        // rather than the scope title.
        switch (position) {
            case 0:
                return " Carte ";
            case 1:
                return " Primiera ";
            case 2:
                return " Denari ";
            case 3:
                return " Scope ";
            default:
                return "No title";
        }
    }

    /**
     * Stores the totals for the next bundles that getItem builds, then asks the four fragments to
     * redraw in page order.
     */
    public void refresh(int tot_point_denier_user, int tot_point_denier_android) {
        userPoints = tot_point_denier_user;
        androidPoints = tot_point_denier_android;
        if (carteFragment != null) {
            carteFragment.refreshDisplay();
        }
        if (primieraFragment != null) {
            primieraFragment.refreshDisplay();
        }
        if (denariFragment != null) {
            denariFragment.refreshDisplay();
        }
        if (scopeFragment != null) {
            scopeFragment.refreshDisplay();
        }
    }

    public void setCardType(String card_type) {
        // Null or blank values are ignored, and so is a value that equals the current type once
        // trimmed.
        if (card_type != null && !card_type.trim().equals("")) {
            if (!card_type.trim().equals(cardType)) {
                // The adapter keeps the trimmed string, but each fragment receives it untrimmed,
                // so " A " is stored here as "A" and passed on as " A ".
                cardType = card_type.trim();

                if (carteFragment != null) {
                    carteFragment.setCardType(card_type);
                }
                if (primieraFragment != null) {
                    primieraFragment.setCardType(card_type);
                }
                if (denariFragment != null) {
                    denariFragment.setCardType(card_type);
                }
                if (scopeFragment != null) {
                    scopeFragment.setCardType(card_type);
                }
            }
        }
    }
}
