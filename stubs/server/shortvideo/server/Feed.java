/* Stand-in for the app's backend (not the real server): the recommended feed, play counts and forwards (issue 10). */
package shortvideo.server;

public class Feed {
    private final ReplacementServer server;

    Feed(ReplacementServer server) {
        this.server = server;
    }
}
