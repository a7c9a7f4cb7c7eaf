/*
 * Shows the news home as tabbed pages: a ViewPager2 backed by NewsHomeTabAdapter and linked to a
 * TabLayout by a TabLayoutMediator. Each tab's title and icon come from the adapter by position.
 * HomeFragment places this screen in its holder first and builds a fresh one on each home tab tap.
 */
package com.pritetia.tvcnews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.pritetia.tvcnews.adapters.NewsHomeTabAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class NewsHomeFragment extends Fragment {

    public NewsHomeFragment() {
    }

    public static NewsHomeFragment newInstance() {
        return new NewsHomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureTabs(view);

    }

    void configureTabs(View view) {
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager2 viewPager = view.findViewById(R.id.view_pager);
        NewsHomeTabAdapter adapter = new NewsHomeTabAdapter(this);
        viewPager.setAdapter(adapter);

        // The strategy only moves the pager to the tab's position and leaves titles and icons to
        // the loop below.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            viewPager.setCurrentItem(tab.getPosition());

        }).attach();

        // Runs after attach, because the tabs exist only once the mediator has filled them in from
        // the adapter.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            assert tab != null;
            tab.setText(adapter.GetTabTitle(i));
            tab.setIcon(adapter.GetItemIconResource(i));
        }
    }
}
