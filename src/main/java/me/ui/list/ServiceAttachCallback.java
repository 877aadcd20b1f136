/*
 * Once MusicService is bound, registers the service as an observer of the adapter's playing list
 * and starts playback at the clicked row.
 */
package me.ui.list;

import java.util.Observer;

import me.belratro.callback.Callback;
import me.belratro.service.ServiceConnector;

class ServiceAttachCallback implements Callback {

    final PlayClickListener owner;

    ServiceAttachCallback(PlayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object service) {
        attachPlayer((ServiceConnector) service);
    }

    public void attachPlayer(ServiceConnector service) {
        // The observer is added before play, so notifications sent by play can reach the service.
        owner.owner.playingItem.addObserver((Observer) service);
        owner.owner.playingItem.play(owner.position);
    }
}
