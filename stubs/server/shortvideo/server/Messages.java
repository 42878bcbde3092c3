/* Stand-in for the app's backend (not the real server): the message lists, contacts and friends (issue 13). */
package shortvideo.server;

public class Messages {
    private final ReplacementServer server;

    Messages(ReplacementServer server) {
        this.server = server;
    }
}
