/*
 * Receives the search text when the user starts a search.
 */
package jallelix.app.android.search;

public interface SearchEventListener {

    void onStartSearch(String content);

}
