// Stand-in for the Millennial Media SDK's MMRequest, written for this project: an ad request.
package com.millennialmedia.android;

public final class MMRequest {
}
