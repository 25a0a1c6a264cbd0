/*
 * Builds the status saver's tab fragments by position for a ViewPager, with the page count fixed
 * by the caller.
 */
package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.savedlist.SavedListFragment;
import app.savedlist.StatusFragment;
import app.savedlist.WhatsAppStatusFragment;

/**
 * The status saver's pages: images, videos and saved, in the order of the tabs.
 */
public class StatusPagerAdapter extends FragmentStatePagerAdapter {
    private final int count;

    public StatusPagerAdapter(Context context, FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position from 2 up gets a SavedListFragment, so a count above 3 repeats that page.
        // A fresh fragment is made on each call.
        switch (position) {
            case 0:
                return new StatusFragment();
            case 1:
                return new WhatsAppStatusFragment();
            default:
                return new SavedListFragment();
        }
    }

    @Override
    public int getCount() {
        return count;
    }
}
