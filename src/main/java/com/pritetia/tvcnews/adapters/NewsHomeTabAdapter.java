/*
 * Drives a nine-page news tab pager. createFragment, GetTabTitle and GetItemIconResource each map
 * the same tab index to a list fragment, a label and an icon. Index 0 is the latest-news page and
 * indexes 1 to 8 are category pages built from a numeric category id. The three mappings must stay
 * in step with each other and with getItemCount, since an index that a mapping does not cover
 * falls through to its default.
 */
package com.pritetia.tvcnews.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pritetia.tvcnews.NewsListFragment;
import com.pritetia.tvcnews.R;

public class NewsHomeTabAdapter extends FragmentStateAdapter {

    public NewsHomeTabAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 1 -> {
                return NewsListFragment.newInstance(297); //Politics
            }
            case 2 -> {
                return NewsListFragment.newInstance(33); //Sports
            }
            case 3 -> {
                return NewsListFragment.newInstance(2); //Business
            }
            case 4 -> {
                return NewsListFragment.newInstance(7625); //Nigeria
            }
            case 5 -> {
                return NewsListFragment.newInstance(4); //Entertainment
            }
            case 6 -> {
                return NewsListFragment.newInstance(114663); //Health
            }
            case 7 -> {
                return NewsListFragment.newInstance(117213); //Africa
            }
            case 8 -> {
                return NewsListFragment.newInstance(309); //World
            }
        }
        return NewsListFragment.newHomeLatestInstance();
    }

    @Override
    public int getItemCount() {
        // This must match the indexes handled by the three mapping methods, which are 0 through 8.
        // Raising it without adding cases would show extra copies of the latest-news page.
        return 9;
    }

    /**
     * Index 0 and any index outside 1 to 8 give "News", so the first tab's label comes from the
     * fallback.
     */
    public String GetTabTitle(int tabIndex) {
        switch (tabIndex) {
            case 1 -> {
                return "Politics";
            }
            case 2 -> {
                return "Sports";
            }
            case 3 -> {
                return "Business";
            }
            case 4 -> {
                return "Nigeria";
            }
            case 5 -> {
                return "Entertainment";
            }
            case 6 -> {
                return "Health";
            }
            case 7 -> {
                return "Africa";
            }
            case 8 -> {
                return "World";
            }
        }
        return "News";
    }

    /**
     * Unlike the title method, index 0 has its own icon here. The fallback icon is only reached
     * for indexes outside 0 to 8, such as -1 or 9.
     */
    public int GetItemIconResource(int tabIndex) {
        if (tabIndex == 0) {
            return R.drawable.ic_news_selector;
        } else if (tabIndex == 1) {
            return R.drawable.ic_politics_selector;
        } else if (tabIndex == 2) {
            return R.drawable.ic_sports;
        } else if (tabIndex == 3) {
            return R.drawable.ic_business_selector;
        } else if (tabIndex == 4) {
            return R.drawable.ic_flag_selector;
        } else if (tabIndex == 5) {
            return R.drawable.ic_nightlife;//entertainment
        } else if (tabIndex == 6) {
            return R.drawable.ic_star; //health
        } else if (tabIndex == 7) {
            return R.drawable.ic_award_star; //africa
        } else if (tabIndex == 8) {
            return R.drawable.ic_airplane_ticket_selector; //world
        } else {
            return R.drawable.ic_home_feed_selector;
        }
    }
}
