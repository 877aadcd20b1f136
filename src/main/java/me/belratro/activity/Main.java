/*
 * Hosts two action-bar tabs, each backed by a fragment that is created on its first selection,
 * tagged "tab" plus the tab's position, and detached or reattached as the user switches tabs.
 * Search intents delivered to the running activity are saved as recent suggestions, switch to the
 * requested tab, and pass the query to that tab's fragment, which must be a BaseMediaFragment.
 * Activity results go first to one static handler that other code installs. Each resume hands this
 * activity to DownloadFile, so the tasks waiting there can reach an activity.
 */
package me.belratro.activity;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cearned.R;

import me.belratro.method.DownloadFile;
import me.belratro.provider.MySuggestionProvider;
import me.ui.list.BaseMediaFragment;
import me.ui.list.MusicMediaFragment;
import me.ui.list.VideoMediaFragment;

/**
 * The Music and Video tabs, each with its media screen; searches come back here.
 */
public class Main extends FragmentActivity implements ActionBar.TabListener {

	/**
	 * Indexed by tab position, so the order must match the order in which onCreate adds the tabs.
	 */
	private static final Class[] SCREENS = {MusicMediaFragment.class, VideoMediaFragment.class};
	/**
	 * Static, so the handler serves whichever instance receives results and stays in place until
	 * it is replaced.
	 */
	private static ActivityResultHandler activityResultHandler;

	public static void setActivityResultHandler(ActivityResultHandler handler) {
		activityResultHandler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar = getActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		bar.addTab(bar.newTab().setText(R.string.music).setTabListener(this));
		bar.addTab(bar.newTab().setText(R.string.video).setTabListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		DownloadFile.attachActivity(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			new SearchRecentSuggestions(this, MySuggestionProvider.AUTHORITY,
					MySuggestionProvider.MODE).saveRecentQuery(query, null);
			// When the extra is missing, the first tab is used.
			int tab = intent.getIntExtra("selected_tab", 0);
			getActionBar().setSelectedNavigationItem(tab);
			// Selecting the tab runs onTabSelected, whose commit is asynchronous; executing
			// pending transactions now lets findFragmentByTag see a fragment that was just added.
			getSupportFragmentManager().executePendingTransactions();
			((BaseMediaFragment) getSupportFragmentManager().findFragmentByTag("tab" + tab))
					.search(query);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Falls through to default handling when no handler is set or the handler returns false.
		if(activityResultHandler == null
				|| !activityResultHandler.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, android.app.FragmentTransaction unused) {
		String tag = "tab" + tab.getPosition();
		Fragment screen = getSupportFragmentManager().findFragmentByTag(tag);
		if(screen == null) {
			// Created lazily and added under its tag, so later selections reattach this same
			// instance instead of making another.
			screen = Fragment.instantiate(this, SCREENS[tab.getPosition()].getName());
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, screen, tag).commit();
		} else {
			getSupportFragmentManager().beginTransaction().attach(screen).commit();
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, android.app.FragmentTransaction unused) {
		Fragment screen = getSupportFragmentManager().findFragmentByTag("tab" + tab.getPosition());
		if(screen != null) {
			getSupportFragmentManager().beginTransaction().detach(screen).commit();
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, android.app.FragmentTransaction unused) {
	}
}
