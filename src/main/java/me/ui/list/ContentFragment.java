/*
 * Something that starts loading its list when load is called.
 */
package me.ui.list;

public interface ContentFragment {

    void load();
}
