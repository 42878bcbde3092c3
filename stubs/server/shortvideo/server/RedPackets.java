/* Stand-in for the app's backend (not the real server): the red packet websocket (issue 18). */
package shortvideo.server;

public class RedPackets {
    private final ReplacementServer server;

    RedPackets(ReplacementServer server) {
        this.server = server;
    }
}
