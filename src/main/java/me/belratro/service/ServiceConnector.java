/*
 * A service that is bound inside its own process. Its binder returns the service object itself,
 * and bind passes that object to the callback once connected. BIND_AUTO_CREATE creates the service
 * if it is not running, and a disconnect is ignored.
 */
package me.belratro.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import me.belratro.callback.Callback;

/**
 * A service bound in this process: bind hands the service itself to the callback.
 */
public abstract class ServiceConnector extends Service {

	private final IBinder binder = new LocalBinder();

	/**
	 * An inner class, so getService returns the enclosing service instance.
	 */
	class LocalBinder extends Binder {
		ServiceConnector getService() {
			return ServiceConnector.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public static void bind(Context context, Class service, final Callback callback) {
		context.bindService(new Intent(context, service), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// This cast holds only when the service runs in the caller's process, where the
				// IBinder is this LocalBinder itself.
				callback.onResult(((LocalBinder) binder).getService());
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
	}
}
