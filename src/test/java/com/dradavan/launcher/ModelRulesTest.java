/*
 * Checks three launcher rules under Robolectric using hand-built inputs. The first is how the
 * model, reached through the LauncherAppState singleton, splits app titles into letter sections.
 * The second is how AppComparator orders sections, and the third is how CellLayout.findVacantArea
 * picks a free cell in an occupancy grid. Each test reduces the outcome to a list of strings or an
 * int array, so one equality assertion covers the whole result.
 */
package com.dradavan.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradavan.utils.AppComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    private static AppInfo2 app(String title) {
        AppInfo2 app = new AppInfo2();
        app.title = title;
        return app;
    }

    @Test
    public void appsAreGroupedByPinyinLetterInSectionsOfAtMostFour() {
        Vector apps = new Vector();
        for (String title : new String[] {"Alarm", "Album", "Apps", "Atlas", "Avatar", "微信", "3D Maze"}) {
            apps.add(app(title));
        }
        ArrayList sections = LauncherAppState.getInstance().getModel().groupAppsByLetter(apps);
        List<String> shape = new ArrayList<String>();
        for (Object o : sections) {
            AppSection section = (AppSection) o;
            // Each section becomes its title, its app count and its key. The first section,
            // holding Alarm, Album, Apps and Atlas, therefore reads A4:Alarm.
            shape.add(section.getTitle() + section.getApps().size() + ":" + section.getKey());
        }
        // Five A titles overflow a section of four, so Avatar opens a second A section. The
        // Chinese title goes under W, and the title that starts with a digit goes under # at the
        // end.
        assertEquals(List.of("A4:Alarm", "A1:Avatar", "W1:微信", "#1:3D Maze"), shape);
    }

    @Test
    public void sectionsSortByLetterWithOthersLast() {
        ArrayList sections = new ArrayList();
        for (String[] s : new String[][] {{"#", "3D"}, {"B", "Bank"}, {"A", "Atlas"}, {"A", "Alarm"}}) {
            AppSection section = new AppSection();
            section.setLetter(s[0]);
            section.setName(s[1]);
            sections.add(section);
        }
        Collections.sort(sections, new AppComparator());
        List<String> keys = new ArrayList<String>();
        for (Object o : sections) {
            keys.add(((AppSection) o).getKey());
        }
        // The A sections order by name, then B follows. The # section comes last even though #
        // sorts before letters by character code.
        assertEquals(List.of("Alarm", "Atlas", "Bank", "3D"), keys);
    }

    @Test
    public void vacantAreaIsTheFirstFreeCellRowByRowAndNoneWhenFull() {
        boolean[][] occupied = new boolean[4][2]; // [x][y]
        occupied[0][0] = true;
        occupied[1][0] = true;
        occupied[3][0] = true;
        int[] cell = new int[2];
        // Row 0 is scanned left to right and x 0, 1 and 3 are taken, so a one-by-one span lands at
        // x 2, y 0.
        assertTrue(CellLayout.findVacantArea(cell, 1, 1, 4, 2, occupied));
        assertArrayEquals(new int[] {2, 0}, cell);
        // Row 0 has only one free cell, so a span two wide and one high first fits at the start of
        // row 1.
        assertTrue(CellLayout.findVacantArea(cell, 2, 1, 4, 2, occupied));
        assertArrayEquals(new int[] {0, 1}, cell);
        for (boolean[] column : occupied) {
            java.util.Arrays.fill(column, true);
        }
        assertFalse(CellLayout.findVacantArea(cell, 1, 1, 4, 2, occupied));
    }
}
