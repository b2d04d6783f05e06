/*
 * Starts the main screen, then checks the application class, the channel string, the grid sizes
 * and that the grid exists.
 */
package com.lanbenia.babyfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanbenia.babyfood.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startReadsChannelAndGridSizesThenOpensMainActivity() {
        MainActivity activity = Screens.startMain();

        assertTrue(RuntimeEnvironment.getApplication() instanceof InitApp);
        assertEquals("lanbenia", AppConfig.channel);
        // 320 px wide screen at mdpi, grid_margin 8dp
        assertEquals(8, AppConfig.gridMargin);
        // The expected width matches two columns sharing 320 px less three 8 px margins: (320 −
        // 24) / 2 = 148.
        assertEquals(148, AppConfig.columnWidth);
        assertEquals(83, AppConfig.columnHeight);
        assertNotNull(Screens.grid(activity));
    }
}
