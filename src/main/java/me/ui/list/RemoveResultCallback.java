/*
 * When the removal reports back, drops the entry from the fragment's media list and shows a short
 * toast saying whether a video or an audio was removed.
 */
package me.ui.list;

import android.widget.Toast;

import com.cearned.R;

import me.belratro.callback.Callback;

class RemoveResultCallback implements Callback {

    final ItemMenuItemClickListener owner;

    RemoveResultCallback(ItemMenuItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        showRemovedToast((Void) result);
    }

    public void showRemovedToast(Void result) {
        owner.parent.adapter.fragment.mediaList.remove(owner.entry);
        Toast.makeText(
                owner.parent.adapter.fragment.activity,
                owner.isVideo() ?
                        R.string.video_removed :
                        R.string.audio_removed,
                Toast.LENGTH_SHORT).show();
    }
}
