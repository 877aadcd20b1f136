/*
 * Binds MusicService on each play-button click. ServiceAttachCallback then hooks the service to
 * the adapter's playing list and plays this row's position.
 */
package me.ui.list;

import android.view.View;

import me.belratro.service.MusicService;
import me.belratro.service.ServiceConnector;

class PlayClickListener implements View.OnClickListener {

    final TrackListAdapter owner;
    final int position;

    PlayClickListener(TrackListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ServiceConnector.bind(owner.owner.activity, MusicService.class, new ServiceAttachCallback(this));
    }
}
