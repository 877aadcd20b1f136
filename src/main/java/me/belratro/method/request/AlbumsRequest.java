/*
 * Inherits AudioRequest unchanged, so it loads with a null owner, offset and album.
 */
package me.belratro.method.request;

public class AlbumsRequest extends AudioRequest {
}
