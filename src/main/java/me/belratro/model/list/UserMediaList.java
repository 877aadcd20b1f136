package me.belratro.model.list;

import me.belratro.method.AlbumAudioRequest;
import me.belratro.method.AudioListRequest;
import me.belratro.method.VkMethod;
import me.belratro.method.request.AudioPageRequest;
import me.belratro.method.request.VideoSearchRequest;

/**
 * The music or videos of the session's user (owner 0), of one of the user's albums, or of a
 * friend or group.
 */
public class UserMediaList extends MediaList {

	private final boolean video;
	private final long ownerId;
	private final long albumId;

	public UserMediaList(boolean video, long ownerId, long albumId) {
		this.video = video;
		this.ownerId = ownerId;
		this.albumId = albumId;
	}

	@Override
	protected VkMethod createRequest() {
		if(video) {
			return new VideoSearchRequest("videos" + ownerId, null);
		} else if(ownerId != 0) {
			return new AudioPageRequest(ownerId);
		}
		return albumId != 0 ? new AlbumAudioRequest(albumId) : new AudioListRequest();
	}
}
