/*
 * Receives the loaded albums and lists their toString titles in a dialog. The chosen album's
 * tracks are loaded into the owner fragment through UserMediaList.
 */
package me.ui.list;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cearned.R;

import java.util.List;

import me.belratro.callback.Callback;
import me.belratro.model.Album;
import me.belratro.model.list.UserMediaList;

/**
 * Offers the loaded albums; the chosen one's tracks replace the list.
 */
class AlbumsCallback implements Callback, DialogInterface.OnClickListener {

    final MyMusicFragment owner;
    /**
     * Kept so that onClick can map the dialog's index back to an album, since the dialog holds
     * only titles.
     */
    private List albums;

    AlbumsCallback(MyMusicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        albums = (List) result;
        CharSequence[] titles = new CharSequence[albums.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = albums.get(i).toString();
        }
        new AlertDialog.Builder(owner.activity).setTitle(R.string.albums).setItems(titles, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Owner 0 with a nonzero album id makes UserMediaList request that album; an id of 0 would
        // load the user's whole track list instead.
        owner.show(new UserMediaList(false, 0, ((Album) albums.get(which)).id));
    }
}
