/*
 * Friends list shown on the video screen; chosen friends show their videos there.
 */
package me.ui.list;

public class VideoFriendsFragment extends MusicFriendsFragment {

    public static final String TAG = "video_friends";
}
