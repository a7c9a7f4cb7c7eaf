/*
 * Builds one Retrofit client per instance and runs IPostService calls synchronously on the calling
 * thread. Errors never reach the caller: the list methods return an empty list on any failure, and
 * the single-post methods return null. The executing flag is raised only while a list request is
 * running.
 */
package com.pritetia.tvcnews.network.repositories;

import com.pritetia.tvcnews.models.Post;
import com.pritetia.tvcnews.network.IPostService;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PostRepository {
    private boolean executing = false;
    /**
     * Connect, read and write are each limited to 30 seconds, so a stalled request ends in an
     * exception that the methods below catch.
     */
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .followRedirects(true)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS);
    // The setting "news.api.url" points the app at another server, such as the replacement of stubs/.
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("news.api.url", "https://www.tvcnews.tv/wp-json/wp/v2/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build();

    public IPostService service = retrofit.create(IPostService.class);

    public boolean IsRepoExecuting() {
        return executing;
    }

    public ArrayList<Post> GetPosts(int pageIndex) {
        return GetPosts(pageIndex, 25);
    }

    public ArrayList<Post> GetPosts(int pageIndex, int pageSize) {
        Call<ArrayList<Post>> call = service.GetPosts(pageIndex, pageSize);
        // The capacity is only a size hint. A null body makes addAll throw, the catch absorbs it,
        // and the empty list is returned.
        ArrayList<Post> posts = new ArrayList<>(pageSize);
        try {
            executing = true;
            Response<ArrayList<Post>> response = call.execute();
            posts.addAll(response.body());
        } catch (Exception ignored) {
        } finally {
            // Reset in finally, so the flag drops even when execute or addAll throws.
            executing = false;
        }
        return posts;
    }

    public Post GetPost(int PostID) {
        try {
            Call<Post> call = service.GetPost(PostID);
            return call.execute().body();
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList<Post> SearchPosts(String search, int page, int per_page) {
        Call<ArrayList<Post>> call = service.SearchPosts(search, page, per_page);
        ArrayList<Post> posts = new ArrayList<>();
        try {
            executing = true;
            Response<ArrayList<Post>> response = call.execute();
            posts.addAll(response.body());
        } catch (Exception ignored) {
        } finally {
            executing = false;
        }
        return posts;
    }

    public Post GetPostBySlug(String slug) {
        try {
            // Keeps only the part after the first slash, so "news/some-story" becomes
            // "some-story". Input like "news/" splits to a single element, and the resulting
            // exception gives null.
            if (slug.contains("/"))
                slug = slug.split("/")[1];
            Call<ArrayList<Post>> call = service.GetPostBySlug(slug);
            // An empty result makes get(0) throw, so an unknown slug also returns null.
            return call.execute().body().get(0);
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList<Post> GetPostsByCategoryID(int page, int catID, int per_page) {
        // The arguments are reordered here: this method takes page first, while the service takes
        // the category ID first.
        Call<ArrayList<Post>> call = service.GetPostsByCategoryID(catID, page, per_page);
        ArrayList<Post> posts = new ArrayList<>();
        try {
            executing = true;
            Response<ArrayList<Post>> response = call.execute();
            posts.addAll(response.body());
        } catch (Exception ignored) {
        } finally {
            executing = false;
        }
        return posts;
    }
}
