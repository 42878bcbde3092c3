/* Stand-in for the app's backend (not the real server): comments and replies (issue 11). */
package shortvideo.server;

public class Comments {
    private final ReplacementServer server;

    Comments(ReplacementServer server) {
        this.server = server;
    }
}
