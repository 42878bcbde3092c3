/* Stand-in for the app's backend (not the real server): profile editing and invites (issue 15). */
package shortvideo.server;

public class ProfileEditing {
    private final ReplacementServer server;

    ProfileEditing(ReplacementServer server) {
        this.server = server;
    }
}
