/*
 * Holds one peer's address and its current download and upload rates, copied from the library's
 * peer info whenever a torrent's peers are listed.
 */
package megabyte.tdm.torrentmanager.pojo;

public final class Peer {
    private final String address;
    private final long downloadSpeed;
    private final long uploadSpeed;

    public Peer(String address, long downloadSpeed, long uploadSpeed) {
        this.address = address;
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
    }

    public final String getAddress() {
        return address;
    }

    public final long getDownloadSpeed() {
        return downloadSpeed;
    }

    public final long getUploadSpeed() {
        return uploadSpeed;
    }
}
