import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts fzn through the browser's stand-in (needs a display: run under xvfb-run) and drives it
 * as its host does: mouse through its own listeners, frames through update().
 */
public class fznTest
{
    AppletViewer viewer;
    fzn applet;
    URL base, shown;
    Graphics g = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB).getGraphics();

    @Before
    public void open() throws Exception
    {
        // The folder that holds fzn.class, given by the viewer as both document base and code
        // base, so the applet's pictures and pages are read from there.
        base = new URL(fzn.class.getResource("fzn.class"), ".");
        viewer = new AppletViewer(base) {
            // Records the page instead of printing it, so a test can check which address a click
            // opened.
            public void showDocument(URL url, String target) {shown = url;}
        };
        applet = viewer.applet;
    }

    @After
    public void close() {viewer.close();}

    /**
     * Closes the window, so that from here on only the test draws frames (drawing the animated
     * buffer asks its host for the next one, with or without the thread).
     */
    void halt() throws Exception
    {
        viewer.close();
        // Gives the animator time to leave its loop, so no frame of its own lands between two
        // frames the test compares.
        Thread.sleep(200);
    }

    void mouse(int id, int x, int y) {applet.dispatchEvent(new MouseEvent(applet, id, 0, 0, x, y, 1, false));}

    void click(int x, int y)
    {
        mouse(MouseEvent.MOUSE_ENTERED, x, y);
        mouse(MouseEvent.MOUSE_MOVED, x, y);
        mouse(MouseEvent.MOUSE_PRESSED, x, y);
        // A frame is drawn while the button is still down, between press and release.
        applet.update(g);
        mouse(MouseEvent.MOUSE_RELEASED, x, y);
    }

    /** One frame at angle 0, so that two frames differ only by what the test changed. */
    byte[] frame()
    {
        applet.angle = 0;
        applet.update(g);
        // A copy, since the next update draws into the same buffer and two returned frames would
        // otherwise be one array.
        return applet.buf.clone();
    }

    @Test
    public void loadsItsFilesAndAnimatesUntilStopped() throws Exception
    {
        for (byte[] picture : new byte[][] {applet.logo, applet.im00, applet.im04})
            assertNotEquals(16, picture[0]);     // 16 is black, what a picture that is not read leaves
        assertEquals(79, applet.font[1]);        // top row of the glyph a
        assertEquals(16, applet.font[5]);        // the gap between glyphs
        assertEquals("news", applet.Texte[0]);
        // Bounded wait, so a thread that never advances fails the test instead of hanging it.
        for (long end = System.currentTimeMillis() + 10000; applet.angle < 3 && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        assertTrue(applet.angle >= 3);
        Thread loop = applet.animator;
        assertTrue(loop.isAlive());
        applet.stop();
        loop.join(5000);
        assertFalse(loop.isAlive());
    }

    @Test
    public void renderDrawsTheLogo() throws Exception
    {
        halt();
        byte[] b = new byte[640 * 400];
        applet.view.FOV = 90;
        applet.logo_.Rotation = new vector(0, 0, 0);
        applet.logo_.Color = 60;
        applet.render(applet.view, 0, 0, b);
        int lit = 0;
        for (byte v : b) if (v != 0) lit++;
        assertTrue(lit > 5000 && lit < 60000);
        assertNotEquals(0, b[150 * 640 + 318]);  // the bar that runs up the screen
        assertEquals(0, b[0]);
    }

    /** Each piece is closed and every face turns its front, (b-a)x(c-a) in o, out of its piece. */
    @Test
    public void logoFacesTurnOutOfTheirPieces()
    {
        logo l = (logo) applet.logo_;
        // Piece p owns vertices start[p] up to start[p+1]-1; the last entry closes the ninth
        // piece.
        int[] start = {0, 12, 20, 28, 36, 48, 60, 72, 84, 96};
        java.util.Set<Long> edges = new java.util.HashSet<Long>();
        for (int f = 0; f < l.NFaces; f++)
        {
            int p = 0;
            while (l.logo_faces[f * 3] >= start[p + 1]) p++;
            double[] c = new double[3];
            for (int i = start[p]; i < start[p + 1]; i++)
                for (int k = 0; k < 3; k++) c[k] += l.logo_vertex[i * 3 + k] / (start[p + 1] - start[p]);
            vector a = l.fl[f].vl[0].o, b = l.fl[f].vl[1].o, d = l.fl[f].vl[2].o;
            double ux = b.v1 - a.v1, uy = b.v2 - a.v2, uz = b.v3 - a.v3;
            double wx = d.v1 - a.v1, wy = d.v2 - a.v2, wz = d.v3 - a.v3;
            double out = (uy * wz - uz * wy) * (a.v1 - c[0]) + (uz * wx - ux * wz) * (a.v2 - c[2])
                       + (ux * wy - uy * wx) * (a.v3 - c[1]);
            assertTrue("face " + f, out > 0);
            for (int k = 0; k < 3; k++)
            {
                int from = l.logo_faces[f * 3 + k], to = l.logo_faces[f * 3 + (k + 1) % 3];
                assertTrue("face " + f, to >= start[p] && to < start[p + 1]);
                // Directed edge as from*1000+to, unique while vertex indexes stay below 1000.
                // Meeting one twice means two faces run it the same way.
                assertTrue("edge twice", edges.add(from * 1000L + to));
            }
        }
        // Closed means every edge has its reverse, e.g. 12013 needs 13012.
        for (long e : edges) assertTrue("open edge", edges.contains(e % 1000 * 1000 + e / 1000));
    }

    @Test
    public void clickedPictureShowsItsPageAndHoveredOneIsInverted() throws Exception
    {
        halt();
        assertEquals("news", applet.Texte[0]);
        applet.nPart = 0;                        // no sprites and no noise: frames differ by the hover alone
        Arrays.fill(applet.noisebuf, (byte) 0);
        mouse(MouseEvent.MOUSE_MOVED, 620, 300);
        byte[] plain = frame();
        mouse(MouseEvent.MOUSE_MOVED, 300, 100); // members
        byte[] hovered = frame();
        for (int y = 0; y < 180; y++)
            for (int x = 0; x < 180; x++)
            {
                // The picture im01 is 180x180, drawn at x 230 to 409 and y 5 to 184.
                int pos = (y + 5) * 640 + x + 230;
                // The hover adds 96 minus twice the picture's pixel, wrapping as a byte; a pixel
                // of 10 adds 76.
                assertEquals((byte) (96 - 2 * applet.im01[y * 180 + x]), (byte) (hovered[pos] - plain[pos]));
            }
        assertEquals(79, hovered[190 * 640 + 265]);  // m of the label, over its shadow
        assertEquals(0, hovered[189 * 640 + 264]);
        click(300, 100);
        assertEquals("members", applet.Texte[0]);
        assertEquals(5, applet.TexteLines);
        // 16 is black, as in the first test.
        assertEquals(16, applet.buf[225 * 640 + 420]);
    }

    /** A page that runs past 200 lines, holds a stray L or an open link, or is missing, still loads. */
    @Test
    public void oddPagesLoadWhatTheyHold() throws Exception
    {
        halt();
        Path page = Files.createTempFile("page", ".txt");
        page.toFile().deleteOnExit();
        StringBuilder text = new StringBuilder("Look here\n an Lurl.txt without end\n");
        for (int i = 2; i < 250; i++) text.append("line ").append(i).append('\n');
        Files.write(page, text.toString().getBytes());
        applet.files[3] = page.toUri().toString();
        applet.files[2] = "missing.txt";
        click(100, 300);                         // greets
        // 250 lines are written, but only the first 200 are kept.
        assertEquals(200, applet.TexteLines);
        assertEquals("Look here", applet.Texte[0]);
        assertEquals(" an Lurl.txt without end", applet.Texte[1]);
        assertEquals(0, applet.nLinks);
        click(500, 100);                         // prods
        // A page that cannot be read leaves no lines.
        assertEquals(0, applet.TexteLines);
    }

    @Test
    public void longPageScrollsOneLinePerClickWithinItsEnds() throws Exception
    {
        halt();
        click(100, 300);                         // greets
        int last = applet.TexteLines - 20;
        assertTrue(last > 0);
        // Two clicks past each end check that startLine stops there.
        for (int i = 1; i <= last + 2; i++)
        {
            click(625, 380);                     // [
            // The last start leaves the final 20 lines on screen.
            assertEquals(Math.min(i, last), applet.startLine);
        }
        for (int i = last - 1; i >= -2; i--)
        {
            click(625, 218);                     // ]
            assertEquals(Math.max(i, 0), applet.startLine);
        }
    }

    @Test
    public void linkIsUnderlinedUnderTheMouseAndOpensItsUrl() throws Exception
    {
        halt();
        click(300, 300);                         // links
        assertEquals(2, applet.Llines[0]);
        assertEquals("news.txt", applet.Lurls[0]);
        assertTrue(applet.Texte[2].startsWith("the news page"));
        int y = applet.Llines[0] * 8 + 223, x = (applet.Lhpos[0] + applet.Lepos[0]) * 3 + 420;
        mouse(MouseEvent.MOUSE_MOVED, x, y + 3);
        applet.update(g);
        assertEquals(16, applet.buf[(y + 7) * 640 + x]);
        // Hovering alone opens nothing.
        assertNull(shown);
        click(x, y + 3);
        assertEquals(new URL(base, "news.txt").toString(), String.valueOf(shown));
    }

    @Test
    public void spritesDarkenTheScreenAroundTheMouse() throws Exception
    {
        halt();
        Arrays.fill(applet.noisebuf, (byte) 0);
        for (vector p : applet.Ppos) p.v1 = p.v2 = p.v3 = 0; // every sprite centred on the mouse
        mouse(MouseEvent.MOUSE_MOVED, 130, 300);
        byte[] with = frame();
        applet.nPart = 0;
        byte[] without = frame();
        for (int y = 0; y < 400; y++)
            for (int x = 0; x < 640; x++)
            {
                byte d = (byte) (with[y * 640 + x] - without[y * 640 + x]);
                // Only the box from x 92 to 173 and y 259 to 334 around the mouse at (130, 300)
                // darkens; everywhere else is untouched.
                if (x >= 92 && x < 174 && y >= 259 && y < 335) assertTrue(d < 0);
                else assertEquals(0, d);
            }
    }
}
