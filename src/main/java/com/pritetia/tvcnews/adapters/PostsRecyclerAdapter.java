/*
 * Lists posts in a RecyclerView and mixes in native ad slots while MainActivity.nativeAd is set.
 * getItemCount, getItemViewType and getPostPos share one layout rule, turning an adapter position
 * into a post index by subtracting the ad slots before it. All three read the static ad field on
 * each call, so a change to that field changes the layout. SetPosts merges incoming posts with the
 * held ones, keeping one per id and ordering them by descending getDate_gmt. Clicks hand the
 * mapped Post to the listener, and NearEndOfList lets a caller decide when to fetch more.
 */
package com.pritetia.tvcnews.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.tvcnews.MainActivity;
import com.pritetia.tvcnews.R;
import com.pritetia.tvcnews.models.Post;
import com.google.android.ads.nativetemplates.TemplateView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.stream.Collectors;

public class PostsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final IPostClickListener postClickListener;
    private ArrayList<Post> posts = new ArrayList<>();

    /**
     * The adapter keeps its own list, so later adds or removes on _posts are not seen here.
     */
    public PostsRecyclerAdapter(ArrayList<Post> _posts, IPostClickListener postClickListener) {
        this.postClickListener = postClickListener;
        this.posts.clear();
        this.posts.addAll(_posts);
        notifyDataSetChanged();
    }

    public void SetPosts(ArrayList<Post> _posts) {
        // The held posts are appended to the caller's list, so _posts is changed in place. toMap
        // keeps the first value for each id, so incoming posts win over held ones. For example,
        // held ids {1, 2} plus new ids {2, 3} give ids 1, 2 (the new copy) and 3.
        _posts.addAll(this.posts);

        ArrayList<Post> postArrayList = new ArrayList<>(_posts.stream()
                .collect(Collectors.toMap(Post::getId, v -> v, (existingValue, newValue) -> existingValue)).values());
        // toMap keeps no order, so the list is sorted ascending by getDate_gmt and then reversed
        // to put the latest first.
        postArrayList.sort(Comparator.comparing(Post::getDate_gmt));
        Collections.reverse(postArrayList);

        // The list is replaced rather than edited, and the full refresh redraws every row.
        this.posts = postArrayList;
        notifyDataSetChanged();
    }

    public void ClearPosts() {
        this.posts.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //NON AD
        if (VIEW_TYPE.GET(viewType) == VIEW_TYPE.ARTICLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_card, parent, false);

            ArticleViewHolder articleViewHolder = new ArticleViewHolder(view);
            // The position is read when the click happens rather than when the row is bound, so it
            // stays correct after the list shifts. A -1 position or a stale index makes posts.get
            // throw inside the try, and that click is dropped.
            articleViewHolder.itemView.setOnClickListener(item -> {
                try {
                    int ITEM_POS = articleViewHolder.getAdapterPosition();

                    IPostClickListener listener = this.postClickListener;
                    if (listener != null) {
                        listener.onItemClick(posts.get(getPostPos(ITEM_POS)));
                    }
                } catch (Exception ignored) {
                }
            });
            return articleViewHolder;
        } else {
            //AD
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_native_ad, parent, false);
            return new AdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE.ARTICLE.id) {
            // An ad slot, as getItemViewType places them, holds no post.
            if (getItemViewType(position) == VIEW_TYPE.NATIVE_AD.id) {
                return;//this will be a slot for an ad
            }

            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

            Post post = posts.get(getPostPos(position));

            try {
                // Picasso loads asynchronously and shows the placeholder in the meantime.
                // onlyScaleDown caps large images at 1920 by 1080 and leaves smaller ones at their
                // own size.
                Picasso.get()
                        .load(post.getImg())
                        .resize(1920, 1080)
                        .onlyScaleDown()
                        .placeholder(R.drawable.ic_image)
                        .into(articleViewHolder.image);
            } catch (Exception ignored) {
            }

            // Rendered titles carry HTML, so entities and tags are turned into styled text.
            articleViewHolder.title.setText(Html.fromHtml(post.getTitle().getRendered()));
            articleViewHolder.time.setText(post.getShortTime());
            articleViewHolder.authorName.setText("Sample Channel");
        } else {
            AdViewHolder adViewHolder = (AdViewHolder) holder;

            // Every ad slot shows the same shared native ad. When no ad is loaded, the template's
            // child views are removed so the slot shows nothing.
            if (MainActivity.nativeAd != null) {
                adViewHolder.templateView.setNativeAd(MainActivity.nativeAd);
            } else {
                adViewHolder.templateView.removeAllViews();
            }
        }
    }

    // Maps an adapter position to a post index, skipping the ad slots at every fifth position
    private int getPostPos(int position) {
        // One ad slot sits before each group of five while an ad is loaded. Position 6 gives
        // 6 - 1 = 5, and position 9 gives 8. With no ad, each position is its post's index.
        int extraPos = MainActivity.nativeAd != null ? position / 5 : 0;
        return (position - extraPos);
    }

    @Override
    public int getItemCount() {
        // One ad slot for every full four posts after the first, e.g. 14 posts give 14 + 3 = 17 items.
        if (MainActivity.nativeAd != null) {
            int extraSpace = (posts.size() - 1) / 4;
            return posts.size() + extraSpace;
        } else {
            return posts.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // While an ad is loaded, positions 5, 10, 15 and so on are ads, while position 0 is always
        // an article.
        return MainActivity.nativeAd != null && position > 4 && position % 5 == 0 ? VIEW_TYPE.NATIVE_AD.id : VIEW_TYPE.ARTICLE.id;
    }

    /**
     * Returns true when childPosition is below the item count and the count minus the position is
     * under 60% of the count. With 20 items, position 9 gives 11 < 12, which is true, while
     * position 8 gives 12, which is false. A position equal to or past the count also gives false.
     */
    public boolean NearEndOfList(int childPosition) {
        if (getItemCount() < childPosition) {
            return false;
        }

        return getItemCount() > childPosition && ((getItemCount() - childPosition) < (getItemCount() * 0.60));
    }

    public interface IPostClickListener {
        void onItemClick(Post post);
    }

    /**
     * The ids are the values getItemViewType returns. GET maps any id other than 0 to NATIVE_AD.
     */
    enum VIEW_TYPE {
        ARTICLE(0),
        NATIVE_AD(1);

        final int id;

        VIEW_TYPE(int id) {
            this.id = id;
        }

        static VIEW_TYPE GET(int viewtypeID) {
            if (viewtypeID == ARTICLE.id) {
                return VIEW_TYPE.ARTICLE;
            } else {
                return VIEW_TYPE.NATIVE_AD;
            }
        }
    }

    /**
     * Looks up the row's views once per inflated card, so binding does not repeat findViewById.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        ImageView image, authorImg;
        TextView title, time, authorName;

        public ArticleViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.img);
            authorImg = itemView.findViewById(R.id.authorImg);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            authorName = itemView.findViewById(R.id.authorName);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;

        public AdViewHolder(View itemView) {
            super(itemView);

            templateView = itemView.findViewById(R.id.my_template);
        }
    }
}
