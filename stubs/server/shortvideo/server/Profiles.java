/* Stand-in for the app's backend (not the real server): profiles, works, likes, posts and the following feed (issue 12). */
package shortvideo.server;

public class Profiles {
    private final ReplacementServer server;

    Profiles(ReplacementServer server) {
        this.server = server;
    }
}
