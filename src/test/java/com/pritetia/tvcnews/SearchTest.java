/*
 * Runs a search from the search screen, loads a second page of results and opens a result as an
 * article.
 */
package com.pritetia.tvcnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.search.SearchView;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;

public class SearchTest extends AppTestCase {

    @Test
    public void searchListsMatchesLoadsMoreAndOpensAResult() throws Exception {
        MainActivity activity = open(R.id._search);
        SearchView searchView = activity.findViewById(R.id.searchview);
        RecyclerView results = activity.findViewById(R.id.searchRecycler);
        View loadMore = activity.findViewById(R.id.loadMoreButton);

        // Upper case on purpose: the server lowercases the query and the text, so "LAGOS" matches
        // "Lagos".
        searchView.getEditText().setText("LAGOS");
        searchView.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The Load more button turning visible is taken as the sign that the results have arrived.
        waitFor(() -> loadMore.getVisibility() == View.VISIBLE);
        // Two titles name Lagos; two bodies link to them.
        assertEquals(List.of("Inflation eases to 31% in April", "Lagos opens new rail line to Ikorodu",
                "Assembly speaker’s bill on power sector", "Marathon draws thousands in Lagos"), titles(results));

        searchView.getEditText().setText("officials");
        searchView.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query matching more than ten posts fills 12 rows: 10 posts and 2 ad slots.
        waitFor(() -> results.getAdapter().getItemCount() == 12);
        loadMore.performClick();
        // A second page brings 24 rows, and the next lines require 20 distinct posts, so the new
        // page was appended, not repeated.
        waitFor(() -> results.getAdapter().getItemCount() == 24);
        List<String> titles = posts(results);
        assertEquals(20, new HashSet<>(titles).size());
        assertEquals("Kano flood victims get relief", titles.get(19));

        waitFor(() -> results.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first result must show the article with one back stack entry.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        shownArticle(activity);
        assertTrue(activity.getSupportFragmentManager().getBackStackEntryCount() == 1);
    }
}
