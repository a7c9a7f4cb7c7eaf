/*
 * Declares the Retrofit GET requests the repository runs against the posts endpoint. The methods
 * differ only in which query filters they add, and page and per_page pick a slice of the result
 * list.
 */
package com.pritetia.tvcnews.network;

import com.pritetia.tvcnews.models.Post;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IPostService {
    @GET("posts")
    Call<ArrayList<Post>> GetPosts(@Query("page") int page, @Query("per_page") int perPage);

    @GET("posts/{id}")
    Call<Post> GetPost(@Path("id") int PostID);

    @GET("posts")
    Call<ArrayList<Post>> SearchPosts(@Query("search") String search, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Filtering by slug still hits the list endpoint, so the single match comes back inside an
     * array that the caller must unwrap.
     */
    @GET("posts")
    Call<ArrayList<Post>> GetPostBySlug(@Query("slug") String slug);

    @GET("posts")
    Call<ArrayList<Post>> GetPostsByCategoriesID(@Query("categories") String categoriesID, @Query("page") int page, @Query("per_page") int perPage);

    @GET("posts")
    Call<ArrayList<Post>> GetPostsByCategoryID(@Query("categories") int categoryID, @Query("page") int page, @Query("per_page") int perPage);

    @GET("posts")
    Call<ArrayList<Post>> GetPostsByTagID(@Query("tags") int tagID, @Query("page") int page, @Query("per_page") int perPage);
}
