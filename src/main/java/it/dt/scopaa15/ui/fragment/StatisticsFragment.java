/*
 * Shows statistics as swipeable pages with a tab strip: onCreateView builds the pager adapter on
 * the activity's support fragment manager, sets a font from assets on the tab titles and turns off
 * the full-width underline. The host calls reset to refresh the adapter and jump back to the first
 * page. reset skips whichever part onCreateView has not yet built.
 */
package it.dt.scopaa15.ui.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.dt.scopaa15.R;

import unnamed.ActionListener;
import android.support.v4.app.Fragment;
import unnamed.StatisticsPagerAdapter;

public class StatisticsFragment extends Fragment {

    public StatisticsFragment() {
    }

    private ActionListener listener;

    private StatisticsPagerAdapter adapter;

    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_statistics, container, false);

        viewPager = v.findViewById(R.id.viewpager);
        // Keeps two pages on each side of the current one alive, so nearby tabs are not rebuilt on
        // every swipe.
        viewPager.setOffscreenPageLimit(2);
        adapter = new StatisticsPagerAdapter(this.getActivity().getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        PagerTabStrip pagerTabStrip = v.findViewById(R.id.pager_title_strip);

        // The font path comes from a string resource. Only the TextView children the strip holds
        // at this point get the font.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), this.getResources().getString(R.string.font_path_coolvetica));
        for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
            View child = pagerTabStrip.getChildAt(i);
            if (child instanceof TextView)
                ((TextView)child).setTypeface(font);
        }

        pagerTabStrip.setDrawFullUnderline(false);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement ActionListener.
        listener = (ActionListener)activity;
    }

    public void reset() {
        if (adapter != null)
            adapter.refresh();

        if (viewPager != null)
            viewPager.setCurrentItem(0);
    }

}
