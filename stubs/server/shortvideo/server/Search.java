/* Stand-in for the app's backend (not the real server): search (issue 14). */
package shortvideo.server;

public class Search {
    private final ReplacementServer server;

    Search(ReplacementServer server) {
        this.server = server;
    }
}
