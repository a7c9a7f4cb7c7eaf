/*
 * Hosts the main screen: a bottom navigation bar that swaps one of four tab screens into
 * homeFragmentHolder, plus a slot for a banner ad. On first creation the news tab is added to the
 * holder, and each later tap replaces the holder's child. Both steps run on the activity's
 * fragment manager, not on this fragment's child manager. Each time the view is built, the
 * navigation bar is published through MainActivity's static field. The activity's shared banner is
 * also moved into this layout, recreated and loaded again.
 */
package com.pritetia.tvcnews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;

/**
 * Keeps no state of its own, so all of the navigation and banner setup runs again each time its
 * view is created.
 */
public class HomeFragment extends Fragment {

    public HomeFragment() {
    }

    /**
     * MainActivity uses this factory to place the screen in its container; it takes no arguments.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses add, not replace, because the holder starts empty. Later tab taps use replace, so
        // the holder keeps a single child. After a recreation, the activity's fragment manager has
        // already restored that child.
        if (savedInstanceState == null) {
            Fragment fragment = NewsHomeFragment.newInstance();
            // homeFragmentHolder belongs to this fragment's layout, but the transaction runs on
            // the activity's manager, which looks the container up in the activity's view
            // hierarchy.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.homeFragmentHolder, fragment);
            fragmentTransaction.commit();
        }

        FrameLayout bannerContainer = view.findViewById(R.id.bannerContainer);

        BottomNavigationView bottomNavigationView = view.findViewById(R.id.bottomAppBar);
        // Each tap builds a fresh instance for the holder, so selecting a tab again rebuilds its
        // screen instead of keeping its state. The ids are tested by separate ifs, and at most one
        // can match a given item. Returning true for every id marks the tapped item as selected.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id._home) {

                Fragment fragment1 = NewsHomeFragment.newInstance();
                FragmentTransaction fragmentTransaction1 = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction1.replace(R.id.homeFragmentHolder, fragment1);
                fragmentTransaction1.commit();

            }


            if (item.getItemId() == R.id._search) {
                Fragment fragment1 = SearchPostFragment.newInstance();
                FragmentTransaction fragmentTransaction1 = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction1.replace(R.id.homeFragmentHolder, fragment1);
                fragmentTransaction1.commit();
            }


            if (item.getItemId() == R.id._tv) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.homeFragmentHolder, TVFragment.newInstance()).commit();
            }

            if (item.getItemId() == R.id._settings) {
                Fragment fragment1 = SettingsFragment.newInstance();
                FragmentTransaction fragmentTransaction1 = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction1.replace(R.id.homeFragmentHolder, fragment1);
                fragmentTransaction1.commit();

            }

            return true;
        });
        // Points to the bar of the most recently built view; rebuilding this view replaces it.
        MainActivity.bottomNavigationView = bottomNavigationView;


        //If we have an Ironsource Banner initialized
        try{
            //Remove everything first
            ViewParent viewParent = MainActivity.mainActivity.ISbanner.getParent();
            // A view can have only one parent, so the banner must leave any earlier container,
            // such as a previous instance of this layout, before it can be added here.
            if(null != viewParent){
                ((ViewGroup) viewParent).removeView(MainActivity.mainActivity.ISbanner);
            }

            //Reset the view
            MainActivity.mainActivity.ISbanner = IronSource.createBanner(MainActivity.mainActivity, ISBannerSize.SMART );
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Index 0 places the banner beneath any other children of bannerContainer, and
            // MATCH_PARENT makes it fill the container.
            bannerContainer.addView(MainActivity.mainActivity.ISbanner, 0, layoutParams);
            IronSource.loadBanner(MainActivity.mainActivity.ISbanner);
        }
        catch (Exception ex){

        }

}
}
