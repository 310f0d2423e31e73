/*
 * Opens the photo screen for album 1, waits for its four photos in the grid, taps the third and
 * checks the full-screen viewer. The photo urls reach the viewer through the application's list
 * field. The viewer starts at the tapped index, and its title shows the position over the total
 * and follows the pager.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.valletro.ServerBase;
import com.valletro.app.MyApplication;
import com.valletro.building.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

public class HDXCListTest extends ServerBase {

    @Test
    public void anAlbumsPhotosOpenFullScreenAtTheTappedOne() {
        loginAs("1");
        Intent intent = new Intent(context(), HDXCListActivity.class).putExtra("album_id", "1").putExtra("title", "七一主题党日");
        HDXCListActivity album = Robolectric.buildActivity(HDXCListActivity.class, intent).setup().get();
        assertEquals("七一主题党日", ((TextView) album.findViewById(R.id.title_text)).getText().toString());
        GridView grid = (GridView) album.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);

        // Position 2 is the third photo, so the viewer's title must read 3/4.
        grid.performItemClick(null, 2, 2);
        HDXCImageActivity full = next(album, HDXCImageActivity.class);
        assertEquals("http://photos.party-server.example/data/album/1/3.jpg/album", ((MyApplication) context()).list.get(2));
        TextView title = (TextView) full.findViewById(R.id.title_text);
        assertEquals("3/4", title.getText().toString());
        ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        // The pager's page-change callback runs on the main looper, so idling it lets the title
        // change to 4/4.
        ShadowLooper.idleMainLooper();
        assertEquals("4/4", title.getText().toString());
    }
}
