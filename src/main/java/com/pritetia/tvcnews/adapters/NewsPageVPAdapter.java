/*
 * Feeds a two-page pager for a single post. Page 0 shows it through NewsPageFragment and page 1
 * through NewsWebPageFragment, and both are built from the same Post the adapter holds.
 */
package com.pritetia.tvcnews.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pritetia.tvcnews.NewsPageFragment;
import com.pritetia.tvcnews.NewsWebPageFragment;
import com.pritetia.tvcnews.models.Post;

public class NewsPageVPAdapter extends FragmentStateAdapter {

    private final Post post;

    public NewsPageVPAdapter(@NonNull Fragment fragment, Post _post) {
        super(fragment);

        this.post = _post;
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 gives the web page.
        if (position == 0) {
            return NewsPageFragment.newInstance(post);
        } else {
            return NewsWebPageFragment.newInstance(post);
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
