/*
 * Shows the user's own tracks and adds an albums item to the options menu. Selecting that item
 * requests the user's albums, and AlbumsCallback lets the user pick one to show.
 */
package me.ui.list;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.cearned.R;

import me.belratro.method.request.AlbumsRequest;
import me.belratro.model.list.UserMediaList;

/**
 * The user's tracks; the albums item lists the user's albums to show one of them.
 */
public class MyMusicFragment extends BasePlayerFragment implements UserListFragment {

    public static final String TAG = "my_music";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu is never called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.my_music, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_albums) {
            // The albums arrive in AlbumsCallback, which shows its chosen album in this fragment.
            new AlbumsRequest().start(activity, new AlbumsCallback(this));
            return true;
        }
        // Other items go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void load() {
        // Audio with owner 0 and album 0 makes UserMediaList send AudioListRequest.
        show(new UserMediaList(false, 0, 0));
    }
}
