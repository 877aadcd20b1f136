/*
 * Lists the user's groups by requesting the "groups" owners section.
 */
package me.belratro.model.list;

import me.belratro.method.VkMethod;
import me.belratro.method.request.OwnersRequest;

public class GroupsMediaList extends MediaList {

	@Override
	protected VkMethod createRequest() {
		return new OwnersRequest("groups");
	}
}
