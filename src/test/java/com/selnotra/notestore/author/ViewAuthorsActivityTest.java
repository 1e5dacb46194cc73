/*
 * Opens the browse-authors screen and waits for at least two authors from the server. It lays out
 * the list so rows exist, checks the first row's name and book count, then taps its card. That tap
 * must start AuthorProfileActivity with the same author as the "authorlist" extra.
 */
package com.selnotra.notestore.author;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Browse authors (from the home tab): the server's authors are listed with their book counts; a tapped card opens that author's page. */
@RunWith(RobolectricTestRunner.class)
public class ViewAuthorsActivityTest {
    @Test
    public void serverAuthorsListedAndCardOpensProfile() throws Exception {
        ViewAuthorsActivity screen = Robolectric.buildActivity(ViewAuthorsActivity.class).setup().get();
        TestServer.await(() -> screen.adapter.getItemCount() >= 2);
        // Measuring and laying out the RecyclerView at 1080 by 1920 makes it create and bind rows,
        // so getChildAt(0) returns the first author's view.
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 1080, 1920);
        View row = screen.recyclerView.getChildAt(0);
        // Seed author 1, Jane Austen, has two published books.
        assertEquals("Jane Austen", ((TextView) row.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("Books: 2", ((TextView) row.findViewById(R.id.noteTextView)).getText().toString());

        TestServer.tap(row.findViewById(R.id.cardview));
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(AuthorProfileActivity.class.getName(), next.getComponent().getClassName());
        // The extra is the serialized model; id 1 matches the row checked above.
        assertEquals(1, ((AuthorListModel) next.getSerializableExtra("authorlist")).getId());
    }
}
