package unnamed;

import android.os.Bundle;

import it.dt.scopaa15.ui.fragment.ItemStatisticsFragment;

/**
 * Two pages, today and all time, each built once and reused.
 */
public class StatisticsPagerAdapter extends bh {
    private final int pageCount = 2;
    private final ItemStatisticsFragment todayFragment;
    private final ItemStatisticsFragment alwaysFragment;

    public StatisticsPagerAdapter(be fm) {
        super(fm);
        todayFragment = new ItemStatisticsFragment();
        alwaysFragment = new ItemStatisticsFragment();
    }

    @Override
    public ba a(int position) {
        ItemStatisticsFragment fragment;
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
        fragment.g(args);
        return fragment;
    }

    @Override
    public int b() {
        return pageCount;
    }

    @Override
    public CharSequence c(int position) {
        switch (position) {
            case 0:
                return " di oggi ";
            case 1:
                return " di sempre ";
            default:
                return "No title";
        }
    }

    public void refresh() {

        if (todayFragment != null) {
            todayFragment.refreshStats();
        }
        if (alwaysFragment != null) {
            alwaysFragment.refreshStats();
        }

    }
}
