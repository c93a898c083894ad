/*
 * Supplies two statistics pages, titled today and all time, backed by two ItemStatisticsFragment
 * instances made once in the constructor. getItem hands back the same instance for a position with
 * a fresh bundle holding its one-based page number. refresh asks both fragments to reload their
 * statistics.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import it.dt.scopaa15.ui.fragment.ItemStatisticsFragment;

public class StatisticsPagerAdapter extends FragmentPagerAdapter {
    private final int pageCount = 2;
    private final ItemStatisticsFragment todayFragment;
    private final ItemStatisticsFragment alwaysFragment;

    public StatisticsPagerAdapter(FragmentManager fm) {
        super(fm);
        todayFragment = new ItemStatisticsFragment();
        alwaysFragment = new ItemStatisticsFragment();
    }

    @Override
    public Fragment getItem(int position) {
        ItemStatisticsFragment fragment;
        // Any position other than 0 returns the second fragment, so getItem(5) still gives it,
        // with CURRENT_PAGE 6.
        switch (position) {
            case 0:
                fragment = todayFragment;
                break;
            default:
                fragment = alwaysFragment;
                break;
        }
        Bundle args = new Bundle();
        args.putInt("CURRENT_PAGE", position + 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the two pages are titled "No title", although getItem still maps them to
        // the second fragment.
        switch (position) {
            case 0:
                return " di oggi ";
            case 1:
                return " di sempre ";
            default:
                return "No title";
        }
    }

    /**
     * Reloads both pages in order, today first; no bundle is rebuilt here.
     */
    public void refresh() {

        if (todayFragment != null) {
            todayFragment.refreshStats();
        }
        if (alwaysFragment != null) {
            alwaysFragment.refreshStats();
        }

    }
}
