/*
 * Deletes the entry's file in runInBackground, then reloads the owning fragment's media list so
 * the list reflects the deleted file.
 */
package me.ui.list;

import me.net.task.SimpleAsyncTask;

class DeleteTask extends SimpleAsyncTask {

    final ItemMenuItemClickListener owner;

    DeleteTask(ItemMenuItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected void runInBackground() {
        owner.entry.getFile().delete();
    }

    @Override
    protected void onPostExecute(Object o) {
        refreshAfterDelete((Void) o);
    }

    protected void refreshAfterDelete(Void result) {
        owner.parent.adapter.fragment.mediaList.reload();
    }
}
