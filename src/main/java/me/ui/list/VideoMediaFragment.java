/*
 * Video screen; friends and groups lists check this type to load videos.
 */
package me.ui.list;

public class VideoMediaFragment extends BaseMediaFragment {
}
