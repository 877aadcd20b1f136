/*
 * Removes its list adapter from the media list's observers when destroyed, so later list changes
 * no longer reach that adapter.
 */
package me.ui.list;

public class BasePlayerFragment extends BaseListFragment {

    public static final String TAG = BasePlayerFragment.class.getName();

    @Override
    public void onDestroy() {
        if (mediaList != null)
            mediaList.deleteObserver(listAdapter);
        super.onDestroy();
    }
}
