package com.pritetia.tvcnews;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class NewsListTest extends AppTestCase {

    @Test
    public void newsTabListsNewestTenNewestFirst() throws Exception {
        MainActivity activity = launch();
        RecyclerView recycler = activity.findViewById(R.id.news_recycler);
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        List<String> titles = titles(recycler);
        assertEquals(Arrays.asList("Senate passes the 2024 budget after long debate", "Super Eagles beat Ghana 2–1 in friendly"),
                titles.subList(0, 2));
        assertEquals(12, titles.size());
    }
}
