package com.selnotra.notestore.dashboard.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnotra.notestore.dashboard.fragments.FunFragment;
import com.selnotra.notestore.dashboard.fragments.HomeFragment;
import com.selnotra.notestore.dashboard.fragments.NotesFragment;
import com.selnotra.notestore.dashboard.fragments.StudyFragment;
import com.selnotra.notestore.dashboard.fragments.VideoFragment;

/**
 * The dashboard tabs: 0 Home, 1 Study, 2 Notes, 3 Video, and 4 Shorts while the server has shorts
 * (ShortsCountCallback grows {@link #tabCount} to 5). The tabs made are kept in HomeFragment's
 * static fields, where the Home tab reaches the others.
 */
public class Pager extends FragmentPagerAdapter {

    public int tabCount = 4;

    public Pager(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                HomeFragment.studyFragment = new StudyFragment();
                return HomeFragment.studyFragment;
            case 2:
                HomeFragment.notesFragment = new NotesFragment();
                return HomeFragment.notesFragment;
            case 3:
                HomeFragment.videoFragment = new VideoFragment();
                return HomeFragment.videoFragment;
            case 4:
                HomeFragment.funFragment = new FunFragment();
                return HomeFragment.funFragment;
            default:
                return new HomeFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
