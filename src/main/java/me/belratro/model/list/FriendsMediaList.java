/*
 * Lists the user's friends by requesting the "friends" owners section.
 */
package me.belratro.model.list;

import me.belratro.method.VkMethod;
import me.belratro.method.request.OwnersRequest;

public class FriendsMediaList extends MediaList {

	@Override
	protected VkMethod createRequest() {
		return new OwnersRequest("friends");
	}
}
