/*
 * Hosts two pages, Status and Saved, in a ViewPager with a TabLayout header. setupTabs first fills
 * the pager through setupPager, then links the tabs and sets their icons. That order matters
 * because the tabs are built from the adapter's count and titles. The Status page is
 * status.saver.StatusFragment, named in full because this class shares its simple name.
 */
package app.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quabenia.R;

import java.util.ArrayList;
import java.util.List;

import status.saver.SavedStatusFragment;

public class StatusFragment extends Fragment {

    private Activity activity;
    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * fragments and titles are parallel lists. addFragment keeps their indices aligned, and getCount,
     * getPageTitle and getItem read them by the same position.
     */
    static class TabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabAdapter(FragmentManager manager, int behavior) {
            super(manager, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    private void bindViews(View view) {
        backButton = view.findViewById(R.id.back);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
    }

    private void setupTabs() {
        setupPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // The icon indices follow the order in which setupPager adds the pages: 0 is Status and 1
        // is Saved.
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_sd_status);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_sd_saved);
    }

    private void setupPager(ViewPager pager) {
        // Uses the child manager because the pages live inside this fragment. The behavior is passed to
        // FragmentPagerAdapter unchanged.
        TabAdapter adapter = new TabAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Titles given here become the tab labels through getPageTitle once setupWithViewPager
        // runs.
        adapter.addFragment(new status.saver.StatusFragment(), "Status");
        adapter.addFragment(new SavedStatusFragment(), "Saved");
        pager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps the other page's fragment alive while one is
        // shown.
        pager.setOffscreenPageLimit(1);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_whatsapp, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = getActivity();

        bindViews(view);
        setupTabs();


    }
}
