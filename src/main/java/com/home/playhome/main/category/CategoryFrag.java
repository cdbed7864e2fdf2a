/*
 * Shows an auto-cycling image slider above a tab strip, where each page lists movies for one
 * category title. The int type passed to newInstance picks the source of the titles: the series,
 * novelas or anime title lists from MoviesManagement, or the titles of its movie categories.
 * initView must run before getData, because getData uses the MoviesManagement instance and the
 * ViewPager that initView sets. getData then builds the pager, and each page is a
 * ListMovieFragment made from its position, its title and the type.
 */
package com.home.playhome.main.category;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.home.playhome.AppController;
import com.home.playhome.base.view.BaseFragment;
import com.home.playhome.main.fragment.ListMovieFragment;
import com.home.playhome.main.movies.MoviesManagement;
import com.playzuflix.zuflix.R;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

public class CategoryFrag extends BaseFragment {

    public CategoryFrag() {

    }

    private TabLayout tabLayout;
    private SliderView sliderView;
    /**
     * Starts empty, so a type that matches no case gives a pager with zero pages. Cases 1 to 3
     * replace this list with the one from MoviesManagement, while case 4 appends to it.
     */
    private ArrayList<String> titleCategory = new ArrayList<>();
    private ViewPager viewPager;
    private ArrayList<ObjMovie> arrMovie;
    private static SharedPreferences sharedPreferences;
    private int type;
    private MoviesManagement moviesManagement;
    public String CLICKS = "clicks_categoria";
    private SliderAdapter sliderAdapter;





    /**
     * sharedPreferences is a static field. type travels in the arguments, which getData reads back,
     * so each fragment, and one the system recreates, keeps its own.
     */
    public static CategoryFrag newInstance(int type) {
        sharedPreferences = AppController.getInstance().getSharedPreferences("APP_PREFS_DATA", Context.MODE_PRIVATE);
        CategoryFrag fragment = new CategoryFrag();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        initSlider(view);

        moviesManagement = MoviesManagement.getInstance();
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initSlider(View view) {
        // The adapter is built with requireContext, so this must run while the fragment is
        // attached. The indicator and transition animations are configured before cycling starts.
        sliderView = view.findViewById(R.id.movieSlider);
        sliderAdapter = new SliderAdapter(requireContext());
        sliderView.setSliderAdapter(sliderAdapter);

        sliderView.setIndicatorAnimation(IndicatorAnimationType.DROP);
        sliderView.setSliderTransformAnimation(SliderAnimations.ZOOMOUTTRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setIndicatorRadius(3);
        sliderView.setScrollTimeInSec(4); //set scroll delay in seconds
        sliderView.startAutoCycle();
    }

    @Override
    protected int getLayoutInflate() {
        return R.layout.fragment_category;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void getData() {
        // requireArguments throws if the fragment has no arguments, so instances must be created
        // through newInstance.
        type = requireArguments().getInt("type");
        switch (type) {
            case 1:
                titleCategory = moviesManagement.getArrTitleSeri();
                break;
            case 2:
                titleCategory = moviesManagement.getArrTitleNovelas();
                break;
            case 3:
                titleCategory = moviesManagement.getArrTitleAnime();
                break;
            case 4:
                // Copies each category's title in order, so page i matches category i of
                // getArrCategoryPelicolas.
                for (int i = 0; i < moviesManagement.getArrCategoryPelicolas().size(); i++) {
                    titleCategory.add(moviesManagement.getArrCategoryPelicolas().get(i).getTitle());
                }
                break;
        }
        initDataPhone();
    }

    private void initDataPhone() {
        // The pager uses the child fragment manager, so its page fragments are owned by this
        // fragment. setupWithViewPager then creates one tab per page and takes each label from
        // getPageTitle.
        viewPager.setAdapter(new ViewPaggerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Off-screen pages keep only saved state. getItem rebuilds each page from its position, its
     * title and the fragment's type.
     */
    private class ViewPaggerAdapter extends FragmentStatePagerAdapter {
        public ViewPaggerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // position indexes titleCategory directly, so the list must not shrink below the count
            // the pager last read.
            return ListMovieFragment.newInstance(position, titleCategory.get(position), type);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // With an empty list this returns an empty string instead of indexing. With titles A
            // and B, position 1 gives B.
            return titleCategory.size() != 0 ? titleCategory.get(position) : "";
        }

        @Override
        public int getCount() {
            return titleCategory.size();
        }
    }

}
