/*
 * Shows one post in full: image, title, excerpt, time and author above the post body, which is
 * drawn in a WebView in light or dark colours. The post is either passed whole as the "post"
 * argument or fetched by id from a "search_post" argument on a background thread, and in that case
 * onViewCreated runs again on the main thread once it arrives. Links tapped in the body never load
 * in that WebView. A link matching the site's article pattern opens NewsHolderFragment with the
 * article slug, and any other link opens WebsiteFragment with the address. Each new screen is
 * added to the container and put on the back stack.
 */
package com.pritetia.tvcnews;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pritetia.tvcnews.models.Post;
import com.pritetia.tvcnews.models.SearchPost;
import com.pritetia.tvcnews.network.repositories.PostRepository;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsPageFragment extends Fragment {

    /**
     * Volatile because the fetch thread writes it and the main thread reads it.
     */
    private volatile Post post;
    /**
     * Set from the configuration in onViewCreated before getDecorHTML reads it to choose a page
     * style.
     */
    private boolean isDark = false;
    /**
     * Group 2 is everything after the host and two numeric path segments, so
     * ".../12/34/some-story/" gives "some-story/".
     */
    private final Pattern newsUrlPattern = Pattern.compile(".*(tvcnews.tv)\\/\\d+\\/\\d+\\/(.*)");

    /**
     * Wraps the body in a full HTML page with a device-width viewport and CSS that fits images,
     * videos, tables and iframes to the screen width. The dark branch adds white text on #232323,
     * the same colour onViewCreated gives the layout in night mode.
     */
    private String getDecorHTML(String html) {
        if(!isDark) {
            return "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0'>" +
                    "<style>img{width: 100% !important; height:auto; overflow:hidden} video{width: 99vw;height:auto} body{line-height:24px; font-size: 18px;word-spacing: 2px; } table{width: 99vw;height:auto} iframe{width: 99vw;height:auto;} a{color:#00adef;} </style>" +
                    "<script async src='https://platform.twitter.com/widgets.js' charset='utf-8'></script> " +
                    "</head><body>" +
                        html +
                    "</body></html>";
        } else {
            return "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0'>" +
                    "<style>img{width: 100% !important; height:auto; overflow:hidden} video{width: 99vw;height:auto} body{line-height:24px; font-size: 18px;word-spacing: 2px; color:#fff; background:#232323} table{width: 99vw;height:auto} iframe{width: 99vw;height:auto;} a{color:#00adef;} </style>" +
                    "<script async src='https://platform.twitter.com/widgets.js' charset='utf-8'></script> " +
                    "</head><body>" +
                        html +
                    "</body></html>";
        }
    }

    /**
     * The override always returns true, so the WebView never navigates on its own and every tapped
     * link opens a new fragment instead.
     */
    private WebViewClient GetModifiedWVClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);

                String url = request.getUrl().toString();
                // The address is lowercased before matching, so the check ignores case and the
                // slug taken from it is lowercase too.
                if (url.toLowerCase().contains("tvcnews.tv")) {
                    Matcher matches = newsUrlPattern.matcher(url.toLowerCase());

                    if (matches.find()) {
                        // matches news page

                        String slug = matches.group(2);
                        // remove ending / if present
                        slug = slug.endsWith("/") ? slug.substring(0, slug.length() - 1) : slug;

                        // The slug, not a Post, is handed on, and NewsHolderFragment gets the
                        // article from it.
                        Fragment fragment = NewsHolderFragment.newInstance(slug);
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                        fragmentTransaction.add(R.id.container, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.setReorderingAllowed(true);

                        fragmentTransaction.commit();

                    } else {
                        // Load website
                        WebsiteFragment websiteFragment = WebsiteFragment.newInstance(request.getUrl().toString());
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                        fragmentTransaction.add(R.id.container, websiteFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.setReorderingAllowed(true);

                        fragmentTransaction.commit();
                    }
                } else {
                    // Links to other hosts also open in WebsiteFragment, with the address
                    // unchanged.
                    WebsiteFragment websiteFragment = WebsiteFragment.newInstance(request.getUrl().toString());
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                    fragmentTransaction.add(R.id.container, websiteFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.setReorderingAllowed(true);

                    fragmentTransaction.commit();
                }

                return true;
            }
        };
    }

    public NewsPageFragment() { }

    /**
     * Only the "post" key is set here; onCreate also accepts a "search_post" key.
     */
    public static NewsPageFragment newInstance(Post post) {
        NewsPageFragment fragment = new NewsPageFragment();
        Bundle args = new Bundle();
        args.putParcelable("post", post);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A post argument is used as is. For "search_post", only the id is passed and the full
            // post is fetched off the main thread, with post assigned when that thread finishes. The
            // view, if it exists by then, is filled in again with it.
            if(getArguments().containsKey("post"))
                post = getArguments().getParcelable("post");
            else if(getArguments().containsKey("search_post")) {
                PostRepository postRepository = new PostRepository();
                SearchPost searchPost = getArguments().getParcelable("search_post");

                var thread = new Thread(() -> {
                    // If GetPost returns null, the check below leaves the view empty.
                    post = postRepository.GetPost(searchPost.getId());
                    // Views are only touched on the main thread. If the view does not exist yet,
                    // the later onViewCreated call finds post already set and fills the view
                    // itself.
                    MainActivity.mainActivity.runOnUiThread(() -> {
                        if (post != null && getView() != null)
                            onViewCreated(getView(), null);
                    });
                });
                thread.start();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A searched post that has not arrived yet is shown once the fetch returns it.
        if (post == null)
            return;

        WebView webView = view.findViewById(R.id.contentWebView);
        webView.setWebViewClient(GetModifiedWVClient());

        WebSettings webSettings = webView.getSettings();
        // Scripts in the post body do not run in this WebView.
        webSettings.setJavaScriptEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        RelativeLayout relativeLayout = view.findViewById(R.id.containerRL);

        // Only the night-mode bits of uiMode decide the colours
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            // An undefined night mode is treated as light.
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            case Configuration.UI_MODE_NIGHT_NO:
                isDark = false;
                relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                isDark = true;
                relativeLayout.setBackgroundColor(Color.parseColor("#232323"));
                break;
        }

        TextView title = view.findViewById(R.id.newsTitle);
        TextView timeTV = view.findViewById(R.id.timeTV);
        TextView tldrTV = view.findViewById(R.id.excerpt);
        ImageView newsImage = view.findViewById(R.id.newsImage);
        TextView authorName = view.findViewById(R.id.authorName);
        ImageView authorImg = view.findViewById(R.id.authorImg);

        // onlyScaleDown shrinks images larger than 1920 by 1080 and leaves smaller ones as they
        // are; a failed image load leaves the view without a picture.
        try {
            Picasso.get().
                    load(post.getImg())
                    .resize(1920, 1080)
                    .onlyScaleDown()
                    .into(newsImage);
        } catch (Exception ex) {
        }

        // Every "%" in the title and excerpt, and in the body's text outside its tags, becomes
        // " percent", so "50%" shows as "50 percent" while addresses and styles keep theirs.
        title.setText(Html.fromHtml(post.getTitle().getRendered().replaceAll("%", " percent")));

        tldrTV.setText(Html.fromHtml(post.getExcerpt().getRendered().replaceAll("%", " percent")));

        // The base URL lets relative links and images in the body resolve against the site. The
        // lookahead skips any "%" followed by a ">" with no "<" between, so '<td width="50%">'
        // keeps its value.
        webView.loadDataWithBaseURL("https://www.tvcnews.tv", getDecorHTML(post.getContent().getRendered().replaceAll("%(?![^<]*>)", " percent")), "text/html; charset=utf-8", "UTF-8", null);

        timeTV.setText(post.getLocalTimeString());
        // The author line is the same fixed text for every post.
        authorName.setText("TVC News");
    }
}
