/*
 * Calls PostRepository and its service against the news server, checking tag and category filters,
 * unknown ids, slugs, searches and pages, and that a failed connection gives empty results.
 */
package com.pritetia.tvcnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritetia.tvcnews.models.Post;
import com.pritetia.tvcnews.network.repositories.PostRepository;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RepositoryTest extends AppTestCase {

    private static List<Integer> ids(List<Post> posts) {
        List<Integer> ids = new ArrayList<>();
        for (Post post : posts)
            ids.add(post.getId());
        return ids;
    }

    @Test
    public void byTagAndBySeveralCategories() throws Exception {
        PostRepository repository = new PostRepository();
        // Page 1 with 5 per page of posts tagged 11, newest first as the server orders them.
        assertEquals(List.of(1001, 1004, 1007, 1010, 1013), ids(repository.service.GetPostsByTagID(11, 1, 5).execute().body()));
        // Several category ids are passed comma-separated, and a post in any of them matches.
        assertEquals(List.of(1000, 1001, 1008, 1009, 1016, 1017, 1024, 1025),
                ids(repository.service.GetPostsByCategoriesID("297,33", 1, 10).execute().body()));
    }

    @Test
    public void unknownPostsAndPagesGiveNothing() {
        PostRepository repository = new PostRepository();
        assertNull(repository.GetPost(424242));
        assertNull(repository.GetPostBySlug("no-such-post"));
        // A slug with a path before it still finds the post, while an unknown slug gives null.
        assertEquals("Falcons qualify for the Olympics", repository.GetPostBySlug("2024/falcons-qualify-for-the-olympics").getTitle().getRendered());
        assertTrue(repository.SearchPosts("zzzz", 1, 10).isEmpty());
        // Page 3 of 10 is full and page 4 is past the end. The server answers 400 for it, and the
        // repository gives an empty list.
        assertTrue(repository.GetPosts(4, 10).isEmpty());
        assertEquals(10, repository.GetPosts(3, 10).size());
    }

    @Test
    public void failedConnectionGivesNothing() {
        String api = System.getProperty("news.api.url");
        // Port 9 on loopback, where the test expects no server to be listening. The old setting is
        // put back in the finally block.
        System.setProperty("news.api.url", "https://127.0.0.1:9/wp-json/wp/v2/");
        try {
            PostRepository repository = new PostRepository();
            assertTrue(repository.GetPosts(1, 10).isEmpty());
            assertTrue(repository.GetPostsByCategoryID(1, 297, 10).isEmpty());
            assertNull(repository.GetPost(1000));
            // After every call has failed, the repository no longer reports itself as executing.
            assertEquals(false, repository.IsRepoExecuting());
        } finally {
            System.setProperty("news.api.url", api);
        }
    }
}
