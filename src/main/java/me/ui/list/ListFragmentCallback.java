/*
 * Loads a list into the given fragment; SearchListFragment passes itself.
 */
package me.ui.list;

interface ListFragmentCallback {

    void loadInto(BaseListFragment list);
}
