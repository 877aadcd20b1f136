/*
 * Hosts one of four child list fragments in the content_subtype container and switches between
 * them from the options menu and the search box. The constructor picks the four child classes and
 * tags by whether the instance is a MusicMediaFragment or a VideoMediaFragment. obtainFragment
 * then finds, reattaches or creates the requested child and detaches the other tagged children, so
 * a switch leaves only that child attached. The search action view is wired to
 * SearchExpandListener, SearchSubmitListener and a suggestions adapter, and search() hands the
 * query to the search child through MediaLoadCallback. activity and childManager are set in
 * onAttach, so the menu and switching code needs the fragment to be attached first.
 */
package me.ui.list;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;

import com.cearned.R;

import me.belratro.method.VkMethod;
import me.belratro.model.list.AudioSearchList;
import me.belratro.model.list.FriendsMediaList;
import me.belratro.model.list.GroupsMediaList;
import me.belratro.model.list.MediaList;
import me.belratro.model.list.UserMediaList;
import me.belratro.provider.MySuggestionProvider;

public abstract class BaseMediaFragment extends Fragment {

    /**
     * Child fragment classes, set by subclass in the constructor. For either subclass the audio
     * slot holds the *SearchFragment class and the video slot holds the My*Fragment class.
     */
    private Class audioClass;
    private Class videoClass;
    private Class friendsClass;
    private Class groupsClass;

    /**
     * Tags in the order audio, video, friends, groups. obtainFragment walks this array to detach
     * every child other than the requested one.
     */
    private String[] tags;
    private String audioTag;
    private String videoTag;
    private String friendsTag;
    private String groupsTag;
    protected android.support.v4.app.FragmentManager childManager;
    protected Activity activity;
    private Object selection;

    /**
     * For a subclass other than these two, all classes and tags stay null and tags holds four
     * nulls.
     */
    public BaseMediaFragment() {
        if (this instanceof MusicMediaFragment) {
            audioClass = MusicSearchFragment.class;
            audioTag = MusicSearchFragment.TAG;
            videoClass = MyMusicFragment.class;
            videoTag = MyMusicFragment.TAG;
            friendsClass = MusicFriendsFragment.class;
            friendsTag = MusicFriendsFragment.TAG;
            groupsClass = MusicGroupsFragment.class;
            groupsTag = MusicGroupsFragment.TAG;
        } else if (this instanceof VideoMediaFragment) {
            audioClass = VideoSearchFragment.class;
            audioTag = VideoSearchFragment.TAG;
            videoClass = MyVideoFragment.class;
            videoTag = MyVideoFragment.TAG;
            friendsClass = VideoFriendsFragment.class;
            friendsTag = VideoFriendsFragment.TAG;
            groupsClass = VideoGroupsFragment.class;
            groupsTag = VideoGroupsFragment.TAG;
        }

        // Built after the branch so it holds the tag strings just assigned. They are the very same
        // String objects as the tag fields.
        tags = new String[]{
                audioTag, videoTag, friendsTag, groupsTag
        };
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach, so the menu, listener and task code can use activity and
        // childManager once the fragment is attached.
        this.activity = activity;
        childManager = getChildFragmentManager();
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this the options-menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.media, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem userItem = menu.findItem(R.id.action_user);

        // The search item's action view holds both the autocomplete field and its search button,
        // and both are looked up by id.
        View v = searchItem.getActionView();
        AutoCompleteTextView suggestionsView = (AutoCompleteTextView) v
                .findViewById(R.id.autocomplete_view);

        searchItem.setOnActionExpandListener(new SearchExpandListener(this, userItem, suggestionsView));

        ImageButton searchButton = (ImageButton) v.findViewById(R.id.search_button);
        // One listener serves both the button click and the Enter key, so both paths submit the
        // same way.
        SearchSubmitListener listener = new SearchSubmitListener(this, suggestionsView, searchItem);
        searchButton.setOnClickListener(listener);
        suggestionsView.setOnKeyListener(listener);

        Uri uri = new Uri.Builder().authority(MySuggestionProvider.AUTHORITY)
                .appendPath("suggestions").scheme("content").build();
        String[] columns = new String[]{"query"};
        int[] views = new int[]{R.id.text1};
        // Starts with a null cursor. The filter query provider supplies a fresh cursor each time
        // the typed text changes, and string conversion column 0 ("query") is the text placed in
        // the field when a suggestion is picked.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(
                activity.getApplicationContext(),
                R.layout.dropdown_item, null, columns, views,
                0);
        adapter.setFilterQueryProvider(new SuggestionQueryProvider(this, uri, columns));
        adapter.setStringConversionColumn(0);
        suggestionsView.setAdapter(adapter);

        // Relabels the same action_user item for each media kind; other subclasses keep the menu's
        // own title.
        MenuItem titleItem = menu.findItem(R.id.action_user);
        if (this instanceof MusicMediaFragment) {

            titleItem.setTitle(this.getResources().getString(R.string.my_music));
        } else if (this instanceof VideoMediaFragment) {
            titleItem.setTitle(this.getResources().getString(R.string.my_video));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.action_user:
                // Fall-through intentionally.
            case R.id.action_friends:
                // Fall-through intentionally.
            case R.id.action_groups: {

                // The three items share one path. When logged in, the matching child is switched
                // in and told to load; otherwise a login prompt shows and nothing switches. The
                // event counts as handled either way.
                if (VkMethod.isUserLoggedIn()) {
                    ContentFragment frag = null;
                    if (item.getItemId() == R.id.action_user) {
                        frag = getVideoFragment();
                    } else if (item.getItemId() == R.id.action_friends) {
                        frag = getFriendsFragment();
                    } else if (item.getItemId() == R.id.action_groups) {
                        frag = getGroupsFragment();
                    }

                    frag.load();
                } else {

                    VkMethod.showLoginPrompt(activity);
                }
                handled = true;
                break;
            }
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_content, container, false);
    }

    /**
     * Returns the child registered under tag. An existing, attached child comes back unchanged
     * with no transaction. Otherwise one transaction detaches every other tagged child, then
     * either reattaches the detached instance or instantiates clazz and adds it under tag, and
     * commits. Example: with the search child shown, asking for the friends tag detaches search
     * and adds or reattaches friends.
     */
    private ContentFragment obtainFragment(String tag, Class clazz) {
        Fragment fragment = childManager.findFragmentByTag(tag);
        if (fragment == null || fragment.isDetached()) {
            android.support.v4.app.FragmentTransaction ft = childManager.beginTransaction();

            for (int i = 0; i < tags.length; i++) {
                String iterTag = tags[i];
                // Compares by reference, which matches because callers pass the same tag fields
                // that are stored in tags.
                if (iterTag != tag) {
                    Fragment other = childManager.findFragmentByTag(iterTag);
                    if (other != null) {
                        ft.detach(other);
                    }
                }
            }

            if (fragment == null) {
                fragment = Fragment.instantiate(getActivity(), clazz.getName());
                ft.add(R.id.content_subtype, fragment, tag);
            } else {
                ft.attach(fragment);
            }

            ft.commit();
        }
        return (ContentFragment) fragment;
    }

    /**
     * Maps a list model to the child that shows it; any other MediaList type gives null.
     */
    protected ContentFragment fragmentFor(MediaList item) {
        return (item instanceof AudioSearchList
                ? getAudioFragment()
                : (item instanceof UserMediaList
                ? getVideoFragment()
                : (item instanceof FriendsMediaList
                ? getFriendsFragment()
                : (item instanceof GroupsMediaList
                ? getGroupsFragment()
                : null))));
    }

    SearchListFragment getAudioFragment() {
        return (SearchListFragment) obtainFragment(audioTag, audioClass);
    }

    private UserListFragment getVideoFragment() {
        return (UserListFragment) obtainFragment(videoTag, videoClass);
    }

    private FriendsListFragment getFriendsFragment() {
        return (FriendsListFragment) obtainFragment(friendsTag, friendsClass);
    }

    private GroupsListFragment getGroupsFragment() {
        return (GroupsListFragment) obtainFragment(groupsTag, groupsClass);
    }

    /**
     * Switches in the search child and asks it to fill itself through a callback that builds the
     * audio or video search list for this query.
     */
    public void search(String query) {
        getAudioFragment().requestList(new MediaLoadCallback(this, query));
    }

    /**
     * selection is only stored and returned here.
     */
    public Object getSelection() {
        return selection;
    }

    public void setSelection(Object item) {
        this.selection = item;
    }
}
