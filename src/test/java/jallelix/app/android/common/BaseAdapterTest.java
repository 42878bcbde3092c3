/*
 * Checks BaseAdapter on its own, without the server. Binding hands each holder the item at its
 * position. setData keeps the caller's list instead of copying it, so later changes and addData go
 * into that same list. A null passed to setData or addData leaves the adapter empty. The adapter
 * under test makes bare TextView holders.
 */
package jallelix.app.android.common;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {

    private final BaseAdapter<String> adapter = new BaseAdapter<String>() {
        @Override
        public BaseHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseHolder<String>(new TextView(parent.getContext())) {
            };
        }
    };

    @Test
    public void bindsEachItemToItsHolder() {
        adapter.setData(new ArrayList<>(Arrays.asList("a", "b")));
        // createViewHolder uses the parent only for its context.
        BaseHolder<String> holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("b", holder.getData());
    }

    @Test
    public void sharesTheCallersList() {
        List<String> comments = new ArrayList<>(Arrays.asList("first"));
        adapter.setData(comments);
        // A change to the caller's list shows in the adapter with no further call.
        comments.add(0, "new");
        assertEquals(2, adapter.getItemCount());
        assertEquals("new", adapter.getItem(0));

        adapter.addData(Arrays.asList("more"));
        assertEquals(3, comments.size());
        assertSame(comments, adapter.getData());
    }

    @Test
    public void nullMeansEmptyOrNothingToAdd() {
        adapter.setData(null);
        adapter.addData(null);
        assertEquals(0, adapter.getItemCount());
        assertEquals(0, adapter.getData().size());
    }
}
