/*
 * Part of the stand-in for the native libtorrent library behind the app's TorrentManagerJni: one
 * connected peer of a torrent, with its rates in bytes per second. Without network there are none.
 */
package org.libtorrent;

public final class PeerInfo {
    public final String address;
    public final int downloadRate;
    public final int uploadRate;

    PeerInfo(String address, int downloadRate, int uploadRate) {
        this.address = address;
        this.downloadRate = downloadRate;
        this.uploadRate = uploadRate;
    }
}
