/*
 * Audio request that exposes its query parameters to callers through getParams.
 */
package me.belratro.method;

import me.belratro.method.request.AudioRequest;

public class AudioListRequest extends AudioRequest {
    public QueryParams getParams() {
        return params;
    }
}
